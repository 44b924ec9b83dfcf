/*
 * Opens system settings from the detail screen. On API levels above GINGERBREAD_MR1 it opens the
 * general settings screen; otherwise it opens the wireless settings screen.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.ralrino.activity.UGDetailActivity;

public class DetailImageSettingsClickListener implements View.OnClickListener {
   final UGDetailActivity activity;

   public DetailImageSettingsClickListener(UGDetailActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // GINGERBREAD_MR1 is API level 10, so level 11 and later take the first branch.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
         this.activity.startActivity(new Intent("android.settings.SETTINGS"));
      } else {
         this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
      }

   }

}
