/*
 * Opens a system settings screen when DarenListView's no-network message is tapped.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class OpenNetworkSettingsListener implements View.OnClickListener {
	final DarenListView owner;

	OpenNetworkSettingsListener(DarenListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Above API level 10 the general settings screen opens; older releases get the wireless
		// settings screen.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			Intent intent = new Intent("android.settings.SETTINGS");
			this.owner.activity.startActivity(intent);
		} else {
			this.owner.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
		}
	}
}
