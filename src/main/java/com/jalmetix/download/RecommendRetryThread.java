/*
 * Prepares a Looper on its own thread and runs loadFirstPage there. After the load returns, the
 * thread stays in Looper.loop().
 */
package com.jalmetix.download;

import android.os.Looper;

final class RecommendRetryThread extends Thread{
	final RecommendRetryClickListener listener;

	RecommendRetryThread(RecommendRetryClickListener listener) {
		super();
		this.listener = listener;
	}
	@Override
	public void run() {
		Looper.prepare();
		listener.owner.loadFirstPage();
        Looper.loop();
	}
	
}
