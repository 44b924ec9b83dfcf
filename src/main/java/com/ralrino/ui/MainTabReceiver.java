package com.ralrino.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrino.activity.tab.UGMainActivity;

/**
 * Broadcast receiver for the main activity that handles three actions. One switches to the tab
 * named in the tabid extra, one hides the loading image and frees its bitmap, and one opens tab
 * "112".
 */
public class MainTabReceiver extends BroadcastReceiver {
    final UGMainActivity activity;

    public MainTabReceiver(UGMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.ralrino.sample.appshop.moretotab".equals(action)) {
            String tabid = intent.getStringExtra("tabid");
            UGMainActivity.openTab(this.activity, tabid);
        } else if ("com.ralrino.sample.appshop.gone".equals(action)) {
            UGMainActivity.getLoadingImage(this.activity).setVisibility(View.GONE);

            // Recycles the bitmap at most once and then clears the reference, so a repeated
            // broadcast finds null and skips the recycling.
            if (UGMainActivity.getIndexBitmap(this.activity) != null && !UGMainActivity.getIndexBitmap(this.activity).isRecycled()) {
                UGMainActivity.getIndexBitmap(this.activity).recycle();
                UGMainActivity.setIndexBitmap(this.activity, null);
            }
        } else if ("com.ralrino.gameSDK.action.main.wap".equals(action)) {
            UGMainActivity.openTab(this.activity, "112");
        }
    }
}
