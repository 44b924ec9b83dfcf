/*
 * Package-private thread started by NewAreasLoadRunnable. It calls the area loader's loadOptions
 * with the activity's handler, list id and page index, all read through the runnable's activity.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGNewAreasActivity;

class NewAreasLoadThread extends Thread {

	NewAreasLoadThread(NewAreasLoadRunnable extNewAreasLoadRunnable) {
		super();
		this.mNewAreasLoadRunnable = extNewAreasLoadRunnable;
	}
	
	@Override
	public void run()
	{
		UGNewAreasActivity.getLoader(mNewAreasLoadRunnable.mActivity).loadOptions(
				UGNewAreasActivity.getHandler(mNewAreasLoadRunnable.mActivity),
				UGNewAreasActivity.getListId(mNewAreasLoadRunnable.mActivity), 
				UGNewAreasActivity.getPageIndex(mNewAreasLoadRunnable.mActivity));
	}
	
	final NewAreasLoadRunnable mNewAreasLoadRunnable;
}
