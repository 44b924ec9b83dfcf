/*
 * showError sets this listener when a network exists; a click reruns the page's full init, which
 * rebuilds the views and reloads the first page.
 */
package com.ralrino.ui;

import android.view.View;

class HomeRetryClickListener
   implements android.view.View.OnClickListener
{

   final HomeRecommendPage owner;

   HomeRetryClickListener(HomeRecommendPage homerecommendpage)
   {
      
      super();
      owner = homerecommendpage;
   }

   public void onClick(View view)
   {
      owner.init();
   }
}
