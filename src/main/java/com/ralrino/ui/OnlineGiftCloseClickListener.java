/*
 * Close button listener for the online gift screen; each click finishes that activity.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGOnlineGiftActivity;

public class OnlineGiftCloseClickListener implements View.OnClickListener{
	
	public OnlineGiftCloseClickListener(UGOnlineGiftActivity activity) {
		this.mActivity = activity;
	}


	@Override
	public void onClick(View v) {
		mActivity.finish();
	}
	
	final UGOnlineGiftActivity mActivity;

}
