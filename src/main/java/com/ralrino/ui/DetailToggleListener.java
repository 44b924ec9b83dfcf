/*
 * Switches a detail screen between two description texts when its toggle changes. Checked shows
 * the second text with the close icon, and unchecked shows the first text with the open icon. The
 * views come through static accessors on UGDetailActivity, and the icon drawable is looked up by
 * name through the separate activity reference.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.ralrino.activity.UGDetailActivity;

public class DetailToggleListener implements CompoundButton.OnCheckedChangeListener {
	final UGDetailActivity detailActivity;
	final Activity activity;
	
	public DetailToggleListener(UGDetailActivity mainActivity, Activity activity) {
		this.detailActivity = mainActivity;
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			UGDetailActivity.getDetailText1(detailActivity).setVisibility(View.GONE);
			UGDetailActivity.getDetailText2(detailActivity).setVisibility(View.VISIBLE);
			// Only the left drawable is given; passing null for the other three clears any top,
			// right or bottom drawable on the toggle.
			UGDetailActivity.getExtendToggle(detailActivity).setCompoundDrawablesWithIntrinsicBounds(
					activity.getResources().getDrawable(
							ResourceHelper.getInstance().getDrawableId(activity,
									"ux_game_detail_close")), null, null, null);
		} else {
			UGDetailActivity.getDetailText2(detailActivity).setVisibility(View.GONE);
			UGDetailActivity.getDetailText1(detailActivity).setVisibility(View.VISIBLE);
			UGDetailActivity.getExtendToggle(detailActivity).setCompoundDrawablesWithIntrinsicBounds(
					activity.getResources().getDrawable(
							ResourceHelper.getInstance().getDrawableId(activity,
									"ux_game_detail_open")), null, null, null);
		}
	}

}
