/*
 * Fetches bitmaps through three tiers: the shared BitmapCache map of weak references keyed by URL,
 * a file in ResourceInflater's cache folder named by ImageCacheNames, and an HTTP download.
 * loadBitmap tries the first two on the caller's thread. On a miss it returns null and hands the
 * download to an ImageDownloadThread, which runs downloadBitmap, stores the result in BitmapCache
 * and posts it to an ImageHandler that calls the ImageCallback. Because ImageHandler is built
 * inside loadBitmap, loadBitmap must run on a thread with a Looper, and callbacks arrive on that
 * thread.
 */
package com.jalmetix.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载图片
 * 逻辑规则：
 * 1、图片下载到本地
 * 2、在缓存目录下保存图片，文件名由图片地址生成
 * 3、<code>loadBitmap()</code>先从静态变量BitmapCache缓存池去取数据
 * ，若没有则在磁盘文件中找，若还找不到，开启另外一条运行线程下载图片
 */
public class AdImageLoader {

	private ResourceInflater resHelper = new ResourceInflater();

	private Context context;

	/**
	 * Bound to the Looper of the constructing thread; new Handler() throws if that thread has
	 * none, so the loader must be created on a Looper thread such as the UI thread.
	 */
	final Handler handler;

	public AdImageLoader(Context context) {

		//描述：下载完成后通过此Handler回到创建它的线程处理图片
		handler = new Handler();
		this.context = context;
	}

	/**
	 * Runs on the download thread and never throws: any Exception or OutOfMemoryError ends with a
	 * null result. It also returns null when getStorageState is 2 or less, when there is no
	 * network, or when the file does not decode.
	 */
	public Bitmap downloadBitmap(String imageUrl) {

		Bitmap bitmap = null;
		try {


			int state = resHelper.getStorageState();

			//描述：存储状态满足条件时才下载图片
			if (state > 2) {

				//描述：创建图片缓存目录
				String cacheFolder = resHelper.getCachePath();

				File folder = new File(cacheFolder);
				if (!folder.exists()) {

					folder.mkdirs();
				}

				//描述：图片存储的路径，文件名由图片地址生成
				String fileName = cacheFolder + ImageCacheNames.toCacheFileName(imageUrl);
				File tmpFile = new File(fileName);

				//描述：当前有文件了则不再下载
				if (tmpFile.exists()) {

					bitmap = BitmapFactory.decodeFile(fileName);
					// A cached file that does not decode is deleted, so the next call downloads it
					// again instead of failing on it every time.
					if (bitmap == null) {

						tmpFile.delete();
					}
				} else {

					//描述：生成一个空文件
					tmpFile.createNewFile();
					String networkState = resHelper.getNetworkType(this.context);
					if (networkState.equals("_NO_NETWORK")) {

						// The empty placeholder is removed so that a later call with network does
						// not take it for a cached image.
						bitmap=null;
						tmpFile.delete();
					} else {

						//描述：从网络中取图片并存到本地
						HttpURLConnection conn = (HttpURLConnection) (new URL(imageUrl)).openConnection();
						conn.setRequestMethod("GET");
						conn.setRequestProperty("User-Agent", "jzad_sdk_android");

						//描述：先将文件流保存到临时文件，完成后再改名为缓存文件
						File partFile = File.createTempFile("img", ".part", folder);
						boolean saved = false;
						try {
							InputStream inputStream = (InputStream) conn.getContent();
							DataInputStream dis = new DataInputStream(inputStream);
							FileOutputStream fos = new FileOutputStream(partFile);
							byte[] buffer = new byte[1024];
							int count = 0;
							while ((count = dis.read(buffer)) != -1) {

								fos.write(buffer, 0, count);
							}
							dis.close();
							fos.close();
							// Only a completed copy is renamed into place, so the cache path never
							// holds a partial image; if reading, writing or renaming fails, the
							// finally block removes both the temp file and the placeholder.
							saved = partFile.renameTo(tmpFile);
						} finally {
							if (!saved) {
								partFile.delete();
								tmpFile.delete();
							}
						}

						// Reads back the renamed file; if the download threw, this line is skipped
						// and the method returns null.
						bitmap = BitmapFactory.decodeFile(fileName);
					}
				}
			}
		} catch (Exception e) {

		} catch (OutOfMemoryError e) {
		}
		return bitmap;
	}

	/**
	 * Returns the bitmap at once on a memory or disk hit. Otherwise it returns null and, for a URL
	 * that passes isNonNullText, starts a new download thread on every miss.
	 */
	public Bitmap loadBitmap(final String imageUrl, final ImageCallback callback) {

		if (StringChecker.isNonNullText(imageUrl)) {

			// 先从缓存池BitmapCache.cache中取
			if (BitmapCache.cache != null && BitmapCache.cache.containsKey(imageUrl) && BitmapCache.cache.get(imageUrl) != null) {

				// An entry can hold a cleared reference, or a reference to null stored by
				// ImageDownloadThread after a failed download; both count as a miss here.
				WeakReference weak = (WeakReference) (BitmapCache.cache.get(imageUrl));
				if (weak != null && weak.get() != null) {

					return (Bitmap) weak.get();
				}
			}

			//描述：每张图片获取后都放到弱引用池中BitmapCache.cache中
			Bitmap bitmap = BitmapFactory.decodeFile(resHelper.getCachePath() + ImageCacheNames.toCacheFileName(imageUrl));
			// The disk hit is wrapped in a weak reference, so the map does not keep it alive once
			// nothing else holds it; this branch needs BitmapCache.cache to be non-null.
			if (bitmap != null && BitmapCache.cache != null) {

				BitmapCache.cache.put(imageUrl, new WeakReference<Bitmap>(bitmap));
				return bitmap;
			}

			// 磁盘中也没有时开启线程下载
			ImageHandler gridImageHandler = new ImageHandler(this, callback, imageUrl);
			new ImageDownloadThread(this, imageUrl, gridImageHandler).start();
		}
		return null;
	}
}
