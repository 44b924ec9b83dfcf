/*
 * Requests the current page for GameListPage on a background thread, passing the page's handler
 * and page number.
 */
package com.ralrino.ui;

// 第一次数据加载线程
class FirstPageLoader extends Thread {
	final GameListPage owner;
	
	FirstPageLoader(GameListPage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loader.loadBalance(owner.handler,String.valueOf(owner.page));
	}
}
