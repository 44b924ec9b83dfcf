/*
 * Opens the system wireless settings through an ACTION_WIRELESS_SETTINGS intent started from the
 * page's activity; onSearchResult attaches it to the no-data text when there is no network.
 */
package com.jalmetix.download;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class NoNetworkSettingsListener implements View.OnClickListener {
	final SearchPage page;

	NoNetworkSettingsListener(SearchPage page) {
		this.page = page;
	}

	public void onClick(View view) {
		Intent wirelessIntent = new Intent(
				Settings.ACTION_WIRELESS_SETTINGS);
		page.activity.startActivity(wirelessIntent);
	}
}
