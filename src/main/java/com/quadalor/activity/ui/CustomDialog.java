package com.quadalor.activity.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.quadalor.base.KcCustomDialog;

/** Builder of the app's title/message/two-button dialog (KcCustomDialog). */
public class CustomDialog {
	public static class Builder {
		private final Context context;
		private String title, message, positive, negative;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positive = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negative = text;
			negativeListener = listener;
			return this;
		}

		/** The dialog; a button calls its listener with the dialog, a null listener just dismisses. */
		public Dialog create() {
			// Each create builds a new dialog, so one builder can make several.
			final KcCustomDialog dialog = new KcCustomDialog(context);
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setPositiveButtonName(positive);
			// The positive button always gets a handler, even when no text was set; it dismisses
			// first, then calls the listener.
			dialog.setPositiveButtonListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					// The listener field is read at click time, so setting a new listener on the
					// builder after create still changes this dialog's callback.
					if (positiveListener != null) {
						positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});
			// The negative button is configured only when text was given; a null listener then
			// just dismisses.
			if (negative != null) {
				dialog.setNegativeButtonName(negative);
				dialog.setNegativeButtonListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						if (negativeListener != null) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					}
				});
			}
			return dialog;
		}
	}
}
