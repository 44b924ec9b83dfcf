package com.ralrino.ui;

import com.ralrino.activity.tab.UGOnlineActivity;

/**
 * Background thread that asks the activity's loader for the current page of the current channel,
 * passing the activity's handler to receive the outcome.
 */
public class OnlineLoadThread extends Thread {
    final UGOnlineActivity activity;

    public OnlineLoadThread(UGOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UGOnlineActivity.getLoader(this.activity).loadDetailPage(this.activity.handler,
                UGOnlineActivity.getPageNumber(this.activity),
                UGOnlineActivity.getChannelId(this.activity));
    }

}
