/*
 * Receives image loader events for a GameAdapter row's picture and acts only on completion,
 * setting the bitmap on the ImageView it was built with. Start, failure and cancellation leave the
 * view unchanged.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

//加载活动专栏图片。
class ActivityImageListener implements ImageLoadingListener {
	final GameAdapter adapter;
	final ImageView imageView;
	
	ActivityImageListener(GameAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// A null or recycled bitmap is skipped, since drawing a recycled bitmap throws; the view
		// keeps what it showed before.
		if (loadedImage == null || loadedImage.isRecycled()) {
			return;
		}

		imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
