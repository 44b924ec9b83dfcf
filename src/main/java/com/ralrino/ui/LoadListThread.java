/*
 * Requests the next page, passing the previous remoteData, AppState.count, requestType and tabKey;
 * the result reaches the page through uiHandler.
 */
package com.ralrino.ui;

class LoadListThread extends Thread
{

   final HomeRecommendPage owner;

   LoadListThread(HomeRecommendPage homerecommendpage)
   {
      
      super();
      owner = homerecommendpage;
   }

   public void run()
   {
      owner.dataLoader.loadMenuPage(owner.remoteData, owner.tabKey, AppState.count, owner.requestType, owner.adManager, owner.uiHandler);
   }
}
