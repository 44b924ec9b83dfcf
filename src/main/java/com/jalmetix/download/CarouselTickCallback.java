/*
 * Timer callback for the banner carousel. On each tick it reads the GalleryInfo and posts work
 * through that info's Handler: a step to the next slide while the stored index is below the count,
 * or a reset to the first slide otherwise.
 */
package com.jalmetix.download;

import android.os.Handler;

import com.jalmetix.common.component.JZADGallery;

final class CarouselTickCallback implements TimerCallback{
	final CarouselTimer carousel;

	CarouselTickCallback(CarouselTimer carouseltimer) {
		carousel = carouseltimer;
	}

	/**
	 * 轮播切换到下一项
	 */
	public void onTimer(String tid,Object obj){
	    GalleryInfo galleryinfo = (GalleryInfo)obj;
		if(galleryinfo!=null){
			JZADGallery gallery = galleryinfo.getGallery();
			int total = galleryinfo.getIndex();//总长度
			int status = galleryinfo.getStatus();//当前索引
			Handler handler = galleryinfo.getHandler();
			if(status<total){
				handler.post(new SlideNextRunnable(this,status,total,gallery,galleryinfo));
			}else if(status>=total){
				handler.post(new SlideResetRunnable(this,gallery,galleryinfo));
			}
		}
	}
}
