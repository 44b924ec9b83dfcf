/*
 * Ties the footer's progress bar and load-more button to HomeRecommendPage. initViews registers it
 * as the button's click listener. Its startDownload hook is redirected to the owner's loadMore.
 */
package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

class HomeLoadMoreController extends DownloadButtonHandler
{

   final HomeRecommendPage owner;

   HomeLoadMoreController(HomeRecommendPage homerecommendpage, Context context, ProgressBar progressbar, Button button)
   {
      
      super(context, progressbar, button);
      owner = homerecommendpage;
   }

   @Override
public void startDownload()
   {
      owner.loadMore();
   }
}
