/*
 * Image-loading callback for update-list rows that puts a rounded copy of a loaded bitmap on the
 * row's icon when the bitmap is non-null and not recycled. Cancel, failure and start events leave
 * the icon unchanged.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class RoundIconLoadListener implements ImageLoadingListener{

	final UpdateListAdapter adapter;
	final ImageView iconView;
	
	RoundIconLoadListener(UpdateListAdapter adapter, ImageView icon){
		this.adapter = adapter;
		this.iconView = icon;
	}
	
	@Override
	public void onLoadingCancelled(String uri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			// The icon captured at construction is updated, not the view argument, and the corner
			// radius given to toRoundCorner is 10.
			iconView.setImageBitmap(this.adapter.utils.toRoundCorner(bitmap, 10));
		}
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason reason) {
		
	}

	@Override
	public void onLoadingStarted(String uri, View view) {
		
	}

}
