package com.quadalor.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.quadalor.KcApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads ad and app images into a file cache named after the URL's last segment. */
public class AsyncImageLoader {
	public interface ImageCallBack {
		void obtainImage(TagInfo info);
	}

	/** Cache folder, ending with "/". */
	public final String ALBUM_PATH;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader() {
		File dir = new File(KcApplication.getContext().getCacheDir(), "kcimg");
		dir.mkdirs();
		ALBUM_PATH = dir.getAbsolutePath() + "/";
	}

	private static ImageData dataOf(File f) {
		return new ImageData(Uri.fromFile(f), f.getName().toLowerCase().endsWith(".gif") ? 0 : 1);
	}

	/**
	 * Returns the cached image at once; otherwise downloads it in the background, then calls back
	 * on the main thread with the tag's data set, and returns null.
	 */
	public ImageData loadDrawableByTag(final TagInfo tag, final ImageCallBack callBack) {
		String url = tag.getUrl();
		final File file = new File(ALBUM_PATH + url.substring(url.lastIndexOf('/') + 1));
		if (file.exists() && file.length() > 0) {
			tag.setImgData(dataOf(file));
			return tag.getImgData();
		}
		new Thread(new Runnable() {
			public void run() {
				if (download(tag.getUrl(), file)) {
					tag.setImgData(dataOf(file));
					handler.post(new Runnable() {
						public void run() {
							callBack.obtainImage(tag);
						}
					});
				}
			}
		}).start();
		return null;
	}

	/** Downloads the URL to the file (through a .part file); true when done. */
	public static boolean download(String url, File file) {
		// The slide clears an image it replaced by name; with no earlier image that name is the folder.
		file.getParentFile().mkdirs();
		File part = new File(file.getPath() + ".part");
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(20000);
			if (c.getResponseCode() != 200) return false;
			InputStream in = c.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			out.close();
			in.close();
			return part.renameTo(file);
		} catch (Exception e) {
			part.delete();
			return false;
		}
	}
}
