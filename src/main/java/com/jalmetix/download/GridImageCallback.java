/*
 * Applies a finished download to the cell that still shows that URL. It searches the adapter's
 * gridView or gallery, chosen by adapter.type, for a view tagged with the image URL, and sets the
 * bitmap only when both the view and the bitmap exist.
 */
package com.jalmetix.download;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 对应异步加载图片(异步图片完成后的回调函数)
 */

final class GridImageCallback implements ImageCallback{
	
	final AdGridAdapter adapter;

	GridImageCallback(AdGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		
		ImageView imageViewByTag=null;
		if(adapter.type.equals("bigimgOFdetail")){
			
			imageViewByTag= (ImageView)adapter.gridView.findViewWithTag(imageUrl);
			
		}else if(adapter.type.equals("bigimgOFdetailClick")){
			
			imageViewByTag= (ImageView)adapter.gallery.findViewWithTag(imageUrl);
		}
		if(imageViewByTag!=null&& bitmap != null){
			
			imageViewByTag.setImageBitmap(bitmap);
		}
		
	}
	
}
