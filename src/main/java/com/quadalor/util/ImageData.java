package com.quadalor.util;

import android.net.Uri;

/** A cached image file: its Uri and kind (0 GIF, 1 other). */
public class ImageData {
	private final Uri uri;
	private final int imgType;

	/**
	 * Both fields are final and fixed at construction.
	 */
	public ImageData(Uri uri, int imgType) {
		this.uri = uri;
		this.imgType = imgType;
	}

	public Uri getUri() { return uri; }
	public int getImgType() { return imgType; }
}
