package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrino.activity.tab.UGOnlineActivity;

/**
 * Routes load results from the loader back to the online activity on the handler's thread.
 * Negative codes mean failure and positive codes mean success; 11 and -11 concern the top section,
 * 22 and -22 the list. Every case stores the OnlineResult carried in msg.obj.
 */
public class OnlineStatusHandler extends Handler {
    final UGOnlineActivity activity;

    public OnlineStatusHandler(UGOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -11: //top失败
                UGOnlineActivity.setTopResult(this.activity, (OnlineResult) msg.obj);
                UGOnlineActivity.showError(this.activity);
                break;
            case -22: //list失败
                // Only a list failure changes the page number; a top failure stores its result and
                // shows the error instead.
                UGOnlineActivity.decrementPageNumber(this.activity);
                UGOnlineActivity.setListResult(this.activity, (OnlineResult) msg.obj);
                UGOnlineActivity.dispatchResult(this.activity, "fail");
                break;
            case 11: //top成功
                UGOnlineActivity.setTopResult(this.activity, (OnlineResult) msg.obj);
                UGOnlineActivity.refreshTopData(this.activity);
                break;
            case 22: //list成功
                UGOnlineActivity.setListResult(this.activity, (OnlineResult) msg.obj);
                UGOnlineActivity.dispatchResult(this.activity, "succ");
                break;
        }
    }
}
