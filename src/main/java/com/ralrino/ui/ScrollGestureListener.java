package com.ralrino.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralrino.view.UGHorizontalScrollView;

/**
 * Takes a scroll gesture that moves mainly sideways.
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final UGHorizontalScrollView view;

	public ScrollGestureListener(UGHorizontalScrollView view) {
		this.view = view;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Equal distances, including no movement, count as not sideways, so the gesture is not
		// taken.
		return Math.abs(distanceX) > Math.abs(distanceY);
	}
}
