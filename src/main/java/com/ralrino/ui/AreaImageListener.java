/*
 * Receives image-loader callbacks for one area row. When a bitmap arrives, it puts a copy rounded
 * with radius argument 10 into that row's icon. The start, failure and cancel callbacks do
 * nothing.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class AreaImageListener implements ImageLoadingListener {

	final AreaListAdapter adapter;
	final AreaViewHolder holder;

	AreaImageListener(AreaListAdapter adapter, AreaViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A recycled bitmap cannot be drawn, so it is skipped and the icon keeps what it already
		// shows. The bitmap goes to the holder's icon, not to the view argument.
		if (bitmap != null && !bitmap.isRecycled()) {
			holder.icon.setImageBitmap(adapter.resourceHelper.toRoundCorner(bitmap, 10));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

}
