/*
 * ViewPager listener that records the selected page and calls the subclass's onIndexChanged only
 * when the selection differs from the previous one, logging the pixel offsets of the old and new
 * pages. The scroll callbacks do nothing.
 */
package com.ralrino.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.widget.ImageView;

public abstract class IndicatorPageListener implements ViewPager.OnPageChangeListener {

	private int currentIndex = 0;
	private int margin = 0;
	private int itemWidth = 0;
	private ImageView indicator;
	private int lastIndex = 0;
	private int pageSpan;
	private int interval = 10; 
	
	public void setInterval(int interval) {
		this.interval = interval;
	}

	private Animation animation = null;

	public IndicatorPageListener(int start, int one, int margin, ImageView indicator) {
		this.currentIndex = start;
		lastIndex = start;
		this.itemWidth = one;
		this.margin = margin;
		this.indicator = indicator;
		// Distance between neighbouring pages: item width plus the margin on both sides, so width
		// 100 and margin 10 give 120.
		this.pageSpan = one + margin * 2;
	}

	@Override
	public void onPageSelected(int pos) {
		ResourceHelper util = ResourceHelper.getInstance();
		util.log("@dev", "pos = " + pos + "--currIndex = " + currentIndex + "one = " + pageSpan);
		currentIndex = pos;
		// Reselecting the same page, including the start page passed to the constructor, fires
		// nothing.
		if (currentIndex != lastIndex) {

			// Offsets are page index times pageSpan; moving from page 1 to page 3 with a span of
			// 120 logs 120 and 360.
			int leftDistance = lastIndex * (pageSpan);
			int rightDistance = currentIndex * (pageSpan);
			util = ResourceHelper.getInstance();
			util.log("@dev", "rghtDistance = " + rightDistance + "--leftDistance = " + leftDistance);
			onIndexChanged(this.currentIndex);
			lastIndex = pos;
		}
	}

	public abstract void onIndexChanged(int currentIndex);

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
