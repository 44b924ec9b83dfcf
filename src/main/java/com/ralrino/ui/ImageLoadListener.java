/*
 * Receives image loader callbacks for one list row icon and, on success, shows a rounded-corner
 * copy of the bitmap in the image view captured at construction rather than in the view the loader
 * passes back.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.ralrino.activity.UGTodayRecomActivity;

class ImageLoadListener implements ImageLoadingListener {
	final TodayRecomAdapter adapter;
	final ImageView imageView;

	ImageLoadListener(TodayRecomAdapter todayRecomAdapter, ImageView imageView) {
		this.adapter = todayRecomAdapter;
		this.imageView = imageView;
	}

	public void onLoadingStarted(String imageUri, View view) {
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
		// Null or recycled bitmaps are skipped, so the placeholder set by the adapter stays; the
		// corner radius is 10.
		if (loadedImage != null && !loadedImage.isRecycled())
			this.imageView.setImageBitmap(UGTodayRecomActivity.getResourceHelper(adapter.activity).toRoundCorner(loadedImage, 10));
	}

	public void onLoadingCancelled(String imageUri, View view) {
	}
}
