/*
 * Sends DarenListView's first page request on a separate thread, passing the tab key, the page
 * number as text, and the owner's handler for the reply.
 */
package com.ralrino.ui;

class FetchDarenPageThread extends Thread {
	final ShowDarenLoadingRunnable loadingRunnable;

	FetchDarenPageThread(ShowDarenLoadingRunnable loadingRunnable) {
		this.loadingRunnable = loadingRunnable;
	}

	@Override
	public void run() {
		this.loadingRunnable.owner.fetcher.submitRecord(this.loadingRunnable.owner.tabKey,
				this.loadingRunnable.owner.handler, "" + this.loadingRunnable.owner.pageIndex);
	}
}
