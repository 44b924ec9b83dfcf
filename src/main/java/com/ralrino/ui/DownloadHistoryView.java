/*
 * A tab that lists downloads in two groups: tasks waiting, downloading or paused, and tasks
 * downloaded or installed and ready. markLoaded builds the views and shows only the loading text.
 * Each requestFocus then starts a GroupLoadThread, which fills groups off the UI thread and
 * signals GroupHandler; the handler reveals the list and gives both groups to the adapter.
 * markLoaded has to run before the first load finishes, because the handler writes into views that
 * initViews assigns.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DownloadHistoryView extends TabView {
    /**
     * Once loaded, holds exactly two ItemLists: index 0 for in-progress tasks and index 1 for
     * finished ones.
     */
    List groups;
    DownloadManagerAdapter adapter;
    LinearLayout updateLayout;
    TextView loadingText;
    private ResourceHelper resources;
    Handler handler = new GroupHandler(this);
    AppDataStore manager;
    Activity hostActivity;
    ListView listView;

    public DownloadHistoryView(Activity act, String key, String label) {
        super(act, key, label);
        hostActivity = act;
        resources = ResourceHelper.getInstance();
        groups = new ArrayList();
        manager = AppDataStore.getInstance(act);
    }

    private void loadGroups() {
        new GroupLoadThread(this).start();
    }

    private void initViews() {
        adapter = new DownloadManagerAdapter(this.hostActivity);
        loadingText = ((TextView) resources.findView(
                hostActivity, "tv_loading", view));
        listView = ((ListView) resources.findView(hostActivity, "listView", view));
        updateLayout = ((LinearLayout) resources.findView(
                hostActivity, "lay_update", view));
        listView.setAdapter(adapter);
        listView.setCacheColorHint(0);
        loadingText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        updateLayout.setVisibility(View.GONE);
    }

    @Override
    public void markLoaded() {
        super.markLoaded();

        initViews();
    }

    @Override
    public void requestFocus() {
        super.requestFocus();

        loadGroups();
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Uses the adapter created in initViews, so it relies on markLoaded having run.
        adapter.detachListeners();
    }
}
