/*
 * Clears loadingFlag to 0 and then runs loadMoreSearch on a background thread with a prepared
 * Looper.
 */
package com.jalmetix.download;

import android.os.Looper;

final class ResetThread extends Thread {
	final SearchPage controller;

	ResetThread(SearchPage page) {
		this.controller = page;
	}
	public void run() {
		Looper.prepare();
		controller.loadingFlag=0;
		controller.loadMoreSearch();	
		Looper.loop();
	}
}
