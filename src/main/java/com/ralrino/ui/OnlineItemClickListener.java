package com.ralrino.ui;

import com.ralrino.ui.OnlineResult.OnlineItem;

import com.ralrino.activity.tab.UGOnlineActivity;

/**
 * On an item click, sends an async report of type 4 with the item's id and text.
 */
public class OnlineItemClickListener implements ItemActionListener {

    final UGOnlineActivity activity;

    public OnlineItemClickListener(UGOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(UserProfile itemInfo, int actionType, Object detailObj) {
        // The cast assumes every item given to this listener is an OnlineItem. Any other
        // UserProfile throws ClassCastException.
        final OnlineItem onlineItem = (OnlineItem) itemInfo;
        ReportManager manager = ReportManager.getInstance();
        manager.queryAsync(new ItemCallback(this), this.activity, 4, onlineItem.getItemId(), onlineItem.getText());
    }
}
