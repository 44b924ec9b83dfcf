/*
 * Retries the sort page: it shows the empty-text view and then refetches the data on a
 * RetryThread.
 */
package com.jalmetix.download;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final SortPage page;

	RetryClickListener(SortPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		page.emptyText.setVisibility(View.VISIBLE);
		new RetryThread(this).start();
	}
}
