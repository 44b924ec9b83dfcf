package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

//网络加载成功消息 初次，分页，网络错误
class PageHandler extends Handler {
	final GameListPage owner;
	
	PageHandler(GameListPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Codes 11 and -11 match msgPageLoaded and msgNetworkError; 22 and -22 are a next page
		// loaded or failed.
		case -11:
			owner.showNetworkError();
			break;
		case 11:
			owner.showFirstPage((SubjectResult) msg.obj);
			break;
		case -22:
			owner.showNextPage((SubjectResult) msg.obj, GameListPage.FOOTER_LOAD_STOP);
			break;
		case 22:
			owner.showNextPage((SubjectResult) msg.obj, GameListPage.FOOTER_LOAD_GOON);
			break;
		}
	}
}
