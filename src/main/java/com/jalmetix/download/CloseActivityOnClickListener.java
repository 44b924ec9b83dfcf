/*
 * When clicked, hides the soft keyboard if a view has focus, then waits 200 ms and finishes the
 * search page's activity.
 */
package com.jalmetix.download;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CloseActivityOnClickListener implements View.OnClickListener {
	final SearchPage controller;

	CloseActivityOnClickListener(SearchPage page) {
		this.controller = page;
	}

	@Override
	public void onClick(View v) {
		if (controller.activity.getCurrentFocus() != null) {
			((InputMethodManager) controller.activity.getSystemService("input_method")).hideSoftInputFromWindow(controller.activity
					.getCurrentFocus().getWindowToken(), 2);
		}
		try {
			Thread exit = new Thread();
			// Static Thread.sleep blocks the thread running onClick; an interrupt still finishes
			// the activity.
			exit.sleep(200);
			controller.activity.finish();;
		} catch (InterruptedException e) {
			controller.activity.finish();
			e.printStackTrace();
		}
	}

}
