/*
 * bindListView installs this listener on the home list. It pauses image loading while the list
 * moves. Once scrolling stops, it resumes loading for the visible rows and may call loadMore when
 * the end of the list is reached.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener
   implements android.widget.AbsListView.OnScrollListener
{

   final HomeRecommendPage owner;

   ListScrollListener(HomeRecommendPage homerecommendpage)
   {
      
      super();
      owner = homerecommendpage;
   }

   public void reportVisibleItems()
   {
         // The minus one offsets the carousel header row, and the last position is capped at the
         // adapter count before the range goes to the bitmap loader.
         int firstVisibleItem = owner.listView.getFirstVisiblePosition()-1;
         int lastVisibleItem = owner.listView.getLastVisiblePosition();
         if(lastVisibleItem>=owner.listAdapter.getCount())
         	lastVisibleItem=owner.listAdapter.getCount();
         owner.pageLoader.setVisibleRange(firstVisibleItem, lastVisibleItem);
         owner.pageLoader.resume();
   }

   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
   {
      	// Minus two: for example, a first position of 18 with 5 visible rows gives 21, which
      	// onScrollStateChanged compares with the adapter count.
      	owner.lastVisible = (firstVisibleItem + visibleItemCount)-2;
   }

   public void onScrollStateChanged(AbsListView view, int scrollState)
   {
      int count = owner.listAdapter.getCount();
      // The states are the AbsListView constants: 0 is idle, 1 is touch scrolling and 2 is
      // flinging.
      if(scrollState == 0)
      {
    	  reportVisibleItems();
         // A load starts only when the end is reached, no load is running and more items remain,
         // for example 20 of 1000.
         if(owner.lastVisible == count && owner.loadState == 1 && owner.loadedCount < owner.totalCount)
         {
            owner.loadMoreButton.setText("正在加载中. . .");
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.loadMore();
         }
      }
      else if(scrollState == 2 || scrollState == 1){
    	  	owner.pageLoader.pause();
      }
   }
}
