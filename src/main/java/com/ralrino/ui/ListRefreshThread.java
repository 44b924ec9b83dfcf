/*
 * Thread that reloads list items through the activity's loader, using the page index and list id
 * in effect when run starts.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGListActivity;

public class ListRefreshThread extends Thread  {
	
	public ListRefreshThread(UGListActivity listActivity) {
		mActivity = listActivity;
	}
	
	@Override
	public void run()
	{
		UGListActivity.getLoader(mActivity).loadItem(mActivity.handler, UGListActivity.getPageIndex(mActivity),
				UGListActivity.getListId(mActivity));
	}
	
	final UGListActivity mActivity;
}
