package com.ralrino.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text that always scrolls (marquee), as it reports itself focused.
 */
public class UGMarqueeTextView extends TextView {

	public UGMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		// Always reporting focus lets the marquee run without the view holding real focus.
		return true;
	}
}
