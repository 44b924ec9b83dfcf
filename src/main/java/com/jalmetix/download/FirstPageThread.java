/*
 * Background thread that marks the page busy by setting loadState to 0, then fetches the next page
 * through loadMorePage and enters its message loop.
 */
package com.jalmetix.download;

import android.os.Looper;

final class FirstPageThread extends Thread {
	final SearchResultPage searchResultPage;

	FirstPageThread(final SearchResultPage searchResultPage) {
		super();
		this.searchResultPage = searchResultPage;
	}
	public void run() {
		Looper.prepare();
		this.searchResultPage.loadState = 0;
		this.searchResultPage.loadMorePage();
		Looper.loop();
	}
}
