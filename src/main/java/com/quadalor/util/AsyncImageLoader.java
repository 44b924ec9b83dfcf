package com.quadalor.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.quadalor.KcApplication;

import java.io.File;

/** Loads ad and app images into a file cache named after the URL's last segment. */
public class AsyncImageLoader {
	public interface ImageCallBack {
		void obtainImage(TagInfo info);
	}

	/** Cache folder, ending with "/". */
	public final String ALBUM_PATH;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader() {
		// Ends with "/" so file names can be appended directly.
		ALBUM_PATH = new File(KcApplication.getContext().getCacheDir(), "kcimg").getAbsolutePath() + "/";
	}

	private static ImageData dataOf(File f) {
		// The kind comes from the extension alone: ".gif" in any case gives 0, anything else 1.
		return new ImageData(Uri.fromFile(f), f.getName().toLowerCase().endsWith(".gif") ? 0 : 1);
	}

	/**
	 * Returns the cached image at once; otherwise downloads it in the background, then calls back
	 * on the main thread with the tag's data set, and returns null.
	 */
	public ImageData loadDrawableByTag(final TagInfo tag, final ImageCallBack callBack) {
		String url = tag.getUrl();
		// The cache key is the last URL segment, query included. Two URLs with the same last
		// segment share one file.
		final File file = new File(ALBUM_PATH + url.substring(url.lastIndexOf('/') + 1));
		// A zero-length file counts as missing and is downloaded again.
		if (file.exists() && file.length() > 0) {
			tag.setImgData(dataOf(file));
			return tag.getImgData();
		}
		new Thread(new Runnable() {
			public void run() {
				// The download makes the folder: the slide deletes a replaced image by name, and with no
				// earlier image that name is the folder itself.
				if (KcUpdateAPK.download(tag.getUrl(), file, 20000, null)) {
					tag.setImgData(dataOf(file));
					handler.post(new Runnable() {
						public void run() {
							// Called only after a successful download. A failure never calls back.
							callBack.obtainImage(tag);
						}
					});
				}
			}
		}).start();
		return null;
	}
}
