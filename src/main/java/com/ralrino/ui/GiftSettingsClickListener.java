/*
 * Click handler for the gift page's no-network tip that opens system settings. On API levels above
 * GINGERBREAD_MR1 it opens the general settings screen; on older levels it opens the wireless
 * settings screen.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

final class GiftSettingsClickListener implements View.OnClickListener {
	final GiftListPage owner;

	GiftSettingsClickListener(GiftListPage owner){
	    this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
			owner.hostActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
		else
			owner.hostActivity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
