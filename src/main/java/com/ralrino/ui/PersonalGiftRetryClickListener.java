/*
 * Retry listener for the personal gift screen; each click reruns the activity's initData.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGPersonalGiftActivity;

public class PersonalGiftRetryClickListener implements View.OnClickListener {
	
	public PersonalGiftRetryClickListener(UGPersonalGiftActivity activity)
	{
		super();
		mActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		mActivity.initData();
	}
	
	final UGPersonalGiftActivity mActivity;
}
