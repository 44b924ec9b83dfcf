/*
 * Background thread that asks the act information activity's data loader for detail data. It
 * passes the activity's handler, list id and page index, so results return through that handler
 * rather than from run.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGActInformationActivity;

public class ActInformationLoadThread extends Thread{
	public ActInformationLoadThread(UGActInformationActivity extActInformationActivity) {
		mActInformationActivity = extActInformationActivity;
	}
	
	@Override
	public void run()
	{
		// The list id and page index are read when run starts, so changes made to them after start
		// take effect and earlier values are lost.
		UGActInformationActivity.getDataLoader(mActInformationActivity).loadDetail(mActInformationActivity.handler,
				UGActInformationActivity.getListId(mActInformationActivity), UGActInformationActivity.getPageIndex(mActInformationActivity));
	}
	
	final UGActInformationActivity mActInformationActivity;
}
