/*
 * Requests DarenListView's current page on a separate thread after loadNextPage has raised
 * pageIndex.
 */
package com.ralrino.ui;

class LoadDarenPageThread extends Thread {
	final DarenListView owner;

	LoadDarenPageThread(DarenListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.fetcher.submitRecord(this.owner.tabKey, this.owner.handler, "" + this.owner.pageIndex);
	}
}
