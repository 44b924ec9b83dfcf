/*
 * scheduleBillboardCheck posts this to uiHandler; when it runs it only starts a
 * DelayedBillboardThread, so the check itself runs off the UI thread.
 */
package com.ralrino.ui;

class DelayedBillboardRunnable
   implements Runnable
{

   final HomeRecommendPage owner;

   DelayedBillboardRunnable(HomeRecommendPage homerecommendpage)
   {
      
      super();
      owner = homerecommendpage;
   }

   public void run()
   {
      (new DelayedBillboardThread(this)).start();
   }
}
