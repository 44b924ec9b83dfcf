package com.ralrino.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

/**
 * showError sets this listener when no network is connected, and a click opens a system settings
 * screen for the user.
 */
class HomeSettingsClickListener
   implements android.view.View.OnClickListener
{

   final HomeRecommendPage owner;

   HomeSettingsClickListener(HomeRecommendPage homerecommendpage)
   {
      
      super();
      owner = homerecommendpage;
   }

   public void onClick(View view)
   {
      // Above GINGERBREAD_MR1 (API 10) the general settings action is opened; on API 10 and below,
      // the wireless settings action is opened.
      if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
      {
         Intent intent = new Intent("android.settings.SETTINGS");
         owner.groupActivity.startActivity(intent);
      } else
      {
         Intent intent1 = new Intent("android.settings.WIRELESS_SETTINGS");
         owner.groupActivity.startActivity(intent1);
      }
   }
}
