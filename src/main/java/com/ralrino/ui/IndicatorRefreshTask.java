package com.ralrino.ui;

import android.view.animation.Animation;

import com.ralrino.view.UGRectangularFlowIndicator;

/**
 * Fade-out timer of the rectangular flow indicator.
 */
public class IndicatorRefreshTask extends RefreshTask {

	/**
	 * Adds nothing to RefreshTask beyond fixing the indicator type.
	 */
	public IndicatorRefreshTask(UGRectangularFlowIndicator indicator, Animation.AnimationListener listener) {
		super(indicator, listener);
	}
}
