package com.ralrino.ui;

import android.graphics.Bitmap;

/**
 * Told when BitmapLoader has loaded a bitmap asynchronously.
 */
public interface BitmapCallback {
	/**
	 * Runs on the main thread and receives the url that was originally requested.
	 */
	public void onImageLoaded(Bitmap bitmap, String url);
}
