package com.ralrino.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager with a settable page-change duration. It leaves a drag to the bound horizontal scroller
 * while that one can still scroll.
 */
public class UGViewPager extends ViewPager {
	private UGHorizontalScrollView scrollView;

	public UGViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// The pager's own scroller is private: a fixed-duration one is put in its place.
	public void setScrollDuration(final int duration) {
		try {
			// This depends on the support library's private field name; if the lookup fails, the
			// error is printed and the default duration stays.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
					super.startScroll(startX, startY, dx, dy, duration);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setHorizontalScrollView(UGHorizontalScrollView view) {
		scrollView = view;
		// Binding goes both ways: the scroll view is also told about this pager.
		view.bindPager(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// When canScroll is false and the touch's raw position lies in the scroll view's global
		// visible rect, the pager does not intercept.
		if (scrollView != null && !scrollView.canScroll()) {
			Rect rect = new Rect();
			if (scrollView.getGlobalVisibleRect(rect)
					&& rect.contains((int) event.getRawX(), (int) event.getRawY())) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
}
