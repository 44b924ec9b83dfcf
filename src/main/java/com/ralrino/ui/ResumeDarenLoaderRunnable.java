/*
 * Resumes DarenListView's image loader; onPageLoaded posts it half a second after a page arrives.
 */
package com.ralrino.ui;

class ResumeDarenLoaderRunnable implements Runnable {
	final DarenListView owner;

	ResumeDarenLoaderRunnable(DarenListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.imageLoader.resume();
	}
}
