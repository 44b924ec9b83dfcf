/*
 * Click handler for the chart page's empty-data tip; each tap restarts the chart load through the
 * page's startLoad.
 */
package com.ralrino.ui;

import android.view.View;

final class ChartEmptyRetryClickListener implements View.OnClickListener {
	final ChartPage owner;

	ChartEmptyRetryClickListener(ChartPage owner){
	    this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.startLoad();
	}
}
