/*
 * Receives page results for DarenListView on the handler's thread and routes them. A usable first
 * page goes to notifyFirstPage, a usable next page goes to onPageLoaded, and anything else goes to
 * the error paths.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DarenListHandler extends Handler {
	final DarenListView owner;

	DarenListHandler(DarenListView owner) {
		this.owner = owner;
	}

	// what 0: first page result, what 1: next page result; arg1 holds the result code.
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			DarenListResult result = (DarenListResult) msg.obj;
			int code = msg.arg1;
			// CODE_SUCCESS is parsed as an int so it can be compared with arg1.
			int success = Integer.valueOf(ResultCodes.getInstance().CODE_SUCCESS).intValue();
			if ((code != success) || (result == null) || (result.getItems() == null)
					|| (result.getItems().size() == 0)) {
				this.owner.showInfo(String.valueOf(msg.arg1));
				return;
			}
			// total is set before notifyFirstPage because onFirstPage uses it to decide on the
			// footer.
			if (StringUtils.isNumeric(result.getTag()))
				this.owner.total = Integer.parseInt(result.getTag());
			DarenListView.notifyFirstPage(this.owner, result.getItems());
		} else if (msg.what == 1) {
			DarenListResult result = (DarenListResult) msg.obj;
			int code = msg.arg1;
			int success = Integer.valueOf(ResultCodes.getInstance().CODE_SUCCESS).intValue();
			if ((code != success) || (result == null) || (result.getItems() == null)
					|| (result.getItems().size() == 0)) {
				DarenListView.notifyFetchError(this.owner, result, String.valueOf(msg.arg1));
				return;
			}
			this.owner.onPageLoaded(result.getItems(), "" + msg.arg1, result.getTag());
		}
		// Reached only after a success or an unknown what; the error paths return earlier and
		// leave infoText as it was.
		this.owner.infoText.setVisibility(View.GONE);
	}
}
