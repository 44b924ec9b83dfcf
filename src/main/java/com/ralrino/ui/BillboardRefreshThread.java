/*
 * Does the same work as BillboardFetchThread, but checkBillboard starts it instead when the stored
 * billboard date is at least a day away from now.
 */
package com.ralrino.ui;

class BillboardRefreshThread extends Thread
{

   final HomeRecommendPage owner;

   BillboardRefreshThread(HomeRecommendPage homerecommendpage)
   {
      
      super();
      owner = homerecommendpage;
   }

   public void run()
   {
      owner.dataLoader.loadNotice(owner.uiHandler);
   }
}
