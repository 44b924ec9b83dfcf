/*
 * Runs from the handler after initViews: it shows the loading text in infoText, then starts
 * FetchDarenPageThread for the first page.
 */
package com.ralrino.ui;

import android.view.View;

class ShowDarenLoadingRunnable implements Runnable {
	final DarenListView owner;

	ShowDarenLoadingRunnable(DarenListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.infoText.setText("最新数据加载中. . .");
		this.owner.infoText.setVisibility(View.VISIBLE);
		new FetchDarenPageThread(this).start();
	}
}
