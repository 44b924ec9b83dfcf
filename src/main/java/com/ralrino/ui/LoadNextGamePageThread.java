/*
 * Requests ActivityCenterView's next page on a separate thread, using the pageIndex that
 * loadNextPage just raised.
 */
package com.ralrino.ui;

class LoadNextGamePageThread extends Thread {
	final ActivityCenterView owner;

	LoadNextGamePageThread(ActivityCenterView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.fetcher.loadCount(this.owner.handler, this.owner.pageIndex);
	}
}
