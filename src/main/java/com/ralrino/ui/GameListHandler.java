/*
 * Turns request results into ActivityCenterView updates on the handler's thread, storing each
 * result on the view before calling the matching method.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GameListHandler extends Handler {
	final ActivityCenterView owner;

	GameListHandler(ActivityCenterView owner) {
		this.owner = owner;
	}

	// 11/-11: first page loaded or failed; 22/-22: next page loaded or failed.
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 11:
			this.owner.infoText.setVisibility(View.GONE);
			this.owner.firstPage = (ActListResult) msg.obj;
			this.owner.showFirstPage();
			break;
		case 22:
			this.owner.infoText.setVisibility(View.GONE);
			this.owner.nextPage = (ActListResult) msg.obj;
			this.owner.onLoadResult("succ");
			break;
		case -11:
			this.owner.infoText.setVisibility(View.VISIBLE);
			this.owner.firstPage = (ActListResult) msg.obj;
			// An empty code is sent when no result arrived, and showNetworkError treats it as a
			// generic failure.
			ActivityCenterView.notifyNetworkError(this.owner,
					this.owner.firstPage == null ? "" : String.valueOf(this.owner.firstPage.getCode()));
			break;
		case -22:
			this.owner.infoText.setVisibility(View.GONE);
			this.owner.nextPage = (ActListResult) msg.obj;
			// Stepping pageIndex back makes the next load ask for the same page again.
			this.owner.pageIndex--;
			this.owner.onLoadResult("fail");
			break;
		}
	}
}
