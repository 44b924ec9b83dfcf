package com.ralrino.ui;

import com.ralrino.activity.tab.UGOnlineActivity;

/**
 * Background thread that reloads the current page of the current channel through the activity's
 * loader, with results sent to the activity's handler.
 */
public class RefreshThread extends Thread {
    final UGOnlineActivity activity;

    public RefreshThread(UGOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UGOnlineActivity.getLoader(this.activity).loadDetailPage(this.activity.handler,
                UGOnlineActivity.getPageNumber(this.activity),
                UGOnlineActivity.getChannelId(this.activity));
    }
}
