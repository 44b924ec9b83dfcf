package com.jalmetix.download;

import android.view.View;

/**
 * Each tap starts a new retry thread.
 */
final class RetryClickListener2 implements View.OnClickListener {
	final RecommendView owner;
	RetryClickListener2(RecommendView owner){
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		new RetryThread2(this).start();
	}

}
