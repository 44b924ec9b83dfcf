package com.ralrino.ui;

import com.ralrino.activity.tab.UGOnlineActivity;

/**
 * Callback that ignores every result.
 */
public class EmptyOnlineCallback2 implements ResultCallback {
    final UGOnlineActivity activity;

    public EmptyOnlineCallback2(UGOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ReportResult result, Object obj) {
    }
}
