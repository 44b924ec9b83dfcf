/*
 * Sets loadingFlag to 0, which keeps the scroll listeners from starting a load, then runs
 * loadMoreDfKeys on a Looper thread.
 */
package com.jalmetix.download;

import android.os.Looper;

/***
 * 触发加载新关键词
 *
 *
 */
final class LoadThread extends Thread {
	final SearchPage controller;

	LoadThread(SearchPage page) {
		this.controller = page;
	}
	public void run() {
		Looper.prepare();
		controller.loadingFlag=0;
		controller.loadMoreDfKeys();
		Looper.loop();
	}
}
