package com.jalmetix.download;

import android.os.Looper;

/**
 * Loads the next page of the recommend tab; a load is marked running first.
 */
final class InitialLoadThread extends Thread {
	final RecommendView owner;

	InitialLoadThread(RecommendView owner) {
		this.owner = owner;
	}

	public void run() {
		Looper.prepare();
		owner.loadState = 0;
		owner.loadNextPage();
		Looper.loop();
	}
}
