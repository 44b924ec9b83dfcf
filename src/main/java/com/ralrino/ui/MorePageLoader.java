/*
 * Requests, on a background thread, the page number loadMore has just set.
 */
package com.ralrino.ui;

// 获取新数据加载线程
class MorePageLoader extends Thread {
	final GameListPage owner;
	
	MorePageLoader(GameListPage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loader.loadBalance(owner.handler,String.valueOf(owner.page));
	}
}
