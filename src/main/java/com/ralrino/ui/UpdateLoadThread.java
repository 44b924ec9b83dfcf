package com.ralrino.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the update list off the UI thread. Message 0 means none and 1 means some.
 */
class UpdateLoadThread extends Thread {
    final UpdateAllView view;

    UpdateLoadThread(UpdateAllView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        // Fills a list of its own and hands it to the UI thread in the message, so the adapter
        // never sees a list that this thread is still changing.
        List items = new ArrayList();

        List<DownloadTask> list = AppManager.getInstance().getUpdateTasks();
        for (DownloadTask task : list) {
            final AppInfo app = this.view.manager.getDmData(task.packageName);
            if (app == null) {
                continue;
            }
            // Registers as it lists the task, so later state changes reach onProgressChanged and
            // prune the list.
            task.addListener(view);
            app.setAdInfo(task);
            items.add(app);
        }
        if (items.isEmpty()) {
            this.view.handler.obtainMessage(0, items).sendToTarget();
        } else {
            this.view.handler.obtainMessage(1, items).sendToTarget();
        }
    }

}
