package com.ralrino.ui;

import com.ralrino.activity.tab.UGMainActivity;

/**
 * Result callback for the main activity that ignores every result and detail it receives.
 */
public class EmptyOnlineCallback implements ResultCallback {
    final UGMainActivity activity;

    public EmptyOnlineCallback(UGMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ReportResult result, Object detail) {
    }
}
