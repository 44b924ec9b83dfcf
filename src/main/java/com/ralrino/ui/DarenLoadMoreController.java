/*
 * Connects the load-more button's DownloadButtonHandler to DarenListView, so its startDownload
 * call requests the next page through loadNextPage.
 */
package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

class DarenLoadMoreController extends DownloadButtonHandler {
	final DarenListView owner;

	DarenLoadMoreController(DarenListView owner, Context context,
			ProgressBar progressBar, Button button) {
		super(context, progressBar, button);
		this.owner = owner;
	}

	@Override
	public void startDownload() {
		this.owner.loadNextPage();
	}
}
