/*
 * Handles taps on the load-more footer: changes the button text, shows the progress bar, then
 * calls startLoadMore, which starts a worker thread.
 */
package com.jalmetix.download;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	final SearchPage page;

	LoadMoreClickListener(SearchPage page) {
		this.page = page;
	}

	public void onClick(final View view) {
		page.loadMoreButton
				.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d. . .");
		page.loadMoreProgress.setVisibility(View.VISIBLE);
		page.startLoadMore();
	}
}
