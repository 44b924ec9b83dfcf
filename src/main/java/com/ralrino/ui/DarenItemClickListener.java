/*
 * Handles taps on an app row of DarenListAdapter. It logs the click with the row's game name and
 * report key, then reports the click through ReportManager.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.view.View;

class DarenItemClickListener implements View.OnClickListener {
   final DarenListAdapter adapter;

   DarenItemClickListener(DarenListAdapter adapter) {
      this.adapter = adapter;
   }

   public void onClick(View v) {
      // Uses the adapter's static two-second throttle, so a second tap on any row, in any adapter,
      // within that window is dropped.
      if (!DarenListAdapter.isFastClick()) {
         // The row's tag must be the AppInfo that getView set, or this cast throws.
         AppInfo appInfo = (AppInfo) v.getTag();
         ResourceHelper resources = this.adapter.resources;
         Activity activity = this.adapter.activity;
         String gameName = appInfo.getGameName();
         String reportKey = appInfo.getReportKey();
         resources.logClick(activity, gameName, reportKey, "118");
         DarenItemCallback callback = new DarenItemCallback(this);
         ReportManager.getInstance().reportClick(callback, this.adapter.activity, appInfo);
      }

   }
}
