package com.ralrino.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for gift updates. It reads a ReportData from the giftcode extra and hands it
 * to the page's adapter, and ignores the broadcast when either is null, for example before the
 * first page has built the adapter.
 */
final class GiftReceiver extends BroadcastReceiver {
	final GiftListPage owner;

	GiftReceiver(GiftListPage owner){
	    this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ReportData gift = (ReportData)intent.getSerializableExtra("giftcode");
		if (gift != null && owner.adapter != null)
			owner.adapter.updateGift(gift);
	}
}
