/*
 * Item click handler that opens the tapped ad through the helper. It then reports the click on a
 * separate ItemClickReportThread.
 */
package com.jalmetix.download;

import android.view.View;
import android.widget.AdapterView;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultPage searchResultPage;

	SearchResultItemClickListener(final SearchResultPage searchResultPage) {
		this.searchResultPage = searchResultPage;
	}
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		
		// The row id, not the position, is passed as the adapter index.
		AdInfo appInfo = (AdInfo)this.searchResultPage.adapter.getItem((int)id);
		this.searchResultPage.helper.openAd(this.searchResultPage.activity,appInfo,"1313");
		Thread thread = new ItemClickReportThread(this,appInfo);
		thread.start();
	}
}
