/*
 * handleLoadResult posts this 500 ms after a page load ends, to resume the bitmap loader that
 * loadMore paused.
 */
package com.ralrino.ui;

class StatusRunnable
   implements Runnable
{

   final HomeRecommendPage owner;

   StatusRunnable(HomeRecommendPage homerecommendpage)
   {
 
      super();
      owner = homerecommendpage;
   }

   public void run()
   {
      owner.pageLoader.resume();
   }
}
