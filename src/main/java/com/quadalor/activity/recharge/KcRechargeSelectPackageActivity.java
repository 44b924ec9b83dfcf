package com.quadalor.activity.recharge;

import android.os.Bundle;

/**
 * Package choice when recharging another number: a tap opens KcRechargeOthersActivity with the
 * package and broadcasts MSG_ID_CLOSE_OTHERSACTIVITY, which closes the earlier "others" page and
 * this one.
 */
public class KcRechargeSelectPackageActivity extends KcRechargeMain {
	/**
	 * Sender and receiver must use this same string; changing it changes which broadcast closes
	 * these pages.
	 */
	public static String MSG_ID_CLOSE_OTHERSACTIVITY = "com.kc.recharge.close_others";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLeftNavaBtn(com.normetix.R.drawable.title_back_jt);
		mTitleTextView.setText(com.normetix.R.string.recharge_select_package);
		// This page closes itself when the package choice is broadcast.
		kcCloseOnOthers(this);
	}

	@Override
	protected boolean isForOthers() {
		return true;
	}

	/** Registers a receiver that finishes the activity on MSG_ID_CLOSE_OTHERSACTIVITY. */
	static void kcCloseOnOthers(final android.app.Activity activity) {
		final android.content.BroadcastReceiver r = new android.content.BroadcastReceiver() {
			@Override
			public void onReceive(android.content.Context context, android.content.Intent intent) {
				// Unregisters on the first broadcast, so each page finishes at most once per
				// registration.
				context.unregisterReceiver(this);
				activity.finish();
			}
		};
		activity.registerReceiver(r, new android.content.IntentFilter(MSG_ID_CLOSE_OTHERSACTIVITY));
	}
}
