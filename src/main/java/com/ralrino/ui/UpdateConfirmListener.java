/*
 * Confirm-button listener for the update-all dialog. It stops listening to each listed task and
 * starts it. It then empties the view's list, refreshes the adapter, reports zero items to the tab
 * and closes the dialog.
 */
package com.ralrino.ui;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class UpdateConfirmListener implements View.OnClickListener {
    final UpdateAllView view;
    final AlertDialog dialog;

    UpdateConfirmListener(UpdateAllView view, AlertDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final List list = new ArrayList();
        for (int i = 0; i < view.items.size(); i++) {
            try {
                AppInfo app = (AppInfo) this.view.items
                        .get(i);
                DownloadTask task = app.getAdInfo();
                if (task != null) {
                    // Removing the listener first keeps any callback from start away from
                    // onProgressChanged, which would remove entries from the list this loop walks.
                    task.removeListener(this.view);
                    task.start(view.hostActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view.items.clear();
        view.adapter.setItems(this.view.items);
        this.view.adapter.notifyDataSetChanged();
        this.view.onTabSwitched(false, 0);
        this.dialog.dismiss();
    }

}
