/*
 * Applies gift list results on the handler's thread. 11 and -11 are for the first page and 22 and
 * -22 for later pages. Each case stores the GiftListResult from msg.obj, and the two failure cases
 * show an error or step the page back.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrino.activity.UGPersonalGiftActivity;

public class PersonalGiftHandler extends Handler {
	public PersonalGiftHandler(UGPersonalGiftActivity activity) {
		super();
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:		//第一页加载成功
			UGPersonalGiftActivity.setFirstPage(mActivity, (GiftListResult) msg.obj);
			UGPersonalGiftActivity.refreshGifts(mActivity);			
			break;
		// The failed first page result is stored before displayLoadError runs.
		case -11:		//第一页加载失败
			UGPersonalGiftActivity.setFirstPage(mActivity, (GiftListResult) msg.obj);
			UGPersonalGiftActivity.displayLoadError(mActivity);
			break;
		case 22:		//第二页加载成功
			UGPersonalGiftActivity.setNextPage(mActivity, (GiftListResult) msg.obj);
			UGPersonalGiftActivity.displayNextPage(mActivity);
			break;
		case -22:		//第二页加载失败
			UGPersonalGiftActivity.setNextPage(mActivity, (GiftListResult) msg.obj);
			// The page index is stepped back by one before displayNextPage, so the next load
			// thread reads the lowered index.
			UGPersonalGiftActivity.decrementPageIndex(mActivity);
			UGPersonalGiftActivity.displayNextPage(mActivity);
			break;
		}

	}
	
	final UGPersonalGiftActivity mActivity;
}
