/*
 * Background thread that has the list activity's loader call loadItem with the activity's handler,
 * current page index and list id; results come back through that handler.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGListActivity;

public class ListLoadThread extends Thread {
	public ListLoadThread(UGListActivity listActivity) {
		mActivity = listActivity;
	}
	
	@Override
	public void run()
	{
		UGListActivity.getLoader(mActivity).loadItem(
				mActivity.handler,
				UGListActivity.getPageIndex(mActivity),
				UGListActivity.getListId(mActivity));
	}
	
	final UGListActivity mActivity;
}
