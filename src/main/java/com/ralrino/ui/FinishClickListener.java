/*
 * Closes the activity passed in whenever the attached view is clicked, by calling its finish
 * method.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.base.UGBaseActivity;

public class FinishClickListener implements View.OnClickListener {
	final UGBaseActivity activity;

	public FinishClickListener(UGBaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
