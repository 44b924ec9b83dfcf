/*
 * Applies area list results on the handler's thread. 11 and -11 are for the first page and 55 and
 * -55 for later pages. Each case stores the AreaListResult from msg.obj, then passes "succ" or
 * "fail" to the activity's result method.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrino.activity.UGNewAreasActivity;

public class NewAreasHandler extends Handler {
	
	public NewAreasHandler(UGNewAreasActivity activity) {
		super();
		this.mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// Codes other than 11, -11, 55 and -55 are ignored.
		switch (msg.what) {
		case 11:		//第一页加载成功
			UGNewAreasActivity.setFirstPage(mActivity, (AreaListResult) msg.obj);
			mActivity.handleFirstPageResult("succ");
			break;
		case -11:		//第一页加载失败
			UGNewAreasActivity.setFirstPage(mActivity, (AreaListResult) msg.obj);
			mActivity.handleFirstPageResult("fail");
			break;
		case 55:		//第二页加载成功
			UGNewAreasActivity.setMorePage(mActivity, (AreaListResult) msg.obj);
			UGNewAreasActivity.callHandleMoreResult(mActivity, "succ");
			break;
		case -55:		//第二页加载失败
			UGNewAreasActivity.setMorePage(mActivity, (AreaListResult) msg.obj);
			// On a failed later page, the page index is lowered by one before the "fail" result is
			// handled, so the next load reads the lowered index.
			UGNewAreasActivity.decrementPageIndex(mActivity);
			UGNewAreasActivity.callHandleMoreResult(mActivity, "fail");
			break;
		}

	}
	
	final UGNewAreasActivity mActivity;
}
