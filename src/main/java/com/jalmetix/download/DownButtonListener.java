/*
 * Click handler that asks the page's helper to open page "25" in the hosting activity, whatever
 * view was clicked.
 */
package com.jalmetix.download;

import android.view.View;

final class DownButtonListener implements View.OnClickListener {
	final SearchResultPage searchResultPage;

	DownButtonListener(final SearchResultPage searchResultPage) {
		this.searchResultPage = searchResultPage;
	}

	public void onClick(View v) {

		this.searchResultPage.helper.openPage(this.searchResultPage.activity,"25");


	}
}
