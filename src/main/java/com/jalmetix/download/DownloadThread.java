/*
 * Downloads one block of a file over HTTP into a RandomAccessFile for FileDownloader. The
 * constructor works out how much of the block is already written. run sends a ranged GET from the
 * start offset and copies bytes while the progress bar's isPause() is true. After each write it
 * reports the byte count and the new absolute offset to the owner. A failure sets position to -1,
 * which the owner's polling loop reads to restart the block.
 */
package com.jalmetix.download;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
	private URL url;
	private int blockSize;
	private int start;
	private int threadIndex = -1;
	private boolean finished = false;
	private int position;
	private int timeout = 3000;
	private FileDownloader owner; // 上面的downloader
	private RandomAccessFile output;// 输出流
	private DownloadItemHolder listener;

	public DownloadThread(FileDownloader downloader, URL url, RandomAccessFile output,
			int blockSize, int start, int threadIndex,
			DownloadItemHolder listener) {
		this.owner = downloader;
		this.url = url;
		this.output = output;
		this.blockSize = blockSize;
		this.start = start;

		this.threadIndex = threadIndex;

		// Bytes of this block already written, found as the start offset minus the block's base:
		// with blockSize 500, threadIndex 2 and start 700 the base is 500, so position is 200.
		this.position = start - (threadIndex - 1) * blockSize;
		this.listener = listener;
	}

	public boolean isFinished() {

		return finished;
	}

	public int getPosition() {
		return position; // 返回该下载线程写入文件的字节数
	}

	@Override
	public void run() {
		// Nothing is fetched when the block is already full.
		if (position < blockSize) {
			try {
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setRequestMethod("GET");
				connection.setConnectTimeout(this.timeout);
				connection
						.setRequestProperty(
								"Accept",
								"image/gif,image/jpeg,image/pjpeg,"
										+ "application/X-shockwave-flash,application/xaml+xml,"
										+ "application/vnd.ms-xpsdocument,application/X-ms-xbap,"
										+ "application/X-ms-application,application/vnd.ms-excel,"
										+ "application/vnd.ms-powerpiont,application/msword,"
										+ "*/*");
				connection.setRequestProperty("Accept-Language", "zh-CN");
				connection.setRequestProperty("Referer", url.toString());
				connection.setRequestProperty("Charset", "UTF-8");
				// The range is open-ended from start, so it is the loop below, not the server,
				// that stops at the end of the block.
				connection.setRequestProperty("Range", "bytes=" + start + "-");
				connection.setRequestProperty("User-Agent", "jzad_sdk_android");
				connection.setRequestProperty("Connection", "Keep-Alive");

				InputStream in = (InputStream) connection.getContent(); // 获得输入流
				int bufferSize = 100;
				// Buffer size follows block size: above 1024 gives 1024, 101 to 1024 gives 100, 11
				// to 100 gives 10, and 10 or less gives 1.
				if (blockSize > 1024) { // 是每个线程的需要下载的size
					bufferSize = 1024;
				} else if (blockSize <= 100) {
					if (blockSize > 10) {
						bufferSize = 10;
					} else {
						bufferSize = 1;
					}
				}
				byte[] buff = new byte[bufferSize]; // 申请缓冲区
				long written = 0;
				while (position < blockSize && listener.getProgressBar().isPause()) {
					int offset = in.read(buff, 0, bufferSize);
					if (offset == -1)
						break; // 如果当前输入流读完了返回－1
					output.write(buff, 0, offset);
					written += offset;
					position += offset; // 下载的页面的大小
					owner.addDownloaded(offset);// 总共多少
					// Stores the absolute file offset of this block's next byte, keyed by the
					// 1-based threadIndex, so a restarted worker can seek there.
					owner.putRange(this.threadIndex, blockSize * (threadIndex - 1) + position);
					if (written >= 100 * 1024) { // 100k左右，保存一次
						owner.saveState(listener.getAdId());
						written = 0;
					}
					// 剩余不足一个缓冲区时只读剩余部分
					int readsize = blockSize - position;
					if (readsize >= bufferSize) {
						readsize = bufferSize;
					}
					bufferSize = readsize;
				}
				owner.saveState(listener.getAdId());
				finished = true;
				if (output != null) {
					output.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				// Marks failure for FileDownloader.start, which starts a new worker from the last
				// offset recorded for this block.
				position =-1;
				e.printStackTrace();
			}
		}
	}

}
