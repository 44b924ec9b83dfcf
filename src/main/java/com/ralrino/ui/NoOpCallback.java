/*
 * A ResultCallback tied to a ChartPage that does nothing when onResult is called.
 */
package com.ralrino.ui;

class NoOpCallback implements ResultCallback {
	   final ChartPage owner;
	   NoOpCallback(ChartPage chartpage)
	   {
	      super();
	      owner = chartpage;
	   }


	@Override
	public void onResult(ReportResult httpResult, Object data) {
	}
}
