/*
 * Click listener for the search screen; each click moves input focus to the activity's search
 * view.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGSearchActivity;

public class SearchFocusClickListener implements View.OnClickListener {
	public SearchFocusClickListener(UGSearchActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		UGSearchActivity.getSearchView(mActivity).requestFocus();
	}
	
	final UGSearchActivity mActivity;
}
