/*
 * Bitmap callback that shows a loaded image in one ImageView of a UGSpeicalActivity; the url
 * argument is not used.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralrino.activity.UGSpeicalActivity;

/**
 * 专题图片加载监听器
 */
public class ImageLoadCallback implements BitmapCallback {
	final UGSpeicalActivity activity;
	final ImageView imageView;

	public ImageLoadCallback(UGSpeicalActivity activity,
			ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	/**
	 * 设置图片加载后的回调方法
	 */
	@Override
	public void onImageLoaded(Bitmap bmp, String url) {
		// A null view, null bitmap or recycled bitmap is skipped, because drawing a recycled
		// bitmap fails.
		if (imageView != null && bmp != null && !bmp.isRecycled()) {
			imageView.setImageBitmap(bmp);
		}
	}

}
