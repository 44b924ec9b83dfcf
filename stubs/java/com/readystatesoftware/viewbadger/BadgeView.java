/*
 * Stand-in for com.readystatesoftware.viewbadger.BadgeView (not served by any reachable registry):
 * a small TextView laid over a corner of its target view.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;

	private final View target;
	private int position = POSITION_TOP_RIGHT;
	private int marginH, marginV;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setVisibility(GONE);
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		marginH = horizontal;
		marginV = vertical;
	}

	public void setBadgePosition(int position) {
		this.position = position;
	}

	/** Wraps the target in a FrameLayout (once) and shows the badge in its corner. */
	public void show() {
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout frame;
		if (parent instanceof FrameLayout && parent.getTag() == BadgeView.class) {
			frame = (FrameLayout) parent;
		} else {
			if (parent == null) return;
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			frame = new FrameLayout(getContext());
			frame.setTag(BadgeView.class);
			parent.addView(frame, index, lp);
			frame.addView(target);
		}
		// Only top-left is honoured; the library's bottom and centre positions all land top right
		// here.
		FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | (position == POSITION_TOP_LEFT ? Gravity.LEFT : Gravity.RIGHT));
		blp.setMargins(marginH, marginV, marginH, marginV);
		if (getParent() == null) {
			frame.addView(this, blp);
		}
		setVisibility(VISIBLE);
	}
}
