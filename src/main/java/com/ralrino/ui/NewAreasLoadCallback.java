/*
 * Load-more callback for the area list. It sets the button text to "loading", shows the progress
 * bar, and then calls the activity's callLoadMore.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGNewAreasActivity;

public class NewAreasLoadCallback implements OnLoadMoreListener {
	
	public NewAreasLoadCallback(UGNewAreasActivity activity) {
		super();
		this.mActivity = activity;
	}
	
	@Override
	public void onLoadMore() {
		UGNewAreasActivity.getLoadMoreButton(mActivity).setText("正在加载中. . .");
		UGNewAreasActivity.getProgressBar(mActivity).setVisibility(View.VISIBLE);
		UGNewAreasActivity.callLoadMore(mActivity);
	}
	
	final UGNewAreasActivity mActivity;
}
