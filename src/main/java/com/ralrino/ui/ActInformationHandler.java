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



   /**
    * 11 and -11 carry the first page; 22 and -22 carry a further page. On -22 the page index is
    * stepped back so the failed page can be requested again.
    */
   public void handleMessage(Message message)
   {
      switch (message.what) {
      default:
         break;
      case 11:
    	  activity.setFirstResult((ActInfoResult)message.obj);
         activity.runShowFirstPage();
         break;
      case -11:
    	  activity.setFirstResult((ActInfoResult)message.obj);
         activity.runShowLoadError();
         break;
      case -22:
    	  activity.setMoreResult((ActInfoResult)message.obj);
    	  activity.decrementPageIndex();
    	  activity.runApplyMoreResult();
    	  break;
      case 22:
    	  activity.setMoreResult((ActInfoResult)message.obj);
    	  activity.runApplyMoreResult();
    	  break;
      };
   }
}
