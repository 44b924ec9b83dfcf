package com.ralrino.ui;

/**
 * Told on the main thread when a download task changes state or progress.
 */
public interface DownloadListener {
	/**
	 * progress is a percent from 0 to 100, sent again unchanged on state-only changes.
	 */
	public void onProgressChanged(DownloadTask task, int progress);
}
