/*
 * Click handler that asks the page's helper to open page "28" in the hosting activity, whatever
 * view was clicked.
 */
package com.jalmetix.download;

import android.view.View;

final class SearchButtonListener implements View.OnClickListener {
	final SearchResultPage searchResultPage;

	SearchButtonListener(final SearchResultPage searchResultPage) {
		this.searchResultPage = searchResultPage;
	}

	public void onClick(View v) {
		this.searchResultPage.helper.openPage(this.searchResultPage.activity,"28");
	
	}
}
