/*
 * On click, opens the system wireless settings screen from the owner's activity. It is used when
 * no network is found after a failed load or a failed load-more.
 */
package com.jalmetix.download;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class RecommendNetworkSettingsListener implements View.OnClickListener{
	final RecommendView owner;
	RecommendNetworkSettingsListener(RecommendView owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		owner.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));	
	}

}
