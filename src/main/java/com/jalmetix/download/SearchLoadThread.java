/*
 * Background thread that runs loadFirstPage off the UI thread and then stays in its message loop;
 * show starts one per call.
 */
package com.jalmetix.download;

import android.os.Looper;

final class SearchLoadThread extends Thread {
	final SearchResultPage searchResultPage;

	SearchLoadThread(final SearchResultPage searchResultPage) {
		super();
		this.searchResultPage = searchResultPage;
	}
	public void run() {
		Looper.prepare();
		this.searchResultPage.loadFirstPage();
		Looper.loop();
	}
}
