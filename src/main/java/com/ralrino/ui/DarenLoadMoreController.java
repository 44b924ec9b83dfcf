package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * Routes the load-more button press into the owner's page loading.
 */
class DarenLoadMoreController extends DownloadButtonHandler {
	final DarenListView owner;

	DarenLoadMoreController(DarenListView paramActivityListView, Context paramContext,
			ProgressBar paramProgressBar, Button paramButton) {
		super(paramContext, paramProgressBar, paramButton);
		this.owner = paramActivityListView;
	}

	@Override
	public void startDownload() {
		this.owner.loadNextPage();
	}
}
