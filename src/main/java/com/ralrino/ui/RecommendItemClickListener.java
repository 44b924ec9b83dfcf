/*
 * Item click listener for the UGTodayRecomActivity list: it reads the clicked row's ViewHolder tag
 * and passes that row's package name and app id, with the SOURCE_TODAY_RECOM code, to the
 * activity's resource helper.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralrino.activity.UGTodayRecomActivity;

/**
 * 点击每项统计事件
 */
public class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	final UGTodayRecomActivity activity;

	public RecommendItemClickListener(UGTodayRecomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Any exception, such as a tag that is not a ViewHolder, is printed and the click is
		// ignored.
		try {
			ViewHolder objectInBox = (ViewHolder) view.getTag();
			// A row without a tag does nothing.
			if (objectInBox != null) {
				UGTodayRecomActivity.getResourceHelper(activity).handleItemClick(activity,
						objectInBox.downButton.getProgressListener().getPackageName(),
						objectInBox.downButton.getProgressListener().getAppId(),
						ResultCodes.getInstance().SOURCE_TODAY_RECOM);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
