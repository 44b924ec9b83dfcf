/*
 * Posted by scheduleReload and run on the UI thread. It shows the loading text in the empty view,
 * then starts a ReloadThread for the request.
 */
package com.jalmetix.download;

import android.view.View;

final class ReloadRunnable implements Runnable{
	final RecommendView owner;

	ReloadRunnable(RecommendView owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.emptyView.setText("最新数据加载中. . .");
		owner.emptyView.setVisibility(View.VISIBLE);
		new ReloadThread(this).start();
	}

}
