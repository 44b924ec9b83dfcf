/*
 * Opens the system wireless settings from the page's activity; onDfKeysResult puts it on the whole
 * search view when the fetch fails without network.
 */
package com.jalmetix.download;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class WirelessSettingsListener implements View.OnClickListener {
	final SearchPage page;

	WirelessSettingsListener(SearchPage page) {
		this.page = page;
	}

	public void onClick(View view) {
		Intent wirelessIntent = new Intent(
				Settings.ACTION_WIRELESS_SETTINGS);
		page.activity.startActivity(wirelessIntent);
	}
}
