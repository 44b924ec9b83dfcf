/*
 * Turns every message, whatever its code or data, into one broadcast with the main wap action,
 * sent from the wap activity.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralrino.activity.UGWapActivity;

public class WapHandler extends Handler {
    final UGWapActivity activity;

    public WapHandler(UGWapActivity activity) {
		this.activity = activity;
	}
    
	public void handleMessage(Message msg) {
		activity.sendBroadcast(new Intent("com.ralrino.gameSDK.action.main.wap"));
	}
}
