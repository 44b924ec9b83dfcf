/*
 * Opens the system wireless settings screen from the sort page's activity; SortPage sets this on
 * its layout when no network is found.
 */
package com.jalmetix.download;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class NetworkSettingsListener implements View.OnClickListener {
	final SortPage page;

	NetworkSettingsListener(SortPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

}
