/*
 * Load-more callback for the personal message list. It shows "loading" on the button and the
 * progress bar, then calls the activity's onLoadMoreClicked to fetch the next page.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGPersonalMsgActivity;

public class PersonalMsgLoadCallback implements OnLoadMoreListener {
	
	public PersonalMsgLoadCallback(UGPersonalMsgActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onLoadMore() {		
		UGPersonalMsgActivity.getLoadMoreButton(mActivity).setText("正在加载中. . .");
		UGPersonalMsgActivity.getLoadMoreProgress(mActivity).setVisibility(View.VISIBLE);
		// The loading text and progress bar are set first, so they are visible while the load
		// runs.
		UGPersonalMsgActivity.onLoadMoreClicked(mActivity);
	}
	
	final UGPersonalMsgActivity mActivity;
}
