/*
 * Opens a system settings screen from the handler's context: general settings on API levels above
 * 10, wireless settings on older ones.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class LoadMoreSettingsClickListener implements View.OnClickListener {

	final DownloadButtonHandler handler;

	LoadMoreSettingsClickListener(DownloadButtonHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			handler.context.startActivity(new Intent("android.settings.SETTINGS"));
		} else {
			handler.context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
		}
	}

}
