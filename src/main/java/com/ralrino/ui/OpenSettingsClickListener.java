/*
 * Click listener that opens a system settings screen and picks the intent action by platform
 * version.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.ralrino.activity.UGSpeicalActivity;

/**
 * 打开系统设置界面
 */
public class OpenSettingsClickListener implements View.OnClickListener {

	final UGSpeicalActivity activity;

	public OpenSettingsClickListener(UGSpeicalActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		// Above API level 10 (Gingerbread MR1) the general settings action is used; on level 10
		// and below the wireless settings screen opens instead.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			UGSpeicalActivity.getContext(activity).startActivity(
					new Intent("android.settings.SETTINGS"));
		} else {
			UGSpeicalActivity.getContext(activity).startActivity(
					new Intent("android.settings.WIRELESS_SETTINGS"));
		}
	}
}
