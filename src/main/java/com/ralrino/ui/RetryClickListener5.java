package com.ralrino.ui;

import android.view.View;

class RetryClickListener5
   implements android.view.View.OnClickListener
{

   final HomeRecommendPage owner;

   RetryClickListener5(HomeRecommendPage homerecommendpage)
   {
      
      super();
      owner = homerecommendpage;
   }

   public void onClick(View view)
   {
      // Retrying rebuilds the whole page, which starts a fresh first load.
      owner.init();
   }
}
