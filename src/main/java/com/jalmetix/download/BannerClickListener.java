package com.jalmetix.download;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped banner opens its ad and is reported.
 */
final class BannerClickListener implements AdapterView.OnItemClickListener {
	final BannerAdapter adapter;

	BannerClickListener(BannerAdapter adapter) {
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AdInfo ad = (AdInfo) adapter.getItem(position);
		new ResourceInflater().openAd(adapter.activity, ad, "6");
		new ClickReportThread(adapter.activity, ad).start();
	}
}
