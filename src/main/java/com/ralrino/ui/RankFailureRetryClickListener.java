/*
 * Click handler for the rank page's load-failure tip; each tap restarts the rank load through the
 * page's startLoad.
 */
package com.ralrino.ui;

import android.view.View;

final class RankFailureRetryClickListener implements View.OnClickListener {
	final RankListPage owner;

	RankFailureRetryClickListener(RankListPage owner){
	    this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.startLoad();
	}
}
