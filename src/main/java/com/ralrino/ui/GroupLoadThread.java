/*
 * Background loader that sorts every download task into two ItemLists for DownloadHistoryView and
 * then posts message 1 to the view's handler. Null tasks and tasks without stored app data are
 * skipped; each kept app gets its task attached through setAdInfo.
 */
package com.ralrino.ui;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

class GroupLoadThread extends Thread {
    final DownloadHistoryView view;

    GroupLoadThread(DownloadHistoryView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        ItemList g1 = new ItemList(0);
        ItemList g2 = new ItemList(1);

        Map<String, DownloadTask> map = AppManager.getInstance().getDownloadMap();
        Set<Map.Entry<String, DownloadTask>> entries = map.entrySet();
        for (Map.Entry<String, DownloadTask> entry : entries) {
            DownloadTask task = entry.getValue();
            if (task == null) {
                continue;
            }
            AppInfo app = this.view.manager.getDmData(task.packageName);
            if (app == null) {
                continue;
            }
            // Waiting, downloading and paused tasks go to the first group and downloaded ones to
            // the second. Installed tasks join the second group only when isReady holds, and any
            // other state is dropped.
            switch (task.state) {
                case DownloadTask.WAITING:
                case DownloadTask.DOWNLOADING:
                case DownloadTask.PAUSED:
                    app.setAdInfo(task);
                    g1.addItem(app);
                    break;
                case DownloadTask.DOWNLOADED:
                    app.setAdInfo(task);
                    g2.addItem(app);
                    break;
                case DownloadTask.INSTALLED: {
                    if (task.isReady(this.view.hostActivity)) {
                        app.setAdInfo(task);
                        g2.addItem(app);
                    }
                }
                break;
            }
        }

        // A new list replaces the old one, and the message is sent only after both groups are
        // added, so the handler always finds two entries.
        this.view.groups = new ArrayList();
        this.view.groups.add(g1);
        this.view.groups.add(g2);
        this.view.handler.sendEmptyMessage(1);
    }

}
