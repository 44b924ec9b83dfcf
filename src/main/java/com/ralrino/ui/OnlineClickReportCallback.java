package com.ralrino.ui;

import com.ralrino.activity.tab.UGOnlineActivity;

/**
 * Report-result callback for the online activity that does nothing with the result it receives.
 */
public class OnlineClickReportCallback implements ResultCallback {
    final UGOnlineActivity activity;

    public OnlineClickReportCallback(UGOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ReportResult result, Object obj) {
    }
}
