/*
 * Click handler for a load button paired with a progress bar. Callers feed in a state and progress
 * counts, subclasses supply startDownload, and a click either starts loading or turns the button
 * into a link to system settings.
 */
package com.ralrino.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

public abstract class DownloadButtonHandler implements View.OnClickListener {

	private Button button;
	private ProgressBar progressBar;
	private int progress;
	private int max;
	Context context;
	private int state;

	public DownloadButtonHandler(Context context, ProgressBar progressbar, Button button) {
		this.context = context;
		progressBar = progressbar;
		this.button = button;
	}

	public void setState(int networkState) {
		this.state = networkState;
		// Re-enables the button that a state-0 click disabled.
		button.setEnabled(true);
	}

	public void setProgress(int progress, int max) {
		this.progress = progress;
		this.max = max;
	}

	@Override
	public void onClick(View view) {
		switch (state) {
		// State 0 loads only while progress is below max, so with both counts at their default 0 a
		// click does nothing. The button is disabled so a second click cannot start loading again.
		case 0: {
			if (progress < max) {
				button.setEnabled(false);
				button.setText("正在加载中. . .");
				progressBar.setVisibility(View.VISIBLE);
				startDownload();
			}
			break;
		}
		case 1: {
			button.setText("网络未连接,点击此处设置网络连接");
			progressBar.setVisibility(View.GONE);
			// Replaces this handler as the button's listener, so from now on clicks open the
			// settings screen.
			button.setOnClickListener(new LoadMoreSettingsClickListener(this));
			break;
		}
		}
	}

	public abstract void startDownload();

}
