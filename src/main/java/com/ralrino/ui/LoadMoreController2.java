package com.ralrino.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

class LoadMoreController2 extends DownloadButtonHandler
{

   final HomeRecommendPage owner;

   LoadMoreController2(HomeRecommendPage homerecommendpage, Context context, ProgressBar progressbar, Button button)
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
