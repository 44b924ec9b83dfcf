/*
 * Puts a fixed prompt into the search page's no-data text view when run.
 */
package com.jalmetix.download;

/***
 * 显示输入内容提示
 * 
 *
 */
final class EmptyHintRunnable implements Runnable {
	final SearchPage controller;

	EmptyHintRunnable(SearchPage page) {
		this.controller = page;
	}

	public void run() {
		controller.noDataText.setText("\u8bf7\u8f93\u5165\u60a8\u8981\u67e5\u627e\u7684\u5185\u5bb9");
	}
}
