/*
 * Load-more callback for the personal gift list. It shows "loading" on the button and the progress
 * bar, then calls the activity's onLoadMoreClicked.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGPersonalGiftActivity;

public class PersonalGiftLoadCallback implements OnLoadMoreListener {
	public PersonalGiftLoadCallback(UGPersonalGiftActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onLoadMore() {
		// The views are changed before onLoadMoreClicked, so the loading state shows while the
		// request runs.
		UGPersonalGiftActivity.getLoadMoreButton(mActivity).setText("正在加载中. . .");
		UGPersonalGiftActivity.getLoadMoreProgress(mActivity).setVisibility(View.VISIBLE);
		UGPersonalGiftActivity.onLoadMoreClicked(mActivity);
	}

	final UGPersonalGiftActivity mActivity;
}
