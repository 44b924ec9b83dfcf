/*
 * Applies a loaded gift icon to a GiftAdapter row. A non-null bitmap that hasn't been recycled is
 * rounded with radius 10 and set on the holder's icon view.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class GiftIconListener implements ImageLoadingListener {
	final ListViewHolder holder;
	final GiftAdapter adapter;

	GiftIconListener(GiftAdapter adapter, ListViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onLoadingCancelled(String uri, View view) {
	}

	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			// Writes to holder.icon rather than the view argument. The other callbacks do nothing,
			// so a failed load keeps the placeholder.
			this.holder.icon.setImageBitmap(this.adapter.resources
					.toRoundCorner(bitmap, 10));
		}

	}

	public void onLoadingFailed(String s, View view, FailReason failreason) {
	}

	public void onLoadingStarted(String uri, View view) {
	}
}
