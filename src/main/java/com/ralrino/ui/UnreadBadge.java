/*
 * Shows in a badge how many stored entries have code 0, hiding the badge when there are none.
 */
package com.ralrino.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class UnreadBadge {

	private Context context;
	private TextView badgeView;
	private AppDataStore dataSource;

	public UnreadBadge(Context context, TextView badgeView) {
		this.context = context;
		this.badgeView = badgeView;
	}

	public void updateBadge() {
		dataSource = AppDataStore.getInstance(context);
		List<DeviceInfo> list = dataSource.getPersonalInfoList();
		// Hidden first so a stale count clears; a null or empty list leaves it hidden.
		badgeView.setVisibility(View.GONE);
		if(list == null || list.size() == 0){
			return ;
		}
		
		int count = 0;
		for (DeviceInfo deviceInfo : list) {
			// Example: codes 0, 1, 0 show 2; a non-numeric code throws NumberFormatException out
			// of updateBadge.
			if (Integer.parseInt(deviceInfo.getCode()) == 0) {
				count++;
			}
		}
		if (count != 0) {
			badgeView.setText(String.valueOf(count));
			badgeView.setVisibility(View.VISIBLE);
		}
	}
}
