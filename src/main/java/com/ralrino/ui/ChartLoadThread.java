/*
 * Background thread that asks the page's ServerRequester for chart data; the reply comes back
 * through the page's handler.
 */
package com.ralrino.ui;

final class ChartLoadThread extends Thread {
	final ChartPage owner;

	ChartLoadThread(ChartPage owner){
	    this.owner = owner;
	}

	@Override
	public void run() {
		owner.requester.loadConfig(owner.handler, owner.tabKey);
	}
}
