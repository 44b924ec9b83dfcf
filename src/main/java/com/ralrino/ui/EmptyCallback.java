/*
 * Result callback used for rank-list report queries; it ignores every result and extra.
 */
package com.ralrino.ui;

final class EmptyCallback implements ResultCallback {
	final RankListPage owner;
	EmptyCallback(RankListPage owner){
	    this.owner = owner;
	}

	@Override
	public void onResult(ReportResult result, Object extra) {
	}
}
