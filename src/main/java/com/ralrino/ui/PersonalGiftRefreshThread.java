/*
 * Thread that reloads the personal gift page list with the activity's handler, list id and page
 * index. It passes the same fixed 1 as the last argument.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGPersonalGiftActivity;

public class PersonalGiftRefreshThread extends Thread {
	public PersonalGiftRefreshThread(UGPersonalGiftActivity activity) {
		super();
		mActivity = activity;
	}

	@Override
	public void run()
	{
		UGPersonalGiftActivity.getDataLoader(mActivity).loadPageList(
				mActivity.handler,
				UGPersonalGiftActivity.getListId(mActivity),
				UGPersonalGiftActivity.getPageIndex(mActivity),
                1);
	}
	
	final UGPersonalGiftActivity mActivity;
}
