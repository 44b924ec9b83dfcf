/*
 * Opens the system settings when the no-network info text is tapped.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

/**
 * 点击屏幕 打开网络设置
 *
 */
class NetworkSettingsClickListener implements View.OnClickListener {
	final GameListPage owner;
	
	NetworkSettingsClickListener(GameListPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		// Above API 10, GINGERBREAD_MR1, the general settings screen opens; older systems get the
		// wireless settings action.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
			Intent intent=new Intent(Settings.ACTION_SETTINGS);  
			owner.activity.startActivity(intent);
		}else{
			Intent intent=new Intent("android.settings.WIRELESS_SETTINGS");  
			owner.activity.startActivity(intent);
		}

	}
}
