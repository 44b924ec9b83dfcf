/*
 * Load-more listener for UGActInformationActivity: it first switches the load-more button to a
 * loading label and shows the progress view, then asks the activity to run the next load.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGActInformationActivity;

public class InformationLoadCallback implements OnLoadMoreListener {

	final UGActInformationActivity activity;

	public InformationLoadCallback(UGActInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		UGActInformationActivity.getLoadMoreButton(activity).setText("正在加载中. . .");
		UGActInformationActivity.getLoadProgress(activity).setVisibility(View.VISIBLE);
		UGActInformationActivity.runLoadMore(activity);
	}

}
