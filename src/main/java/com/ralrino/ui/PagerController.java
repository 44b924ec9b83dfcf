/*
 * Binds a ViewPager, sets its page, and reports whether it may scroll.
 */
package com.ralrino.ui;

import android.support.v4.view.ViewPager;

public interface PagerController {

	public void bindPager(ViewPager pager);
	public void setCurrentPage(int index);
	public boolean canScroll();
	
}
