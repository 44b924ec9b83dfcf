/*
 * Footer click handler used when a later page fails with no network. It opens the system wireless
 * settings screen from the hosting activity.
 */
package com.jalmetix.download;

import android.content.Intent;
import android.view.View;

final class SearchResultWirelessSettingsListener implements View.OnClickListener {
	final SearchResultPage searchResultPage;

	SearchResultWirelessSettingsListener(final SearchResultPage searchResultPage) {
		this.searchResultPage = searchResultPage;
	}

	public void onClick(View v) {
		this.searchResultPage.activity.startActivity(new Intent(
				android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}
}
