/*
 * Result callback for a chart click report, whose handler ignores both the result and the extra.
 */
package com.ralrino.ui;

class ChartItemCallback implements ResultCallback{
	
	final ChartItemClickListener parent;
	
	ChartItemCallback(ChartItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(ReportResult result, Object extra) {
		
	}
}
