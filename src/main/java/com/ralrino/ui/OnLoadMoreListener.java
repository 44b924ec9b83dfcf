/*
 * Callback the scroll listener fires when the list's end is reached.
 */
package com.ralrino.ui;

public interface OnLoadMoreListener {

	public void onLoadMore();
	
}
