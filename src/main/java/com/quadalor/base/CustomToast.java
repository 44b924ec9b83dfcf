package com.quadalor.base;

import android.content.Context;
import android.widget.Toast;

/** One reused Toast, so a new message replaces the one on screen. */
public class CustomToast {
	private final Context context;
	private Toast toast;

	public CustomToast(Context context) {
		this.context = context;
	}

	public void show(String text, int duration) {
		// Cancelling the old toast lets the new text show at once instead of queueing behind it.
		if (toast != null) {
			toast.cancel();
		}
		// Any duration other than LENGTH_LONG is shown short.
		toast = Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
	}

	public void show(int resId, int duration) {
		show(context.getString(resId), duration);
	}
}
