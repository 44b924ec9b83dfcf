/*
 * Applies chart load results for ChartPage on the handler's thread. What code 11 hides the tip
 * view, stores the PopChartResult and loads the chart. Code -11 stores the result and shows the
 * chart error, and other codes are ignored.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PageMessageHandler extends Handler {
	   final ChartPage owner;
	   PageMessageHandler(ChartPage chartpage)
	   {
	      super();
	      owner = chartpage;
	   }

	    @Override  
	    public void handleMessage(final Message msg) {  
	    	switch (msg.what) {
	    	case -11:
	    	{
				owner.chartResult=(PopChartResult)msg.obj;
				owner.showChartError();
	    	}break;
	    	case 11:
	    	{
	    		owner.tipView.setVisibility(View.GONE);
				owner.chartResult=(PopChartResult)msg.obj;
				owner.loadChart();
	    	}break;
	    	default:break;
			}
	}
}
