package com.ralrino.ui;

import com.ralrino.activity.tab.UGMainActivity;

/**
 * Each run sends message 2 to the main activity's hint handler and posts itself again 2000 ms
 * later, so it repeats every two seconds while it stays queued.
 */
public class HintRepeatTask implements Runnable {
    final UGMainActivity activity;

    public HintRepeatTask(UGMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UGMainActivity.getHintHandler(this.activity).sendEmptyMessage(2);
        UGMainActivity.getHintHandler(this.activity).postDelayed(this, 2000);
    }
}
