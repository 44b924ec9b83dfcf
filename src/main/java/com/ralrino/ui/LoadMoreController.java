package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * Download-button handler for the gift list footer whose startDownload override asks the page for
 * the next page. GiftListPage makes it the load-more button's click listener and sets its state
 * and progress.
 */
final class LoadMoreController extends DownloadButtonHandler {
	final GiftListPage owner;
	LoadMoreController(GiftListPage owner, Context context, ProgressBar bar, Button button){
		super(context, bar, button);
	    this.owner = owner;
	}

	@Override
	public void startDownload() {
		owner.loadNextPage();
	}
}
