/*
 * A tab listing apps with pending updates, plus one button to update them all. markLoaded builds
 * the views and starts UpdateLoadThread, which registers this view on each update task and hands
 * the list to UpdateHandler. The handler either shows the list or hides everything when it is
 * empty. The update button opens a confirmation dialog, and onProgressChanged drops apps whose
 * task has left the update state.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UpdateAllView extends TabView implements View.OnClickListener, DownloadListener {
    /**
     * Created with the view, so it handles messages on the thread that constructed this tab.
     */
    Handler handler = new UpdateHandler(this);
    Activity hostActivity;
    AppDataStore manager;
    private ResourceHelper resources;
    UpdateListAdapter adapter;
    /**
     * Holds AppInfo objects; every cast in this class assumes that element type.
     */
    List items;
    TextView loadingText;
    Button updateButton;
    LinearLayout updateLayout;
    ListView listView;

    public UpdateAllView(Activity act, String key, String label) {
        super(act, key, label);

        hostActivity = act;
        resources = ResourceHelper.getInstance();
        manager = AppDataStore.getInstance(hostActivity);
        items = new ArrayList();
    }

    private void loadUpdateList() {
        new UpdateLoadThread(this).start();
    }

    private void initViews() {
        adapter = new UpdateListAdapter(this.hostActivity, this);
        updateButton = ((Button) ResourceHelper.getInstance().findView(hostActivity, "btn_update", view));
        loadingText = ((TextView) resources.findView(hostActivity, "tv_loading", view));
        listView = ((ListView) resources.findView(hostActivity, "listView", view));
        updateLayout = ((LinearLayout) resources.findView(hostActivity, "lay_update", view));
        listView.setAdapter(adapter);
        loadingText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        updateLayout.setVisibility(View.GONE);
    }

    private void showExitDialog() {
        // Shows the dialog and then sets its content view. The layout's checkbox is hidden, and
        // its two buttons are wired to UpdateConfirmListener and DialogCancelListener.
        AlertDialog dialog = new AlertDialog.Builder(this.hostActivity).create();
        dialog.show();
        View content = this.resources.inflateLayout(
                hostActivity, "ux_game_exit_down");
        dialog.setContentView(content);
        TextView textError = (TextView) this.resources.findView(
                hostActivity, "textView2", content);
        CheckBox checkBox = (CheckBox) this.resources.findView(
                hostActivity, "ux_game_checkbox", content);
        textError.setText("您确定要全部更新吗？");
        checkBox.setVisibility(View.GONE);
        Button btnSure = (Button) this.resources.findView(
                hostActivity, "ux_game_sure", content);
        btnSure.setOnClickListener(new UpdateConfirmListener(this, dialog));
        Button btnCancel = (Button) this.resources.findView(
                hostActivity, "ux_game_cancel", content);
        btnCancel.setOnClickListener(new DialogCancelListener(this, dialog));
    }

    @Override
    public void onProgressChanged(DownloadTask task, int source) {
        for (int i = 0; i < items.size(); i++) {
            try {
                AppInfo app = (AppInfo) items.get(i);
                DownloadTask down = app.getAdInfo();
                // Matches by identity: an app is dropped only when its attached task is this same
                // object and its state is no longer UPDATE. It then stops listening to that task.
                if ((task == down) && (down.state != DownloadTask.UPDATE)) {
                    task.removeListener(this);
                    items.remove(app);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tells the tab whether any apps remain and how many; for example, true and 3 after one of
        // four leaves.
        if (items.size() == 0) {
            onTabSwitched(false, 0);
        } else {
            onTabSwitched(true, items.size());
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void markLoaded() {
        super.markLoaded();

        // The views have to exist before the loader starts, because UpdateHandler writes into them
        // when the list arrives.
        initViews();

        loadUpdateList();
    }

    @Override
    public void requestFocus() {
        super.requestFocus();
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Unregisters from every listed task so a hidden tab gets no progress callbacks.
        for (Object item1 : items) {
            final AppInfo item = (AppInfo) item1;
            DownloadTask downloadInfo = item.getAdInfo();
            if (downloadInfo != null) {
                downloadInfo.removeListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        int buttonId = updateButton.getId();
        // Opens the dialog only for the update button, which UpdateHandler registers this view on.
        if (viewId == buttonId) {
            showExitDialog();
        }
    }

}
