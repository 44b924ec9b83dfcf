/*
 * Shows the "loading latest data" empty view, then starts a NewAreasLoadThread for the fetch. run
 * changes views, so it must run on the UI thread.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGNewAreasActivity;

public class NewAreasLoadRunnable implements Runnable {
	public NewAreasLoadRunnable(UGNewAreasActivity activity) {
		super();
		mActivity = activity;
	}
	
	@Override
	public void run()
	{
		UGNewAreasActivity.getEmptyView(mActivity).setText("最新数据加载中. . .");
		UGNewAreasActivity.getEmptyView(mActivity).setVisibility(View.VISIBLE);
		// The thread gets this runnable, not the activity, and reads the activity from its
		// mActivity field.
		new NewAreasLoadThread(this).start();
	}
	
	final UGNewAreasActivity mActivity;
}
