/*
 * Leaves the wap screen on click; while AppState.enabled is false it first opens the main screen
 * and sets the flag true, so later clicks only finish while the flag stays true.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.view.View;

import com.ralrino.activity.UGWapActivity;
import com.ralrino.activity.tab.UGMainActivity;

public class WapBackListener implements View.OnClickListener {
	final UGWapActivity activity;

	public WapBackListener(UGWapActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!AppState.enabled) {
			Intent intent = new Intent();
			intent.setClass(activity, UGMainActivity.class);
			activity.startActivity(intent);
			AppState.enabled = !AppState.enabled;
			activity.finish();
		} else {
			activity.finish();
		}
	}
}
