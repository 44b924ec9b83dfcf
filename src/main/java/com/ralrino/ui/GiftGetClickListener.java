/*
 * Starts a gift-code fetch for one row when its get-code button is tapped. It does so only when
 * the adapter's loginChecker is set and checked; otherwise it shows a toast asking the user to
 * download and install first.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.Toast;

class GiftGetClickListener implements View.OnClickListener {
	final ListViewHolder holder;
	final ReportData gift;
	final int position;
	final GiftAdapter adapter;

	GiftGetClickListener(GiftAdapter adapter, ReportData gift, int position,
			ListViewHolder holder) {
		this.adapter = adapter;
		this.gift = gift;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.loginChecker != null
				&& this.adapter.loginChecker.isChecked()) {
			// Each tap that passes the check starts its own thread.
			GiftFetchThread fetchThread = new GiftFetchThread(this);
			fetchThread.start();
		} else {
			Toast.makeText(this.adapter.activity, "亲！下载安装后才能领取哦～",
					Toast.LENGTH_SHORT).show();
		}

	}
}
