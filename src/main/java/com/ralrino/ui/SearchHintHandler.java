package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrino.activity.tab.UGMainActivity;

/**
 * Handler for the main activity with two jobs. Message 1 cycles the search hint through the home
 * words every five seconds, and message 2 recounts the download tasks and stores the total.
 */
public class SearchHintHandler extends Handler {
    final UGMainActivity activity;

    public SearchHintHandler(UGMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                int index = msg.arg1;
                // Wraps past the end, so with three words the indexes run 0, 1, 2, 0, and the
                // chain keeps rescheduling itself once started.
                if (index >= UGMainActivity.getHomeWords(this.activity).size()) {
                    index = 0;
                }
                UGMainActivity.getSearchContentView(this.activity).setText("大家都在搜“" + UGMainActivity.getHomeWords(this.activity).get(index) + "”");

                Message later = UGMainActivity.getHintHandler(this.activity).obtainMessage();
                later.arg1 = index + 1;
                later.what = 1;
                UGMainActivity.getHintHandler(this.activity).sendMessageDelayed(later, 5000);
            }
            break;
            case 2: {
                // Adds the sizes of four task lists; for example, 2 downloading, 1 paused, 0
                // completed and 3 updates give 6.
                int n = AppManager.getInstance().getDownloadingTasks().size()
                        + AppManager.getInstance().getPausedTasks().size()
                        + AppManager.getInstance().getCompletedTasks().size()
                        + AppManager.getInstance().getUpdateTasks().size();
                UGMainActivity.setDownloadCount(this.activity, n);
            }
            break;
        }
    }
}
