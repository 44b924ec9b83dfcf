/*
 * Retry listener for the list screen; each click calls the activity's initData on the UI thread.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGListActivity;

/**
 * 重试按钮点击监听器；
 * 
 */
public class ListRetryClickListener implements View.OnClickListener {

	public ListRetryClickListener(UGListActivity listActivity)
	{
		mActivity = listActivity;
	}

	@Override
	public void onClick(View v) {
		mActivity.initData();
	}

	final UGListActivity mActivity;
}
