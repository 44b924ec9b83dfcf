/*
 * Runnable that has the search activity's data loader call loadAccount with the activity's UI
 * handler, which delivers the results.
 */
package com.ralrino.ui;

import com.ralrino.activity.UGSearchActivity;

public class SearchRunnable implements Runnable {

	public SearchRunnable(UGSearchActivity activity) {
		super();
		this.mActivity = activity;
	}
	
	@Override
	public void run() {
		UGSearchActivity.getDataLoader(mActivity).loadAccount(UGSearchActivity.getUiHandler(mActivity));
	}
	
	final UGSearchActivity mActivity;
}
