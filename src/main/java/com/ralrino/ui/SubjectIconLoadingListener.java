/*
 * Image-loader callback for subject covers: on completion it sets the loaded bitmap on the
 * captured cover view, unchanged, unless the bitmap is null or recycled. Cancel, failure and start
 * do nothing, leaving the placeholder getView set. Unlike the hot game icon listener, it applies
 * no corner rounding.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class SubjectIconLoadingListener implements ImageLoadingListener {
	final SubjectAdapter adapter;
	final ImageView icon;

	SubjectIconLoadingListener(final SubjectAdapter adapter,
			final ImageView icon) {
		this.adapter = adapter;
		this.icon = icon;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if ((bitmap != null) && !bitmap.isRecycled()) {
			icon.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
