/*
 * Takes the list built by UpdateLoadThread on the handler's thread and switches the update tab
 * between two states. Message 1 shows the list, the update bar and the button; message 0 hides all
 * three.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class UpdateHandler extends Handler {
    final UpdateAllView view;

    UpdateHandler(UpdateAllView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both messages carry the loader's list, which becomes the view's list here.
        this.view.items = (List) msg.obj;
        switch (msg.what) {
            case 1:
                this.view.onTabSwitched(true, this.view.items.size());
                this.view.loadingText.setVisibility(View.GONE);
                this.view.listView.setVisibility(View.VISIBLE);
                this.view.updateLayout.setVisibility(View.VISIBLE);
                // The click listener is set only here, so the update button does nothing until a
                // non-empty list has loaded.
                this.view.updateButton.setOnClickListener(view);
                this.view.adapter.setItems(this.view.items);
                this.view.adapter.notifyDataSetChanged();
                break;
            case 0:
                this.view.onTabSwitched(false, 0);
                this.view.loadingText.setVisibility(View.GONE);
                this.view.listView.setVisibility(View.GONE);
                this.view.updateLayout.setVisibility(View.GONE);
                break;
        }
    }

}
