package com.jalmetix.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The Gallery of the banner carousel and of the push image viewer.
 */
public class JZADGallery extends Gallery {

	/**
	 * All three constructors are kept so the view can be built in code as well as inflated from
	 * layout XML.
	 */
	public JZADGallery(Context context) {
		super(context);
	}

	public JZADGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JZADGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
