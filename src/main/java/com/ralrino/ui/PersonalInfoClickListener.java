/*
 * On tap, sets the entry's code to "1", saves it through the adapter's AppDataStore and swaps it
 * into the adapter's list so the row redraws in the read colour. If both the title and the extra
 * are non-empty, title "3" opens UGWapActivity with the extra and content, and title "5" opens
 * UGSpeicalActivity with the extra under "keyid". Any such entry is then reported through
 * queryAsync with type 6 and its subtitle. Otherwise a short toast appears.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrino.activity.UGSpeicalActivity;
import com.ralrino.activity.UGWapActivity;

class PersonalInfoClickListener implements View.OnClickListener {
	final PersonalInfoAdapter adapter;
	final DeviceInfo item;

	PersonalInfoClickListener(final PersonalInfoAdapter adapter,
			final DeviceInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String info_type_one = item.getTitle();
		// The entry is marked before saving and updateItem, so both see the read state.
		item.setCode("1");
		adapter.store.updatePersonalInfo(item);
		adapter.updateItem(item);
		ResourceHelper.getInstance().log("@dev", "info=" + item.getCode());
		if (!TextUtils.isEmpty(info_type_one)
				&& !TextUtils.isEmpty(item.getExtra())) {
			if (info_type_one.equals("3")) {
				Intent intent = new Intent(adapter.activity,
						UGWapActivity.class);
				intent.putExtra(ResultCodes.getInstance().WAP_DATA, item.getExtra());
				intent.putExtra(ResultCodes.getInstance().WAP_TITLE, item.getContent());
				adapter.activity.startActivity(intent);

			} else if (info_type_one
					.equals("5")) {
				Intent speicial = new Intent(adapter.activity,
						UGSpeicalActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("keyid", item.getExtra());
				speicial.putExtras(bundle);
				adapter.activity.startActivity(speicial);
			}
			// This runs for every title once title and extra are non-empty, including titles that
			// open no screen.
			ReportManager.getInstance().queryAsync(
					new PersonalInfoCallback(PersonalInfoClickListener.this),
					adapter.activity,
					6,
					item.getSubtitle(), null);
		} else {
			Toast.makeText(adapter.activity, "什么都没有发生~", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
