/*
 * On message 1 from GroupLoadThread, hides the loading text and update bar, shows the list and
 * hands the adapter both loaded groups.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GroupHandler extends Handler {
    final DownloadHistoryView view;

    GroupHandler(DownloadHistoryView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                view.updateLayout.setVisibility(View.GONE);
                view.loadingText.setVisibility(View.GONE);
                view.listView.setVisibility(View.VISIBLE);
                // Reads indexes 0 and 1 without checking; GroupLoadThread always adds exactly two
                // groups before it sends message 1.
                ResourceHelper.log("@dev", "mGroupsg1.size = " + ((ItemList) view.groups.get(0)).getCount()
                        + "  mGroupsg2.size = " + ((ItemList) view.groups.get(1)).getCount());
                view.adapter.setGroups(((ItemList) view.groups.get(0)), ((ItemList) view.groups.get(1)));
                view.adapter.notifyDataSetChanged();
                break;
        }
    }
}
