package com.jalmetix.download;

import android.view.View;

import com.jalmetix.common.component.JZADProgressBar;

/**
 * A row's download bar. Its label tells what a tap does: 暂停 pauses the running download (it can
 * then be continued), 安装 installs, 打开 opens, any other starts or continues the download. Here
 * setPause(true) means "running".
 */
final class DownloadClickListener implements View.OnClickListener {
	final ResultAdapter adapter;
	final AdInfo item;

	DownloadClickListener(ResultAdapter adapter, AdInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View view) {
		JZADProgressBar bar = (JZADProgressBar) view;
		String label = bar.getText_label();
		if ("暂停".equals(label)) {
			bar.setPause(false);
			bar.setText_label("继续");
			bar.invalidate();
			// The task leaves the running downloads, so that 继续 starts it again from its ranges.
			LocationHolder.downloadTasks.remove(item.getAdId());
			LocationHolder.clickTimes.remove(item.getAdId());
			return;
		}
		if (!"安装".equals(label) && !"打开".equals(label)) {
			bar.setPause(true);
			bar.setText_label("暂停");
			bar.invalidate();
		}
		ResultAdapter.downloadManager.addTask(new DownloadItemHolder(adapter.activity, bar, item.getLink(), item, adapter.getType(), adapter.clickType()));
	}
}
