/*
 * Stand-in for org.miscwidgets.interpolator.ElasticInterpolator (miscwidgets library, not served
 * by any reachable registry): elastic easing written from the standard easing formula.
 */
package org.miscwidgets.interpolator;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
	private final EasingType.Type type;
	private final float amplitude;
	private final float period;

	public ElasticInterpolator(EasingType.Type type, float amplitude, float period) {
		this.type = type;
		this.amplitude = amplitude;
		this.period = period;
	}

	@Override
	public float getInterpolation(float t) {
		if (t <= 0) return 0;
		if (t >= 1) return 1;
		switch (type) {
		case IN:
			return 1 - out(1 - t);
		case INOUT:
			return t < 0.5f ? (1 - out(1 - 2 * t)) / 2 : (1 + out(2 * t - 1)) / 2;
		default:
			return out(t);
		}
	}

	/** Elastic ease-out: overshoots the end and settles with a decaying sine. */
	private float out(float t) {
		float p = period <= 0 ? 0.3f : period;
		float a = amplitude;
		float s;
		if (a < 1) {
			a = 1;
			s = p / 4;
		} else {
			s = (float) (p / (2 * Math.PI) * Math.asin(1 / a));
		}
		return (float) (a * Math.pow(2, -10 * t) * Math.sin((t - s) * (2 * Math.PI) / p) + 1);
	}
}
