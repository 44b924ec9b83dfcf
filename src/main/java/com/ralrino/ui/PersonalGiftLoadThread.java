/*
 * Background thread that asks the gift data loader for a page list with the activity's handler,
 * list id and page index. It passes a fixed 1 as the last argument.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGPersonalGiftActivity;

public class PersonalGiftLoadThread extends Thread {
	public PersonalGiftLoadThread(UGPersonalGiftActivity giftBaseActivity)
	{
		mActivity = giftBaseActivity;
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
