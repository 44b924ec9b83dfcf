/*
 * Downloads one remote file into the download directory with threadCount DownloadThread workers,
 * resuming from offsets kept in AdDataStore. The constructor sends a HEAD request to size the file
 * and loads any saved offsets. start launches a worker for each unfinished block, polls the
 * workers every 500 ms and restarts failed ones; when the download is complete it records that and
 * starts a ReportThread. Workers share rangeMap, which maps a 1-based thread index to its next
 * absolute offset, and downloadedBytes through addDownloaded, putRange and saveState.
 */
package com.jalmetix.download;

import android.os.Handler;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class FileDownloader {
	public int threadCount = 1;
	private int blockSize;
	ResourceInflater logger = new ResourceInflater();
	private String tag = "FileDownloader";// 下载器名称
	private URL remoteUrl;// 下载文件URL
	private int downloadedBytes = 0;// 已下载的文件大小
	private int contentLength = 0;
	private File file;
	private DownloadThread[] threads;
	private ConcurrentHashMap rangeMap = new ConcurrentHashMap();
	private int timeout = 3000;
	private boolean valid = true;
	/**
	 * Set when queryDownloaded returns entries for the id; in that case the saved ranges are not
	 * loaded and blockSize is left at 0.
	 */
	private boolean hasSavedProgress = false;
	private boolean loadedFromStore = false;
	private AdDataStore store;
	private String fileName;
	public FileDownloader(DownloadItemHolder listener) {
		store = new AdDataStore(listener.getContext());

		File dir = new File(logger.getDownloadDir());

		DefaultHttpClient cllient = new DefaultHttpClient();
		try {

			remoteUrl = new URL(listener.getAdId());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			threads = new DownloadThread[threadCount];
			String keep = "";
			HttpConnectionParams.setConnectionTimeout(cllient.getParams(),
					timeout);
			HttpResponse response = cllient.execute(new HttpHead(listener
					.getAdId()));
			int length = 0;
			for (Header header : response.getAllHeaders()) {
				String k = header.getName();
				String value = header.getValue();
				if (StringChecker.isNonNullText(k)) {
					// Header names are matched by lowercase substring, so any name containing
					// connection or content-length counts, and a later match overwrites an earlier
					// one.
					if (k.toLowerCase().indexOf("connection") != -1) {
						keep = value;
					}
					if (k.toLowerCase().indexOf("content-length") != -1
							&& StringChecker.isNonNullText(value)) {
						length = Integer.parseInt(value);
					}
				}
			}
			// Unless the server omits Connection or answers Connection: keep-alive, the downloader
			// is marked invalid and nothing is fetched.
			if (!StringChecker.isNonNullText(keep) || keep.equalsIgnoreCase("keep-alive")) {
				contentLength = length;
			} else {
				valid = false;
				contentLength = 0;

			}

			if (contentLength <= 0) {
				valid = false;
			}
			if (valid) {

				fileName = logger.getFileName(listener.getAdId());
				listener.getProgressBar().setFileName(fileName);
				this.file = new File(dir, fileName);
				// 判断以前有没有下载这个东西
				List list = store.queryDownloaded(listener.getAdId());
				if (list.size() > 0) {
					hasSavedProgress = true;
				}
				if (!hasSavedProgress) {
					HashMap map = store.queryRanges(listener.getAdId());
					if (map.size() > 0) {
						loadedFromStore = true;
						rangeMap.putAll(map);
					}
					// 当不是以前的下载项时，进行大小的计算
					int threadLength = threads.length;
					// Adds one byte per block so the blocks cover the whole file after integer
					// division: 1000 bytes over 2 threads gives blocks of 501, starting at 0 and
					// 501.
					blockSize = (contentLength / threadLength) + 1;// 每个线程需要下载的字节数

					// Only a complete set of saved offsets is used; each thread's finished bytes
					// are its offset minus its block base.
					if (rangeMap.size() == threadLength) {
						// 需要统计总共下载了多少
						for (int i = 0; i < threadLength; i++) {
							int threadBytes = ((Integer) rangeMap.get(i + 1))
									- blockSize * i;
							downloadedBytes += threadBytes;
						}
					}
				}
			}

		} catch (Exception e) {
			// Any failure, such as a non-numeric Content-Length or no network, leaves the
			// downloader invalid.
			e.printStackTrace();
			valid = false;
		}
	}

	/**
	 * Blocks the calling thread until the download ends, the retry count passes 5, or isPause()
	 * turns false, and returns the byte count reached.
	 */
	public int start(final Handler handler, final DownloadItemHolder listener,
			final ProgressListener progressLisenter) {
		try {
			// 加载需要下多少
			int threadLength = threads.length;
			// 断点信息不完整时，按线程重新初始化起始位置
			if (rangeMap.size() != threadLength) {
				rangeMap.clear();
				for (int k = 0; k < threadLength; k++) {
					rangeMap.put(k + 1, blockSize * k);
				}
			}

			for (int l = 0; l < threadLength; l++) {
				// A block is resumed only while its offset is below both its own end and the file
				// length; otherwise its slot stays null and the poll loop skips it.
				if (((Integer) rangeMap.get(l + 1)) - (blockSize * (l)) < blockSize
						&& ((Integer) rangeMap.get(l + 1)) < contentLength) {// 判断线程是否已经完成下载,否则继续下载
					// Each worker gets its own RandomAccessFile on the same file, so their seeks
					// do not interfere.
					RandomAccessFile randOut = new RandomAccessFile(file, "rw");
					randOut.seek(((Integer) rangeMap.get(l + 1)));
					threads[l] = new DownloadThread(this, remoteUrl, randOut,
							blockSize, ((Integer) rangeMap.get(l + 1)), l + 1,
							listener);

					threads[l].setName("Thread" + l);
					threads[l].setPriority(7);
					threads[l].start();
				} else {
					threads[l] = null;
				}
			}

			// Skipped when saved ranges were loaded in the constructor.
			if (!loadedFromStore) {
				// 第一次写入
				store.saveDownload(listener.getAdId(),
						this.downloadedBytes, this.contentLength, this.fileName,
						this.rangeMap, listener.getAdInfo(), listener.getProgressBar(),
						listener.getLabel());

			}
			// 开始统计
			boolean notFinished = true;
			while (notFinished && listener.getProgressBar().isPause() && listener.getProgress() <= 5) {// 循环判断所有线程是否完成下载
				Thread.sleep(500);
				notFinished = false;// 假定全部线程下载完成
				for (int i = 0; i < threadLength; i++) {
					if (threads[i] != null && !threads[i].isFinished()) {// 如果发现线程未完成下载
						notFinished = true;// 设置标志为下载没有完成
						if ((threads[i].getPosition() == -1)) {// 如果下载失败,再重新下载
							// Counts the failed tries: past 5 the loop ends and the failure is shown.
							listener.setProgress(listener.getProgress() + 1);
							// The new worker resumes from the last offset reported through
							// putRange for this block.
							RandomAccessFile randOut = new RandomAccessFile(
									file, "rw");
							randOut.seek(((Integer) rangeMap.get(i + 1)));
							threads[i] = new DownloadThread(this, remoteUrl,
									randOut, blockSize, ((Integer) rangeMap
											.get(i + 1)), i + 1, listener);
							threads[i].setName("Thread" + i);
							threads[i].setPriority(7);
							threads[i].start();
						}
					}
				}
				if (progressLisenter != null) {// 通知目前已经可以得到的数据长度
					progressLisenter.onProgress(this.downloadedBytes);
				}
			}
			// Completion is judged by the summed byte count matching the Content-Length from the
			// HEAD request.
			if (this.contentLength == (this.downloadedBytes)) {
				listener.getProgressBar()
						.setApppackagename(
								logger.getApkPackageName(listener.getContext(), logger.getDownloadDir()
										+ fileName));
				store.completeDownload(listener.getAdId(),
						this.downloadedBytes, this.contentLength, this.fileName,
						listener.getAdInfo(), listener.getProgressBar());

				// 下载完成 ，删除
				// 启动线程 进行上报次数
				store.deleteRanges(listener.getAdId());
				// 获得上报地址，进行访问
				String adurl = store.queryReportUrl(listener.getAdId());
				ReportThread reportT = new ReportThread(this, adurl, listener);
				reportT.start();
			} else {
				// The loop ended short of the full length; only a retry count of 5 or more posts
				// the failure, so a stop through isPause() returns without the notice.
				if (listener.getProgress() >= 5) {
					// 失败
					handler.post(new FailureNotifier(this, listener));
				}
			}
		} catch (Exception e) {
			logger.log(tag, e.toString());
			logger.log(tag, "下载失败");
		}
		return downloadedBytes;

	}

	/*
	 * 下载线程的信息
	 */
	protected synchronized void addDownloaded(int tiao) {
		// Synchronized because several workers add their counts concurrently.
		downloadedBytes += tiao;

	}

	protected void putRange(int index, int pos) {
		rangeMap.put(index, pos);
	}

	/**
	 * 记录当前的断点
	 */
	protected void saveState(String id) {

		// Persists the shared byte total and every thread's offset under id; workers call it about
		// every 100 KB and again when they stop.
		store.saveProgress(id, this.downloadedBytes, this.rangeMap);

	}

	public boolean isValid() {
		return valid;
	}

	public int getContentLength() {
		return contentLength;
	}

	public boolean hasSavedProgress() {
		return hasSavedProgress;
	}
}
