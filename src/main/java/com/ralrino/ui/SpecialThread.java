/*
 * Posts a what=2 message with the special id in arg1 to the wap activity's handler, which opens
 * the special screen for that id.
 */
package com.ralrino.ui;

import android.os.Message;

import com.ralrino.activity.UGWapActivity;

public class SpecialThread extends Thread {
	final UGWapActivity activity;
	final int arg;

	public SpecialThread(UGWapActivity activity, int arg) {
		this.activity = activity;
		this.arg = arg;
	}

	public void run() {
		Message msg = UGWapActivity.getMessageHandler(activity).obtainMessage();
		msg.what = 2;
		msg.arg1 = arg;
		UGWapActivity.getMessageHandler(activity).sendMessage(msg);
	}
}
