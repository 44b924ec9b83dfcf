package com.jalmetix.download;

import android.content.Context;
import android.widget.Toast;

/**
 * Posted to the UI handler after a failed download: resets progress, clicks the bar and any
 * button, drops the task from the running downloads and shows a toast.
 */
final class FailureNotifier implements Runnable {
			final FileDownloader owner;
			final DownloadItemHolder item;

			FailureNotifier(FileDownloader owner,
					DownloadItemHolder item) {
				this.owner = owner;
				this.item = item;
			}

			@Override
			public void run() {
				this.item.setProgress(0);
				this.item.getProgressBar().performClick();
				// 关闭按钮
				if (this.item.getButton() != null) {
					this.item.getButton().performClick();
				}
				LocationHolder.downloadTasks.remove(this.item.getTaskKey());
				Context context = this.item.getContext();
				Toast.makeText(context, "网络不稳定,请稍后继续下载", Toast.LENGTH_LONG)
						.show();
			}
		}
