/*
 * Holds one SecretaryListController, created on the first show call and then reused with the
 * activity and ListView given at that time; later show calls only reload local data. open does
 * nothing until show has run once.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

public class SecretaryManager {
	private Context context;
	private AppDataStore repository;
	private SecretaryListController controller;

	public SecretaryManager(Context context) {
		super();
		this.context = context;
		this.repository = AppDataStore.getInstance(this.context);
	}

	public void open() {
		if (controller != null) {
			controller.openSecretary();
		}
	}

	public void show(Activity activity, ListView listview) {
		if (controller == null) {
			controller = new SecretaryListController(activity, listview);
		}
		ResourceHelper.log("@dev", "setListview=" + System.currentTimeMillis());
		controller.loadLocalData();
	}
}
