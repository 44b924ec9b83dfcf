/*
 * Reacts to a page swipe by recording the new page on the activity, updating the tab indicators,
 * marking that page's TabView as loaded and giving it focus.
 */
package com.ralrino.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.ralrino.activity.base.UGNavBaseActivity;

public class NavPageChangeListener implements ViewPager.OnPageChangeListener {
	final UGNavBaseActivity activity;
	private Context context;

	public NavPageChangeListener(UGNavBaseActivity activity, Context ctx) {
		this.activity = activity;
		this.context = ctx;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Any exception, such as a position outside the tab list or a wrong element type, is printed
	 * and swallowed, leaving later steps undone.
	 */
	public void onPageSelected(int position) {
		try {
			UGNavBaseActivity.setCurrentPage(activity, position);
			UGNavBaseActivity.updateTabSelection(activity, position);
			TabView curTabView = (TabView) UGNavBaseActivity.getTabViews(activity).get(position);
			// Only the flag is set here; no load is started from this listener.
			if (!curTabView.loaded) {
				curTabView.markLoaded();
			}
			curTabView.requestFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
