/*
 * Horizontal scroller that owns touches while its content can still move and hands them to a bound
 * UGViewPager once the content is scrolled to its right end. The first child's measured width is
 * cached lazily on the first intercept or touch, and canScroll compares it with the right edge of
 * the padded visible area.
 */
package com.ralrino.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.ralrino.ui.PagerController;
import com.ralrino.ui.ScrollGestureListener;

public class UGHorizontalScrollView extends HorizontalScrollView implements
		PagerController {

	private int childWidth =0;

	private UGViewPager pager;

	private GestureDetector gestureDetector;

	public UGHorizontalScrollView(Context pContext) {

		super(pContext);

		gestureDetector = new GestureDetector(new ScrollGestureListener(this));
	}

	@Override
	public boolean canScroll() {

		// True once the right edge of the padded viewport reaches the child's end: child 1000,
		// width 320, padding 10 each side, scrollX 700 gives 700 + 300 = 1000, so true. Stays
		// false while the width is unknown.
		return childWidth != 0
				&& (getScrollX() + getWidth() - getPaddingLeft() - getPaddingRight()) >= childWidth;

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = false;

		if (childWidth == 0) {
			setChildWidth(getChildAt(0).getMeasuredWidth());
		}
		
		
		// Intercepting whenever the end isn't reached keeps children from consuming drags meant
		// for scrolling.
		if (!canScroll()) {

			result = true;

		}

		return result;
	}

	@Override
	public void setCurrentPage(int offset) {
		int a_offset = offset;

		// Clamps a rightward step to the distance left: child 1000, right edge at 900, offset 150
		// gives 100.
		if ((int) Math
				.abs(childWidth
						- (getScrollX() + getWidth() - getPaddingLeft() - getPaddingRight())) < Math
				.abs(offset)
				&& offset > 0) {
			a_offset = (int) Math
					.abs(childWidth
							- (getScrollX() + getWidth() - getPaddingLeft() - getPaddingRight()));

		}

		this.scrollBy(a_offset, 0);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = false;

		// take the child's width on first use
		if (childWidth == 0) {
			setChildWidth(getChildAt(0).getMeasuredWidth());
		}

		// At the end the pager may intercept again, and false is returned so the event is not
		// consumed here.
		if (canScroll()) {

			if (pager != null) {
				pager.requestDisallowInterceptTouchEvent(false);
			}

		} else {

			// Action 2 is ACTION_MOVE: while dragging short of the end, the pager is told not to
			// intercept, so this view keeps scrolling.
			if (event.getAction() == 2) {

				if (pager != null) {
					pager.requestDisallowInterceptTouchEvent(true);
				}

			}

			result = super.onTouchEvent(event);

		}

		return result;
	}

	@Override
	public void bindPager(ViewPager pager) {
		this.pager = (UGViewPager) pager;

	}

	public UGHorizontalScrollView(Context pContext, AttributeSet pAttrs) {

		super(pContext, pAttrs);

		gestureDetector = new GestureDetector(new ScrollGestureListener(this));

	}

	public UGHorizontalScrollView(Context pContext, AttributeSet pAttrs,
			int pDefStyle) {

		super(pContext, pAttrs, pDefStyle);

		gestureDetector = new GestureDetector(new ScrollGestureListener(this));

	}

	public void setChildWidth(int width) {
		this.childWidth = width;
	}

}
