/*
 * Prepares a Looper, calls loadFirstPage, then stays in Looper.loop().
 */
package com.jalmetix.download;

import android.os.Looper;

final class ReloadThread extends Thread{
	final ReloadRunnable task;	
	ReloadThread(ReloadRunnable task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		Looper.prepare();
		task.owner.loadFirstPage();
        Looper.loop();
	}

}
