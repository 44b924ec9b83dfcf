/*
 * Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), which no reachable
 * registry serves. It keeps the events the dialer reports in memory and logs them; nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static final List<String> events = new ArrayList<String>();

	public static synchronized void onEvent(Context context, String eventId) {
		events.add(eventId);
		Log.i(TAG, "event " + eventId);
	}

	/** Turns on error reporting for the context; the stand-in only notes it. */
	public static void onError(Context context) {
		Log.i(TAG, "error reporting on for " + context.getClass().getName());
	}

	public static synchronized List<String> recordedEvents() {
		return new ArrayList<String>(events);
	}
}
