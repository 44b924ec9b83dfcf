/*
 * Starts the ACTION_WIRELESS_SETTINGS system screen from the search page's activity when the
 * attached view is clicked.
 */
package com.jalmetix.download;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class OpenWirelessSettingsListener implements View.OnClickListener {
	final SearchPage controller;

	OpenWirelessSettingsListener(SearchPage page) {
		this.controller = page;
	}

	@Override
	public void onClick(View v) {
		controller.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
