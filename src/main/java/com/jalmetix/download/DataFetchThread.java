/*
 * Prepares a Looper on a background thread, runs the sort page's fetchSortData there, then keeps
 * the loop running.
 */
package com.jalmetix.download;

import android.os.Looper;

final class DataFetchThread extends Thread {
	final DataLoadRunnable outer;

	DataFetchThread(DataLoadRunnable dataLoadRunnable) {
		this.outer = dataLoadRunnable;
	}

	// 网络请求数据
	public void run() {
		Looper.prepare();
		outer.page.fetchSortData();
		Looper.loop();
	}
}
