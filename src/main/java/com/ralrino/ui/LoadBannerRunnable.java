/*
 * Runs on the thread started by loadBanner and asks the loader for account data, which returns to
 * the page through uiHandler.
 */
package com.ralrino.ui;

class LoadBannerRunnable
   implements Runnable
{

   final HomeRecommendPage owner;

   LoadBannerRunnable(HomeRecommendPage homerecommendpage)
   {
      
      super();
      owner = homerecommendpage;
   }

   public void run()
   {
      owner.dataLoader.loadAccount(owner.uiHandler);
   }
}
