/*
 * Background thread that has the detail activity's requester call loadOrder with the activity, its
 * app info and its UI handler, so results reach the screen through that handler.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGDetailActivity;

public class DetailFetchThread extends Thread {

	public DetailFetchThread(UGDetailActivity activity) {
		super();
		this.mActivity = activity;
	}
	
	@Override
	public void run()
	{
		UGDetailActivity.getRequester(mActivity).loadOrder(
				mActivity,
				UGDetailActivity.getAppInfo(mActivity),
				UGDetailActivity.getUiHandler(mActivity));
	}
	
	final UGDetailActivity mActivity;
}
