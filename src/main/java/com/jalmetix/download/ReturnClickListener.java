/*
 * Click handler that finishes the hosting activity, so the view it is attached to acts as a back
 * button.
 */
package com.jalmetix.download;

import android.view.View;

final class ReturnClickListener implements View.OnClickListener {
	final SearchResultPage searchResultPage;

	ReturnClickListener(final SearchResultPage searchResultPage) {
		this.searchResultPage = searchResultPage;
	}

	public void onClick(View v) {
		this.searchResultPage.activity.finish();
	}
}
