package com.jalmetix.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A row button that carries an id (3 continue, 4 pause) and a pause flag.
 */
public class JZADButton extends Button {
	/**
	 * Row id and pause flag are only stored here; the button's drawing and click handling do not
	 * read them.
	 */
	private int mId;
	private boolean pause;

	public JZADButton(Context context) {
		super(context);
	}

	public JZADButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JZADButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Named setmId so that it does not override View.setId; the view id and the row id stay
	 * separate.
	 */
	public void setmId(int mId) {
		this.mId = mId;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}
}
