package com.ralrino.ui;

import android.view.View;

import com.ralrino.view.UGSearchView;

/**
 * A click beside the search suggestions hides them.
 */
public class ViewHideClickListener implements View.OnClickListener {
	final UGSearchView view;

	public ViewHideClickListener(UGSearchView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Every click hides the results, whatever view it was set on.
		view.hideResults();
	}
}
