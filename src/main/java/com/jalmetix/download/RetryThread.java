/*
 * Runs SortPage.fetchSortData again on a background thread whose Looper is prepared and then kept
 * looping.
 */
package com.jalmetix.download;

import android.os.Looper;

final class RetryThread extends Thread {
	final RetryClickListener outer;

	RetryThread(RetryClickListener retryClickListener) {
		this.outer = retryClickListener;
	}

	public void run() {
		Looper.prepare();
		outer.page.fetchSortData();
		Looper.loop();
	}
}
