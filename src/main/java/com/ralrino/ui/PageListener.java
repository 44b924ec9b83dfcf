package com.ralrino.ui;

import android.view.View;

import com.ralrino.view.UGViewFlow;

/**
 * Flow indicator bound to a UGViewFlow: told of scrolls and of the view switched to.
 */
public interface PageListener {
	public void setViewFlow(UGViewFlow view);

	/**
	 * New horizontal and vertical scroll offsets, then the previous ones.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

	public void onViewSwitched(View view, int position);

	public void onPageSelected(int position);
}
