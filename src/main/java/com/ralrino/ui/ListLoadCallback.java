/*
 * Load-more callback for the list screen. It changes the button text to "loading", shows the
 * progress bar, then asks the activity to load the next page.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGListActivity;

public class ListLoadCallback implements OnLoadMoreListener {

	public ListLoadCallback(UGListActivity listActivity) {
		super();
		this.mActivity = listActivity;
	}

	@Override
	public void onLoadMore() {
		
		// The button and progress bar are updated before triggerLoadMore, so the loading state is
		// visible while the request runs.
		UGListActivity.getLoadMoreButton(mActivity).setText("正在加载中. . .");
		UGListActivity.getProgressBar(mActivity).setVisibility(View.VISIBLE);
		UGListActivity.triggerLoadMore(mActivity);
	}
	
	final UGListActivity mActivity;
}
