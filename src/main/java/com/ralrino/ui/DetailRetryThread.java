package com.ralrino.ui;

import com.ralrino.activity.UGDetailActivity;

/**
 * Retry worker that reads the activity through the listener, so it always uses the listener's
 * activity.
 */
class DetailRetryThread extends Thread {

	DetailRetryThread(DetailRetryClickListener extDetailRetryClickListener) {
		super();
		this.mDetailRetryClickListener = extDetailRetryClickListener;
	}
	
	@Override
	public void run()
	{
		UGDetailActivity.getLoader(mDetailRetryClickListener.mActivity).loadDetail(
				mDetailRetryClickListener.mActivity,
				UGDetailActivity.getRequestId(mDetailRetryClickListener.mActivity),
				UGDetailActivity.getRequestType(mDetailRetryClickListener.mActivity));
	}
	
	final DetailRetryClickListener mDetailRetryClickListener;
}
