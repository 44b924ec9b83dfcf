package com.ralrino.ui;

import android.view.MotionEvent;

/**
 * Told when the sliding menu opens or closes, and asked about touches while it is open.
 */
public interface SlidingListener {
	/**
	 * opened is true when the menu has opened and false when it has closed.
	 */
	public void onSlidingChanged(boolean opened);

	public boolean onSlidingTouch(MotionEvent event);
}
