/*
 * Handles taps on area rows. The tapped view's tag, set by AreaListAdapter, supplies the item. The
 * item's tag and value open a detail screen and are then sent as a click report whose result is
 * ignored. An item without a tag gets a short toast instead.
 */
package com.ralrino.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class AreaItemClickListener implements View.OnClickListener {

    final AreaListAdapter adapter;

    AreaItemClickListener(AreaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AreaListResult.AreaItem item = null;
        // A missing tag, or one of another type, leaves item null, so the tap ends at the toast.
        if (v.getTag() instanceof AreaListResult.AreaItem)
            item = (AreaListResult.AreaItem) v.getTag();
        if (item != null && !TextUtils.isEmpty(item.getTag())) {
            adapter.resourceHelper.openDetail(adapter.activity, item.getTag(), item.getValue(), null);
            AppInfo areaInfo = new AppInfo();
            areaInfo.setGameName(item.getTag());
            areaInfo.setReportKey(item.getValue());
            ReportManager.getInstance().reportClick(new AreaRequestCallback(this), adapter.activity, areaInfo);
        } else {
            Toast.makeText(adapter.activity, "什么都没有发生~", Toast.LENGTH_SHORT).show();
        }
    }
}
