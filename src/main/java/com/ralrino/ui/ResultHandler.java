package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the personal-messages reply (what 111) to its callback on the main thread.
 */
public class ResultHandler extends Handler {
	private final DataCallback callback;

	public ResultHandler(DataCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other what values are dropped. The callback gets obj uncast, possibly null.
		if (msg.what == 111) {
			callback.onData(msg.obj);
		}
	}
}
