/*
 * Click listener that closes the screen by calling finish on the activity returned by
 * UGSpeicalActivity.getContext.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGSpeicalActivity;

/**
 * 结束Activity
 */
public class FinishOnClickListener implements View.OnClickListener {

	final UGSpeicalActivity activity;

	public FinishOnClickListener(UGSpeicalActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击事件回调方法
	 */
	@Override
	public void onClick(View view) {
		UGSpeicalActivity.getContext(activity).finish();
	}

}
