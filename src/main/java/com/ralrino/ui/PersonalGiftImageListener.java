/*
 * Receives image-loader callbacks for one personal-gift row. When a bitmap arrives, it replaces
 * the default icon with a copy rounded with radius argument 10. The start, failure and cancel
 * callbacks do nothing, so the default icon stays in those cases.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class PersonalGiftImageListener implements ImageLoadingListener {

	final PersonalGiftAdapter adapter;
	final PersonalGiftViewHolder holder;

	PersonalGiftImageListener(PersonalGiftAdapter adapter, PersonalGiftViewHolder holder) {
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
