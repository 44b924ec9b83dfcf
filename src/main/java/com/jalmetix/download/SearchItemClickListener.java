/*
 * Opens the tapped entry from resultAdapter through resourceHelper.openAd, then starts an
 * ItemReportThread to send its click report off the UI thread. The entry is looked up by row id,
 * not position.
 */
package com.jalmetix.download;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchPage page;

	SearchItemClickListener(SearchPage page) {
		this.page = page;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AdInfo itemResponse = (AdInfo) page.resultAdapter
				.getItem((int) id);
		page.resourceHelper.openAd(page.activity, itemResponse, "1010");
		// 点击上报
		Thread recordThread = new ItemReportThread(this, itemResponse);
		recordThread.start();
	}
}
