package com.ralrino.ui;

import android.view.View;

/**
 * Retry after empty chart data.
 */
final class RetryClickListener3 implements View.OnClickListener {
	final ChartPage owner;

	RetryClickListener3(ChartPage owner){
	    this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.startLoad();
	}
}
