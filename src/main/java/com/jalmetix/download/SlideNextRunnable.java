/*
 * Advances the carousel by one slide. Index start+1 is stored as the status and selected, unless
 * it equals end, in which case slide 0 is shown. For example, start 2 and end 3 select slide 0 and
 * store 3, so the next tick resets.
 */
package com.jalmetix.download;

import com.jalmetix.common.component.JZADGallery;

final class SlideNextRunnable implements Runnable{
    final CarouselTickCallback owner;
    final int start;
    final int end;
    final JZADGallery gallery;
    final GalleryInfo task;
    
    SlideNextRunnable(CarouselTickCallback callrunner,int start,int end,JZADGallery gallery,GalleryInfo task){
    	owner = callrunner;
    	this.start = start;
    	this.end = end;
    	this.gallery = gallery;
    	this.task = task;
    }
    
	@Override
	public void run() {
		int index = start+1;
		if(index==end)
			gallery.setSelection(0);
		else
			gallery.setSelection(index);
		task.setStatus(index);
	}
}
