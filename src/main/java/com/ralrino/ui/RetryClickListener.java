/*
 * Click handler for the rank page's empty-data tip; each tap restarts the load through startLoad.
 */
package com.ralrino.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final RankListPage owner;

	RetryClickListener(RankListPage owner){
	    this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.startLoad();
	}
}
