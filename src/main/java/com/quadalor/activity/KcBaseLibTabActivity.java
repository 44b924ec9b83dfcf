package com.quadalor.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.normetix.R;

/** KcBaseLibActivity's handler and reply receiver for the tab host screen. */
@SuppressWarnings("deprecation")
public class KcBaseLibTabActivity extends TabActivity {
	protected Context mContext;
	/**
	 * Same main-looper handler as in KcBaseLibActivity.
	 */
	protected Handler mBaseHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleBaseMessage(msg);
		}
	};
	protected BroadcastReceiver kcBroadcastReceiver;

	public class KcBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleKcBroadcast(context, intent);
		}
	}

	/**
	 * Unlike KcBaseLibActivity, this class does not set KcCoreService.isAppOnForeground.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	protected void handleBaseMessage(Message msg) {
	}

	protected void handleKcBroadcast(Context context, Intent intent) {
	}

	protected void unregisterKcBroadcast() {
		if (kcBroadcastReceiver != null) {
			try {
				// IllegalArgumentException means the receiver was never registered; the field is
				// cleared anyway.
				unregisterReceiver(kcBroadcastReceiver);
			} catch (IllegalArgumentException e) {
				// was not registered
			}
			kcBroadcastReceiver = null;
		}
	}

	public void showYesNoDialog(String title, String msg, OnClickListener ok, OnClickListener cancel, OnCancelListener onCancel) {
		AlertDialog d = new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setPositiveButton(getString(R.string.ok), ok).setNegativeButton(getString(R.string.cancel), cancel).create();
		// onCancel covers the back key and outside touches; the cancel button uses the cancel
		// listener.
		d.setOnCancelListener(onCancel);
		d.show();
	}

	@Override
	protected void onDestroy() {
		unregisterKcBroadcast();
		// Pending messages are dropped before the screen is destroyed.
		mBaseHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
