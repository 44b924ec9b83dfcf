/*
 * Receives a downloaded bitmap, which may be null, with its URL, on the handler's thread.
 */
package com.jalmetix.download;

import android.graphics.Bitmap;

public  interface ImageCallback {
	
	void onImageLoaded(Bitmap bitmap,String imageUrl);
}
