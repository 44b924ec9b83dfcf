/*
 * Thread that reloads area options through the activity's loader. It passes the activity's
 * handler, list id and page index, and results arrive through that handler.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGNewAreasActivity;

public class NewAreasRefreshThread extends Thread {
	public NewAreasRefreshThread(UGNewAreasActivity newAreasBaseActivity) {
		mActivity = newAreasBaseActivity;
	}

	@Override
	public void run()
	{
		UGNewAreasActivity.getLoader(mActivity).loadOptions(
				UGNewAreasActivity.getHandler(mActivity),
				UGNewAreasActivity.getListId(mActivity), 
				UGNewAreasActivity.getPageIndex(mActivity));
	}
	
	final UGNewAreasActivity mActivity;
}
