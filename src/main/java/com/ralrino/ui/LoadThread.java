package com.ralrino.ui;

/**
 * Background thread that requests the gift page's current page number, replying through the page's
 * handler.
 */
final class LoadThread extends Thread {
	final GiftListPage owner;

	LoadThread(GiftListPage owner){
	    this.owner = owner;
	}

	@Override
	public void run() {
		owner.requester.loadPageList(owner.handler, owner.tabKey, owner.page, 0);
	}
}
