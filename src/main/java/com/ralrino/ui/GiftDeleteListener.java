/*
 * On a tap, removes one gift from the personal list, which also hides it in preferences, and
 * collapses the row's info panel.
 */
package com.ralrino.ui;

import android.view.View;

class GiftDeleteListener implements  View.OnClickListener {
	final PersonalGiftAdapter adapter;
	final ReportData gift;
	final PersonalGiftViewHolder holder;

	GiftDeleteListener(PersonalGiftAdapter adapter, ReportData gift, PersonalGiftViewHolder holder) {
		this.adapter = adapter;
		this.gift = gift;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.removeGift(gift);
		holder.showInfo.setVisibility(View.GONE);
	}

}
