/*
 * Each tap on a personal-gift row shows or hides that row's extra info panel.
 */
package com.ralrino.ui;

import android.view.View;

class GiftInfoToggleListener implements View.OnClickListener {
	final PersonalGiftAdapter adapter;
	final PersonalGiftViewHolder holder;

	GiftInfoToggleListener(PersonalGiftAdapter adapter, PersonalGiftViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.showInfo.getVisibility() == View.GONE) {
			holder.showInfo.setVisibility(View.VISIBLE);
		} else if (holder.showInfo.getVisibility() == View.VISIBLE) {
			holder.showInfo.setVisibility(View.GONE);
		}
	}

}
