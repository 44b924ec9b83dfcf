/*
 * Thread that reloads the detail order by calling the activity requester's loadOrder with the
 * activity, its app info and its UI handler.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGDetailActivity;

public class DetailReloadThread extends Thread {

	public DetailReloadThread(UGDetailActivity activity) {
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
