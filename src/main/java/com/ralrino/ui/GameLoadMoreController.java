package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * Routes the load-more button press into the owner's page loading.
 */
class GameLoadMoreController extends DownloadButtonHandler {
	final ActivityCenterView owner;

	GameLoadMoreController(ActivityCenterView paramGameListView2, Context paramContext, ProgressBar paramProgressBar,
			Button paramButton) {
		super(paramContext, paramProgressBar, paramButton);
		this.owner = paramGameListView2;
	}

	@Override
	public void startDownload() {
		this.owner.loadNextPage();
	}
}
