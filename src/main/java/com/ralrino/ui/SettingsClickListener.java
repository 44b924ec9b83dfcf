/*
 * Opens system settings when the attached view is clicked, choosing the screen by platform level.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.ralrino.activity.UGActInformationActivity;

public class SettingsClickListener implements View.OnClickListener {
	final UGActInformationActivity activity;

	public SettingsClickListener(UGActInformationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = null;
		// GINGERBREAD_MR1 is API 10, so API 11 and up get the general settings screen and older
		// devices get wireless settings.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			intent = new Intent(Settings.ACTION_SETTINGS);
			this.activity.startActivity(intent);
		} else {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			this.activity.startActivity(intent);
		}
	}
}
