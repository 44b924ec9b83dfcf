package com.quadalor.activity.ui;

import android.view.View;

/** A tab's activity that reacts when its already selected tab is touched again. */
public interface IKcOnTabReselectListener {
	/**
	 * The dial tab shows or hides its keypad here.
	 */
	void onTabReselect(View view);
}
