/*
 * Footer button handler that switches the footer to its loading state, with new button text and a
 * visible progress bar, and starts fetching the next page.
 */
package com.jalmetix.download;

import android.view.View;

final class SearchResultLoadMoreClickListener implements View.OnClickListener {
	final SearchResultPage searchResultPage;

	SearchResultLoadMoreClickListener(final SearchResultPage searchResultPage) {
		this.searchResultPage = searchResultPage;
	}

	public void onClick(View v) {
		this.searchResultPage.loadMoreButton.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d. . .");
		this.searchResultPage.loadMoreBar.setVisibility(View.VISIBLE);
		this.searchResultPage.startLoadMore();
	}
}
