package com.quadalor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadalor.service.KcCoreService;

/**
 * Base of the dialer's screens: a main-thread handler that calls handleBaseMessage, and one
 * replaceable receiver for gateway replies that calls handleKcBroadcast. Sets no content view.
 */
public class KcBaseLibActivity extends Activity {
	protected Context mContext;
	/**
	 * Bound to the main looper, so handleBaseMessage runs on the UI thread even for messages sent
	 * from worker threads.
	 */
	protected Handler mBaseHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleBaseMessage(msg);
		}
	};
	/**
	 * Holds at most one receiver; subclasses assign and register it, and unregisterKcBroadcast
	 * clears it.
	 */
	protected BroadcastReceiver kcBroadcastReceiver;

	/** Receiver for gateway reply broadcasts; hands them to handleKcBroadcast. */
	public class KcBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleKcBroadcast(context, intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	protected void handleBaseMessage(Message msg) {
	}

	protected void handleKcBroadcast(Context context, Intent intent) {
	}

	/** Unregisters the current reply receiver, if any. */
	protected void unregisterKcBroadcast() {
		if (kcBroadcastReceiver != null) {
			// Throws IllegalArgumentException when the receiver was never registered. That is
			// swallowed so onDestroy still finishes.
			try {
				unregisterReceiver(kcBroadcastReceiver);
			} catch (IllegalArgumentException e) {
				// was not registered
			}
			kcBroadcastReceiver = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is shared by all screens. On a switch, the new screen's onResume follows the
		// old one's onPause, so the flag ends up true.
		KcCoreService.isAppOnForeground = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		KcCoreService.isAppOnForeground = false;
	}

	@Override
	protected void onDestroy() {
		unregisterKcBroadcast();
		// Pending messages are dropped, so handleBaseMessage never runs after the screen is gone.
		mBaseHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
