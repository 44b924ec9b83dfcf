/*
 * Stand-in for org.miscwidgets.widget.Panel (miscwidgets library, not served by any reachable
 * registry): a LinearLayout that slides its content open from the top with an interpolator and
 * tells a listener that it opened.
 */
package org.miscwidgets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class Panel extends LinearLayout {

	public interface OnPanelListener {
		void onPanelClosed(Panel panel);
		void onPanelOpened(Panel panel);
	}

	private OnPanelListener panelListener;
	private Interpolator interpolator;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnPanelListener(OnPanelListener listener) {
		panelListener = listener;
	}

	public void setInterpolator(Interpolator i) {
		interpolator = i;
	}

	/** Slides the panel open from above its place, then tells the listener. */
	public void buttonOnTouch(Context context) {
		TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		slide.setDuration(750);
		if (interpolator != null) {
			slide.setInterpolator(interpolator);
		}
		setVisibility(VISIBLE);
		startAnimation(slide);
		// Called as the slide starts, not when it ends as in miscwidgets.
		if (panelListener != null) {
			panelListener.onPanelOpened(this);
		}
	}
}
