package com.jalmetix.download;

import android.os.Looper;

final class RetryThread2 extends Thread{
	final RetryClickListener2 listener;

	RetryThread2(RetryClickListener2 listener) {
		super();
		this.listener = listener;
	}
	@Override
	public void run() {
		// Gives the worker thread a Looper for code that needs one. loop() then blocks, so this
		// thread does not end afterwards.
		Looper.prepare();
		listener.owner.loadFirstPage();
        Looper.loop();
	}
	
}
