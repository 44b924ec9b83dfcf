/*
 * Background thread that runs AdImageLoader.downloadBitmap for one URL, records the result in
 * BitmapCache as a weak reference even when it is null, and sends it as the message object to the
 * given handler.
 */
package com.jalmetix.download;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ImageDownloadThread extends Thread{
	
	final AdImageLoader loader;
	final String url;
	final Handler handler;

	ImageDownloadThread(AdImageLoader loader, String url,Handler handler) {
		super();
		this.loader = loader;
		this.url = url;
		this.handler=handler;
	}
	
	public void run(){
		
		Bitmap bitmap = loader.downloadBitmap(url);
		if (BitmapCache.cache != null) {
			BitmapCache.cache.put(url, new WeakReference(bitmap));
		}
		Message message=new Message();
		message.obj=bitmap;
		handler.sendMessage(message);
	}
}
