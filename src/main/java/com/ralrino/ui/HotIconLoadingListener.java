/*
 * Image-loader callback for one hot game icon: when a bitmap arrives and is not recycled, it is
 * rounded with radius 10 through the adapter's ResourceHelper and set on the captured ImageView.
 * Cancel, failure and start do nothing, leaving the placeholder set in getView.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class HotIconLoadingListener implements ImageLoadingListener {
	final ImageView icon;
	final HotGameAdapter adapter;

	HotIconLoadingListener(final HotGameAdapter adapter, final ImageView icon) {
		this.adapter = adapter;
		this.icon = icon;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The bitmap is applied to the icon captured at bind time, not to the view argument.
		if (bitmap != null && !bitmap.isRecycled()) {
			icon.setImageBitmap(adapter.helper.toRoundCorner(bitmap, 10));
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
