/*
 * Applies load results for the activity-information screen on the Handler's thread. Each message
 * carries an ActInfoResult in obj. Codes 11 and -11 store it as the first result and then show
 * either the first page or the load error. Codes 22 and -22 store it as the more-pages result and
 * apply it.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrino.activity.UGActInformationActivity;

public class ActInformationHandler extends Handler
{
   final UGActInformationActivity activity;

   public ActInformationHandler(UGActInformationActivity activity)
   {
      this.activity = activity;
   }



   public void handleMessage(Message message)
   {
      switch (message.what) {
      default:
         break;
      case 11:
    	  UGActInformationActivity.setFirstResult(activity, (ActInfoResult)message.obj);
         UGActInformationActivity.runShowFirstPage(activity);
         break;
      case -11:
    	  UGActInformationActivity.setFirstResult(activity, (ActInfoResult)message.obj);
         UGActInformationActivity.runShowLoadError(activity);
         break;
      case -22:
    	  UGActInformationActivity.setMoreResult(activity, (ActInfoResult)message.obj);
    	  // The failed more-page case (-22) differs from 22 only by this step, which decrements
    	  // the page index before the result is applied.
    	  UGActInformationActivity.decrementPageIndex(activity);
    	  UGActInformationActivity.runApplyMoreResult(activity);
    	  break;
      case 22:
    	  UGActInformationActivity.setMoreResult(activity, (ActInfoResult)message.obj);
    	  UGActInformationActivity.runApplyMoreResult(activity);
    	  break;
      };
   }
}
