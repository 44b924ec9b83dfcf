/*
 * Puts a loaded bitmap on the detail image tagged with its key, searching the gallery if present,
 * else the grid; missing views or unusable bitmaps are ignored.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

class DetailImageCallback implements BitmapCallback {
	final DetailImageAdapter owner;
	
	DetailImageCallback(DetailImageAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String key) {
		
		ImageView imageView;
		if (owner.gallery != null) {
			imageView = (ImageView) owner.gallery.findViewWithTag(key);
		} else {
			imageView = (ImageView) owner.gridView.findViewWithTag(key);
		}

		if (imageView == null || bitmap == null || bitmap.isRecycled()) {
			return;
		}

		imageView.setImageBitmap(bitmap);

	}
}
