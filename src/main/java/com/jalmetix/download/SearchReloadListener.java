/*
 * Reloads default keywords from local storage on click, only when searchState is 1.
 */
package com.jalmetix.download;

import android.view.View;

final class SearchReloadListener implements View.OnClickListener {
	final SearchPage page;

	SearchReloadListener(SearchPage page) {
		this.page = page;
	}

	public void onClick(View view) {
		if (page.searchState == 1) {
			page.loadLocalDfKeys();
		}
	}
}
