package com.ralrino.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text that always scrolls (marquee), as it reports itself focused.
 */
public class UGMarqueeTextView extends TextView {

	public UGMarqueeTextView(Context context) {
		super(context);
	}

	public UGMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UGMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
