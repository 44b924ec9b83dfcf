/*
 * Carries out a delete the user confirmed in the adapter's dialog. Type 1 removes one entry
 * through deleteItem; any other type empties a whole group. Both paths first show a progress
 * dialog, then send a message to the adapter's handler, which closes the dialogs and refreshes the
 * list.
 */
package com.ralrino.ui;

import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ConfirmDeleteClickListener implements View.OnClickListener {

	final DownloadManagerAdapter adapter;
	final int type;
	final AppInfo item;
	final ItemList group;

	ConfirmDeleteClickListener(final DownloadManagerAdapter adapter, final int po, final AppInfo info,
			final ItemList group) {
		this.adapter = adapter;
		this.type = po;
		this.item = info;
		this.group = group;
	}

	public void onClick(final View v) {

		if (this.type == 1) {
			this.adapter.showProgress("正在删除...");
			this.adapter.deleteItem(this.item);
			this.adapter.handler
					.sendEmptyMessage(1);
		} else {
			this.adapter.showProgress("正在删除...");
			List list = new ArrayList();
			// Walks backwards so that removing an entry does not shift the indices still to visit.
			// Entries that are not AppInfo, such as the group's Integer header, stay in the group.
			for (int i = this.group
					.getCount() - 1; i >= 0; i--) {
				// Each entry gets its own try, so one failure does not stop the rest.
				try {
					Object o = this.group
							.getItem(i);
					if (o instanceof AppInfo) {
						final AppInfo item = (AppInfo) o;
						final DownloadTask task = item
								.getAdInfo();

						// For installed apps only the file at task.filePath is removed; every
						// other task is deleted through the task itself.
						if (task.state == DownloadTask.INSTALLED) {
							File file = new File(task.filePath);
							if (file.exists()) {
								file.delete();
							}
							task.removeListener(this.adapter);
						} else {
							task.removeListener(this.adapter);
							task.delete(this.adapter.context); // delete
							// download task
						}
						list.add(item);
						this.group
								.removeItem(item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.adapter.handler
					.sendEmptyMessage(0);
		}
	}
}
