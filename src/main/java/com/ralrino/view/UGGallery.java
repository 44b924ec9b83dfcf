package com.ralrino.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that moves one item per fling instead of coasting through several.
 */
public class UGGallery extends Gallery {

	public UGGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UGGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UGGallery(Context context) {
		super(context);
	}

	private boolean isScrollingRight(MotionEvent e1, MotionEvent e2) {

		return e2.getX() > e1.getX();

	}

	/**
	 * Moves by a single item per fling, like a D-pad key press.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Check if scrolling left or right

		if (isScrollingRight(e1, e2)) {

			// A rightward swipe shows the previous item, matching a left D-pad press; the null
			// KeyEvent is passed straight to Gallery's onKeyDown.
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {

			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}

		// Always consumes the fling so Gallery's own momentum scroll does not also run.
		return true;
	}

}
