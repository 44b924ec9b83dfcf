/*
 * Receives image loader callbacks for one row's icon and acts only on a successful load. A loaded
 * bitmap that is neither null nor recycled goes into the captured ImageView after passing through
 * ResourceHelper.toRoundCorner with 10. Cancel, failure and start leave the icon as it was.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class IconLoadingListener implements ImageLoadingListener {
	final DownloadManagerAdapter adapter;
	final ImageView iconView;

	IconLoadingListener(DownloadManagerAdapter adapter, ImageView iconView) {
		this.adapter = adapter;
		this.iconView = iconView;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// A recycled bitmap cannot be drawn, so it is skipped.
		if (loadedImage != null && !loadedImage.isRecycled()) {
			this.iconView.setImageBitmap(this.adapter.resUtil.toRoundCorner(
					loadedImage, 10));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
