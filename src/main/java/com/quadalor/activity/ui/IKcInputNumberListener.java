package com.quadalor.activity.ui;

/** Told by the dial tab whether digits are being typed (the tab bar then shows the call bar). */
public interface IKcInputNumberListener {
	/**
	 * Called after every edit; isInput is true while the input holds any character.
	 */
	void OnInputNumber(boolean isInput);
}
