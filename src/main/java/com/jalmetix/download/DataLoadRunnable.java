/*
 * Shows a fixed message in the sort page's empty-text view, then starts a DataFetchThread;
 * SortPage.load posts this 200 ms after loading cached data.
 */
package com.jalmetix.download;

import android.view.View;

final class DataLoadRunnable implements Runnable {
	final SortPage page;

	DataLoadRunnable(SortPage page) {
		this.page = page;
	}

	public void run() {
		page.emptyText.setText("\u6700\u65b0\u6570\u636e\u52a0\u8f7d\u4e2d. . .");
		page.emptyText.setVisibility(View.VISIBLE);
		new DataFetchThread(this).start();
	}

}
