package com.ralrino.ui;

import android.view.View;

/**
 * Retry after a failed chart request.
 */
final class RetryClickListener4 implements View.OnClickListener {
	final ChartPage owner;

	RetryClickListener4(ChartPage owner){
	    this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.startLoad();
	}
}
