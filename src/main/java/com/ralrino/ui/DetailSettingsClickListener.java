/*
 * Opens the system settings from the detail screen. The screen it opens depends on the platform
 * version.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.ralrino.activity.UGDetailActivity;

public class DetailSettingsClickListener implements View.OnClickListener{

	public DetailSettingsClickListener(UGDetailActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// SDK_INT above GINGERBREAD_MR1 means API 11 or later, which opens the general settings
		// screen. API 10 or below opens the wireless settings screen instead.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			mActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
		} else {
			mActivity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}		
	}
	
	final UGDetailActivity mActivity;
}
