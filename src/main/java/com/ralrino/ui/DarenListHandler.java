package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

class DarenListHandler extends Handler {
	final DarenListView owner;

	DarenListHandler(DarenListView paramActivityListView) {
		this.owner = paramActivityListView;
	}

	// what 0: first page result, what 1: next page result; arg1 holds the result code.
	@Override
	public void handleMessage(Message paramMessage) {
		if (paramMessage.what == 0) {
			DarenListResult localDarenListResult = (DarenListResult) paramMessage.obj;
			int j = paramMessage.arg1;
			int k = Integer.valueOf("100").intValue();
			if ((j != k) || (localDarenListResult == null) || (localDarenListResult.getItems() == null)
					|| (localDarenListResult.getItems().size() == 0)) {
				this.owner.showInfo(String.valueOf(paramMessage.arg1));
				return;
			}
			if (StringUtils.isNumeric(localDarenListResult.getTag()))
				this.owner.total = Integer.parseInt(localDarenListResult.getTag());
			DarenListView.notifyFirstPage(this.owner, localDarenListResult.getItems());
		} else if (paramMessage.what == 1) {
			DarenListResult localDarenListResult = (DarenListResult) paramMessage.obj;
			int i = paramMessage.arg1;
			int j = Integer.valueOf("100").intValue();
			if ((i != j) || (localDarenListResult == null) || (localDarenListResult.getItems() == null)
					|| (localDarenListResult.getItems().size() == 0)) {
				DarenListView.notifyFetchError(this.owner, localDarenListResult, String.valueOf(paramMessage.arg1));
				return;
			}
			this.owner.onPageLoaded(localDarenListResult.getItems(), "" + paramMessage.arg1, localDarenListResult.getTag());
		}
		// Reached only on success; failure paths return early and leave the info text shown.
		this.owner.infoText.setVisibility(8);
	}
}
