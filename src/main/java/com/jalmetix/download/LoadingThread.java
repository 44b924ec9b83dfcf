/*
 * Reads the keyword input's current text and searches for it on a background Looper thread, after
 * first posting a LoadingHintRunnable through messageHandler.
 */
package com.jalmetix.download;

import android.os.Looper;

/***
 * 获取输入框的内容
 * 
 *
 */
final class LoadingThread extends Thread {
	final SearchPage controller;

	LoadingThread(SearchPage page) {
		this.controller = page;
	}
	public void run() {
		Looper.prepare();
		controller.messageHandler.postDelayed(new LoadingHintRunnable(this), 1);
		
		String keyword = String.valueOf(controller.keywordInput.getText());
		controller.searchKeyword(keyword);
		Looper.loop();
	}
}
