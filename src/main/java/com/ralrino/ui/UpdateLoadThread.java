package com.ralrino.ui;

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
        // items is shared with the UI thread without locking, so the adapter can see it
        // part-filled.
        view.items.clear();

        List<DownloadTask> list = AppManager.getInstance().getUpdateTasks();
        for (DownloadTask task : list) {
            final AppInfo app = this.view.manager.getDmData(task.packageName);
            if (app == null) {
                continue;
            }
            // Registers before adding, so state changes reach onProgressChanged and prune the
            // list.
            task.addListener(view);
            app.setAdInfo(task);
            view.items.add(app);
        }
        if (view.items.isEmpty()) {
            this.view.handler.sendEmptyMessage(0);
        } else {
            this.view.handler.sendEmptyMessage(1);
        }
    }

}
