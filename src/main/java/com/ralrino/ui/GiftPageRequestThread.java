/*
 * Background thread started by RefreshRunnable that requests the gift page's current page,
 * reaching the page through owner.owner; the reply arrives through the page's handler.
 */
package com.ralrino.ui;

final class GiftPageRequestThread extends Thread {
	final RefreshRunnable owner;

	GiftPageRequestThread(RefreshRunnable owner){
	    this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.requester.loadPageList(owner.owner.handler, owner.owner.tabKey, owner.owner.page, 0);
	}
}
