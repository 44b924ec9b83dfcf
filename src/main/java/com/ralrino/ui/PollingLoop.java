package com.ralrino.ui;

import com.ralrino.activity.tab.UGMainActivity;

/**
 * Once start3 launches its thread, sends message 2 to the main activity's hint handler every two
 * seconds until stop clears running.
 */
public class PollingLoop implements Runnable {
    final UGMainActivity activity;
    private boolean running;

    public PollingLoop(UGMainActivity activity) {
        this.activity = activity;
        this.running = false;
    }

    public void start3() {
        // The running flag keeps repeated calls from starting another thread while the loop is on.
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        while (running) {
            UGMainActivity.getHintHandler(this.activity).sendEmptyMessage(2);
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
