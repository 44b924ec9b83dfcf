package com.ralrino.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ralrino.activity.tab.UGOnlineActivity;

/**
 * Load-more control for the online list. startDownload resets the button text, shows the progress
 * bar and asks the activity to request the next page.
 */
public class LoadMoreTask extends DownloadButtonHandler {
    final UGOnlineActivity activity;

    public LoadMoreTask(UGOnlineActivity activity, Context context, ProgressBar loadBar, Button loadBtn) {
        super(context, loadBar, loadBtn);
        this.activity = activity;
    }

    @Override
    public void startDownload() {
        UGOnlineActivity.getLoadMoreButton(this.activity).setText("点击此处查看更多");
        UGOnlineActivity.getLoadMoreBar(this.activity).setVisibility(View.VISIBLE);
        UGOnlineActivity.requestNextPage(this.activity);
    }
}
