package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGDetailActivity;

import java.util.List;

/**
 * Click on a hot game of the detail screen: opens that game's detail and reports the click. The
 * cell's icon carries the position.
 */
public class DetailButtonClickListener implements View.OnClickListener {
	final UGDetailActivity activity;
	final List games;

	public DetailButtonClickListener(UGDetailActivity activity, List games) {
		this.activity = activity;
		this.games = games;
	}

	@Override
	public void onClick(View v) {
		Object tag = ResourceHelper.getInstance().findView(activity, "imv_icon", v).getTag();
		// The tag must be an Integer below the list size. Anything else leaves the tap with no
		// effect.
		if (tag instanceof Integer && ((Integer) tag).intValue() < games.size()) {
			AppInfo game = (AppInfo) games.get(((Integer) tag).intValue());
			ResourceHelper.getInstance().openDetail(activity, game.getGameName(), game.getReportKey(), null);
			// The detail screen is opened before the click is reported.
			ReportManager.getInstance().reportClick(null, activity, game);
		}
	}
}
