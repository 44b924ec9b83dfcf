/*
 * Starts a search on click and disables the search button, then re-enables it after 1000 ms
 * through EnableClickRunnable.
 */
package com.jalmetix.download;

import android.os.Handler;
import android.view.View;

/***
 * 按钮刷新数据
 * 
 *
 */
final class RefreshClickListener implements View.OnClickListener {
	final SearchPage controller;

	RefreshClickListener(SearchPage page) {
		this.controller = page;
	}
	public void onClick(View view) {
		controller.startSearch();		
		controller.searchButton.setClickable(false);
		// The no-argument Handler binds to the calling thread's Looper, which here is the thread
		// delivering the click.
		new Handler().postDelayed(new EnableClickRunnable(this), 1000);
	}
}
