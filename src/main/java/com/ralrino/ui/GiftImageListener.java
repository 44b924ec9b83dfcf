/*
 * Receives image-loader callbacks for one gift row. When a bitmap arrives, it puts a copy rounded
 * with radius argument 10 into that row's icon. The start, failure and cancel callbacks do
 * nothing.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class GiftImageListener implements ImageLoadingListener {

	final GiftListAdapter adapter;
	final GiftViewHolder holder;

	GiftImageListener(GiftListAdapter adapter, GiftViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A recycled bitmap cannot be drawn, so it is skipped. The bitmap goes to the holder's
		// icon rather than to the view argument.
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
