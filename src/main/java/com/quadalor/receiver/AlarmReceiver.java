package com.quadalor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.msg.KcLocalPush;

/**
 * Receives alarm intents and hands them to the local push handler.
 *
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra is passed on as -1.
		KcLocalPush.getInstance(context).localPushBroadcast(context, intent.getIntExtra("LOCALPUSHACTION", -1));
	}
}
