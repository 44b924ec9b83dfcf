/*
 * Shows a bound DownloadTask's state as an action label with a matching drawable above the text,
 * refreshed on every progress callback from the task. setDownloadTask registers the button as a
 * listener and calls updateText, which maps the status to a label, passes it to applyState, then
 * lets setPercent replace the label with a percentage while the task is downloading.
 */
package com.ralrino.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrino.ui.AppInfo;
import com.ralrino.ui.DownloadListener;
import com.ralrino.ui.DownloadTask;
import com.ralrino.ui.ResourceHelper;

public class UGDownStateButton extends TextView implements DownloadListener {

	private AppInfo progressListener;

	private DownloadTask downloadTask;

	private ResourceHelper resourceHelper = ResourceHelper.getInstance();

	private String extraText;

	private String unitText;

	/**
	 * Last label passed to applyState; setPercent writes a percentage only while this equals the
	 * DOWNLOADING label, so it also records the current mode.
	 */
	private String pauseLabel = "暂停";

	private String percentSuffix = "%";

	private boolean showPercent = true;

	/**
	 * 进度值的最大值
	 */
	private int maxValue = 100;

	public UGDownStateButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public UGDownStateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public UGDownStateButton(Context context) {
		super(context);
		
	}

	private void updateText() {
		String t = "下载";
		// Status is read from the task on each call rather than from the listener arguments; a
		// status not listed keeps the NOT_DOWNLOADED label.
		switch (this.downloadTask.status) {
		case DownloadTask.NOT_DOWNLOADED:
			t = "下载";
			break;
		case DownloadTask.WAITING:
			t = "等待";
			break;
		case DownloadTask.DOWNLOADING:
			t = "暂停";
			break;
		case DownloadTask.PAUSED:
			t = "继续";
			break;
		case DownloadTask.UPDATE:
			t = "升级";
			break;
		case DownloadTask.DOWNLOADED:
			t = "安装";
			break;
		case DownloadTask.INSTALLED:
			t = "打开";
			break;
		default:
			break;

		}

		// applyState must come first because it records the label that setPercent checks, so the
		// percentage overwrites the label only in the downloading state.
		applyState(t);
		setPercent(this.downloadTask.progress);
		postInvalidate();

	}

	public DownloadTask getDownloadTask() {
		return downloadTask;
	}

	public void setPercent(int percent) {
		if (pauseLabel.equals("暂停")) {
			// Rounds to two decimals: percent 37 with maxValue 100 gives 0.37 * 10000 = 3700, then
			// 37.0, shown as 37.0%; with maxValue 200 it gives 18.5%.
			if (maxValue == 100) {
				setText(Math.round((float) percent / 100 * 10000) / 100D
						+ percentSuffix);
			} else {
				setText(Math.round((float) percent / maxValue * 10000)
						/ 100D + percentSuffix);
			}
		}
	}

	public void setProgressListener(AppInfo progressListener) {
		this.progressListener = progressListener;

	}

	public void setDownloadTask(DownloadTask downloadTask) {

		// A null task is ignored and the previous binding kept; otherwise the old task's listener
		// is removed first so its updates stop reaching this button.
		if (downloadTask != null) {
			if (this.downloadTask != null) {
				this.downloadTask.removeListener(this);
			}
			this.downloadTask = downloadTask;
			this.downloadTask.addListener(this);
			updateText();
		}
	}

	@Override
	public void onProgressChanged(DownloadTask task, int progress) {
		updateText();
	}

	public void applyState(String tip) {
		pauseLabel = tip;

		// Each of the seven labels picks its own drawable resource by name through ResourceHelper.
		int drawable_id = -1;
		if ("下载".equals(tip)) {
			drawable_id = resourceHelper.getDrawableId(getContext(),
					"ux_game_download");
			

		} else if ("暂停".equals(tip)) {
			drawable_id = resourceHelper.getDrawableId(getContext(),
					"ux_game_download02");
			

		} else if ("继续".equals(tip)) {
			drawable_id = resourceHelper.getDrawableId(getContext(),
					"ux_game_download03");

		} else if ("等待".equals(tip)) {
			drawable_id = resourceHelper.getDrawableId(getContext(),
					"ux_game_download04");

		} else if ("升级".equals(tip)) {
			drawable_id = resourceHelper.getDrawableId(getContext(),
					"ux_game_download05");

		} else if ("安装".equals(tip)) {
			drawable_id = resourceHelper.getDrawableId(getContext(),
					"ux_game_download06");

		} else if ("打开".equals(tip)) {
			drawable_id = resourceHelper.getDrawableId(getContext(),
					"ux_game_download07");

		}

		Drawable d = getContext().getResources().getDrawable(drawable_id);
		if (d != null) {
			setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
		}

		setText(tip);

	}

	public AppInfo getProgressListener() {
		return this.progressListener;
	}

	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	public void setUnitText(String unitText) {
		this.unitText = unitText;
	}

}
