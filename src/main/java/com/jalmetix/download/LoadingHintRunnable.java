/*
 * Puts a fixed message in the search page's no-data view; LoadingThread posts it before it
 * searches.
 */
package com.jalmetix.download;

final class LoadingHintRunnable implements Runnable {
	final LoadingThread outer;
	LoadingHintRunnable( LoadingThread _this ){
		outer = _this;
	}
	@Override
	public void run() {
		outer.controller.noDataText.setText("\u6b63\u5728\u52a0\u8f7d\u6570\u636e. . .");
	}
}
