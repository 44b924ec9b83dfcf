/*
 * Runs on the gift page's handler after the delay set in registerReceiver. It shows a loading tip,
 * then starts GiftPageRequestThread to fetch the current page.
 */
package com.ralrino.ui;

import android.view.View;

final class RefreshRunnable implements Runnable {
	final GiftListPage owner;
	
	RefreshRunnable(GiftListPage owner){
	    this.owner = owner;
	}

	@Override
	public void run() {
		owner.tipView.setText("最新数据加载中. . .");
		owner.tipView.setVisibility(View.VISIBLE);		 
		new GiftPageRequestThread(this).start();
	}
}
