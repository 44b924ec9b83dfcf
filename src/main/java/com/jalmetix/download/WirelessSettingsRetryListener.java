/*
 * Empty-view click handler used when the first page fails with no network. It opens the system
 * wireless settings screen but does not start the search again.
 */
package com.jalmetix.download;

import android.content.Intent;
import android.view.View;

final class WirelessSettingsRetryListener implements View.OnClickListener {
	final SearchResultPage searchResultPage;

	WirelessSettingsRetryListener(final SearchResultPage searchResultPage) {
		this.searchResultPage = searchResultPage;
	}
	public void onClick(View v) {
		this.searchResultPage.activity.startActivity(new Intent(
				android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}
}
