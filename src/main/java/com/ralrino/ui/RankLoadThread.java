/*
 * Background thread that asks the page's requester for the ranking data; the reply comes back
 * through the page's handler.
 */
package com.ralrino.ui;

final class RankLoadThread extends Thread {
	final RankListPage owner;

	RankLoadThread(RankListPage owner){
	    this.owner = owner;
	}

	@Override
	public void run() {
		owner.requester.loadProfile(owner.handler, owner.tabKey);
	}
}
