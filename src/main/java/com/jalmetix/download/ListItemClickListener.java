package com.jalmetix.download;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped app row of the recommend tab opens its ad and is reported; the banner header has no
 * row id.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendView owner;

	ListItemClickListener(RecommendView owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (id < 0) {
			return;
		}
		AdInfo ad = (AdInfo) owner.adapter.getItem((int) id);
		owner.resources.openAd(owner.activity, ad, "6");
		new ClickReportThread(owner.activity, ad).start();
	}
}
