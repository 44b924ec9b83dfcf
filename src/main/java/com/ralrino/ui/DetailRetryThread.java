/*
 * Package-private thread started by DetailRetryClickListener. It reaches the detail activity
 * through that listener's field and runs loadOrder with the activity's app info and UI handler off
 * the UI thread.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGDetailActivity;

class DetailRetryThread extends Thread {

	DetailRetryThread(DetailRetryClickListener extDetailRetryClickListener) {
		super();
		this.mDetailRetryClickListener = extDetailRetryClickListener;
	}
	
	@Override
	public void run()
	{
		// The activity is read through the listener, not stored here, so the listener must keep
		// its activity field set.
		UGDetailActivity.getRequester(mDetailRetryClickListener.mActivity).loadOrder(
				mDetailRetryClickListener.mActivity,
				UGDetailActivity.getAppInfo(mDetailRetryClickListener.mActivity),
				UGDetailActivity.getUiHandler(mDetailRetryClickListener.mActivity));
	}
	
	final DetailRetryClickListener mDetailRetryClickListener;
}
