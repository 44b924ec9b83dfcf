/*
 * Runs the controller's load steps by message code. Codes 22 and -22 follow the local load: show
 * the data, or fall back to the server. Codes 11 and -11 follow the server load: refresh the list,
 * or hide it if no local data was shown. After local data is shown, a stored uxsecretary_flag of
 * "1" also triggers a server load.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SecretaryHandler extends Handler {
	final SecretaryListController controller;

	SecretaryHandler(SecretaryListController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -11:
			if (!controller.dataLoaded) {
				controller.listView.setVisibility(View.GONE);
			}
			break;
		case 11:
			controller.refreshList();
			break;
		case -22:
			controller.loadFromServer();
			break;
		case 22:
			controller.dataLoaded = true;
			controller.refreshList();
			String flag = controller.preferences.getString(
					"uxsecretary_flag", "");
			if (flag.equals("1")) {
				controller.loadFromServer();
			}
			break;
		}
	}
}
