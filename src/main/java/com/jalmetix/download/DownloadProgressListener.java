/*
 * Forwards each progress value from a running download to the manager's handler. It sends a code 1
 * message carrying the task and the value under size, so bar updates happen on the handler's
 * thread.
 */
package com.jalmetix.download;

import android.os.Message;

final class DownloadProgressListener implements ProgressListener {
	final DownloadManager manager;
	final DownloadItemHolder task;

	DownloadProgressListener(DownloadManager downloadManager,
			DownloadItemHolder downloadItemHolder) {
		manager = downloadManager;
		task = downloadItemHolder;
	}

	public void onProgress(int progress) {
		final Message message = new Message();
		message.what = 1;
		message.obj = task;
		message.getData().putInt("size", progress);
		manager.handler.sendMessage(message);
	}
}
