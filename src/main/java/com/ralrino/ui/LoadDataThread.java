/*
 * Loads the first page for the runnable's page, passing requestType, tabKey and adManager; the
 * result arrives on the page's uiHandler.
 */
package com.ralrino.ui;

class LoadDataThread extends Thread
{

   final DelayedLoadRunnable runnable;

   LoadDataThread(DelayedLoadRunnable delayedloadrunnable)
   {
      
      super();
      runnable = delayedloadrunnable;
   }

   public void run()
   {
      runnable.owner.dataLoader.loadMenuList(runnable.owner.requestType, runnable.owner.tabKey, runnable.owner.adManager, runnable.owner.uiHandler);
   }
}
