/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), which no reachable
 * registry serves. It logs the events the dialer reports; nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	/** Turns on error reporting for the context; the stand-in only notes it. */
	public static void onError(Context context) {
		Log.i(TAG, "error reporting on for " + context.getClass().getName());
	}
}
