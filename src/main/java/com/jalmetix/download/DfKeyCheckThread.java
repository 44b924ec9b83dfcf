/*
 * On a background thread with a prepared Looper, reads the "isGetDFkeys" entry from the private
 * "userLogin" preferences and chooses between loading the stored keys and fetching them.
 */
package com.jalmetix.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

final class DfKeyCheckThread extends Thread {
	final SearchPage controller;

	DfKeyCheckThread(SearchPage page) {
		this.controller = page;
	}
	public void run() {
		Looper.prepare();
		
		SharedPreferences login = controller.activity.getSharedPreferences("userLogin", Context.MODE_PRIVATE);
		// getString returns "" when the key was never stored.
		String loadDfKeys = login.getString("isGetDFkeys", "");
		if (StringChecker.isNonNullText(loadDfKeys)) {
			//如果已获取过，直接加载
			controller.loadLocalDfKeys();
		} else {
			//如果未获取过，去下载
			controller.fetchDfKeys();
		}
		
		Looper.loop();
	}
}
