/*
 * initViews posts this with a 10 ms delay; it runs on the handler's thread and starts a
 * LoadDataThread, which fetches the first page in the background.
 */
package com.ralrino.ui;

class DelayedLoadRunnable
   implements Runnable
{

   final HomeRecommendPage owner;

   DelayedLoadRunnable(HomeRecommendPage homerecommendpage)
   {
      
      super();
      owner = homerecommendpage;
   }

   public void run()
   {
      (new LoadDataThread(this)).start();
   }
}
