/*
 * Click handler for the chart page's load-failure tip; each tap restarts the chart load through
 * the page's startLoad.
 */
package com.ralrino.ui;

import android.view.View;

final class ChartFailureRetryClickListener implements View.OnClickListener {
	final ChartPage owner;

	ChartFailureRetryClickListener(ChartPage owner){
	    this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.startLoad();
	}
}
