package com.ralrino.ui;

/**
 * Fetches the first page off the main thread; the result arrives on owner.handler.
 */
class FetchGameListThread extends Thread {
	final ActivityCenterView owner;

	FetchGameListThread(ActivityCenterView paramGameListView2) {
		this.owner = paramGameListView2;
	}

	@Override
	public void run() {
		this.owner.fetcher.loadCount(this.owner.handler, this.owner.pageIndex);
	}
}
