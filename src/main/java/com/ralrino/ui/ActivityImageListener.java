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
	public void onLoadingCancelled(String arg0, View arg1) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// A null or recycled bitmap would fail or draw nothing, so the view keeps its current
		// image.
		if (loadedImage == null || loadedImage.isRecycled()) {
			return;
		}

		imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}
}
