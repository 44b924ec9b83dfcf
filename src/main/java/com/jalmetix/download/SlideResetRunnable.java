/*
 * Returns the carousel to its first slide and sets the stored status to 0, so the next tick
 * advances from the beginning again.
 */
package com.jalmetix.download;

import com.jalmetix.common.component.JZADGallery;

final class SlideResetRunnable implements Runnable{
    final CarouselTickCallback owner;
    final JZADGallery gallery;
    final GalleryInfo task;
    
    SlideResetRunnable(CarouselTickCallback callrunner,JZADGallery gallery,GalleryInfo task){
    	owner = callrunner;
    	this.gallery = gallery;
    	this.task = task;
    }
    
	@Override
	public void run() {
		gallery.setSelection(0);
		task.setStatus(0);
	}
}
