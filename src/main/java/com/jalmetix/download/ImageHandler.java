/*
 * Handler bound to the thread that creates it; it takes the Bitmap, possibly null, from each
 * message's obj and passes it with its stored URL to the callback.
 */
package com.jalmetix.download;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 图片操作事件
 */

final class ImageHandler extends Handler{
	
	final AdImageLoader loader;
	final ImageCallback callback;
	final String url;

	ImageHandler(AdImageLoader loader, ImageCallback callback,String url) {
		super();
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	public void handleMessage(Message message){
		
		Bitmap bitmap=(Bitmap)message.obj;
		callback.onImageLoaded(bitmap, url);
	}
}
