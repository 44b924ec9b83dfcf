/*
 * Requests the first page of ActivityCenterView's list on a separate thread, passing its handler
 * and current page number.
 */
package com.ralrino.ui;

class FetchGameListThread extends Thread {
	final ActivityCenterView owner;

	FetchGameListThread(ActivityCenterView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.fetcher.loadCount(this.owner.handler, this.owner.pageIndex);
	}
}
