package com.ralrino.ui;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralrino.view.UGCircleFlowIndicator;
import com.ralrino.view.UGRectangularFlowIndicator;

/**
 * Fade-out timer of a flow indicator: after the indicator's fade time (ms) without scrolling it
 * fades the indicator out.
 */
public class RefreshTask extends AsyncTask<Void, Void, Void> {
	final View indicator;
	final Animation.AnimationListener listener;
	/**
	 * The background loop counts this down once per sleep. It is volatile so that a resetTimer
	 * call from the UI thread is seen.
	 */
	private volatile int timer;
	private volatile boolean running = true;

	// A null listener means the indicator's own.
	public RefreshTask(View indicator, Animation.AnimationListener listener) {
		this.indicator = indicator;
		// With a null listener, the indicator itself must implement AnimationListener, or this
		// cast throws ClassCastException.
		this.listener = listener != null ? listener : (Animation.AnimationListener) indicator;
		resetTimer();
	}

	public static boolean isRunning(RefreshTask task) {
		return task.running;
	}

	public void resetTimer() {
		// Any indicator that is not a UGCircleFlowIndicator is cast to UGRectangularFlowIndicator,
		// and any other view type throws.
		timer = indicator instanceof UGCircleFlowIndicator
				? UGCircleFlowIndicator.getActiveCount((UGCircleFlowIndicator) indicator)
				: UGRectangularFlowIndicator.getState((UGRectangularFlowIndicator) indicator);
	}

	public void cancel() {
		running = false;
		cancel(true);
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Each pass sleeps at least 1 ms, so the fade waits at least the start value in ms;
		// resetTimer restarts the wait.
		while (running && timer > 0) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				return null;
			}
			timer--;
		}
		running = false;
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// AsyncTask skips onPostExecute after cancel, so cancel() stops the fade.
		Animation animation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
		animation.setAnimationListener(listener);
		if (indicator instanceof UGCircleFlowIndicator) {
			UGCircleFlowIndicator.setIndicatorAnimation((UGCircleFlowIndicator) indicator, animation);
		} else {
			UGRectangularFlowIndicator.setIndicatorAnimation((UGRectangularFlowIndicator) indicator, animation);
		}
		indicator.startAnimation(animation);
	}
}
