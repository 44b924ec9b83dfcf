/*
 * Maps SortPage messages to showResult: 33 shows the data as a success, and -33 shows an error
 * with arg1 as the code text.
 */
package com.jalmetix.download;

import android.os.Handler;
import android.os.Message;

final class PageHandler extends Handler {
	final SortPage page;

	PageHandler(SortPage page) {
		this.page = page;
	}

	public void handleMessage(Message msg) {
		// Any other what value, such as -333 from loadLocalData, is ignored.
		if (msg.what == 33) {
			// 显示数据
			page.showResult("succ", "100");
		} else if (msg.what == -33) {
			// 显示错误
			page.showResult("fail", msg.arg1 + "");
		}
	}
}
