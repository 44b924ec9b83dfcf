/*
 * Click handler for an update row's button: when the item has a download task, it starts the task
 * and removes the item from the adapter's list. It then reports the remaining count to the tab
 * (false and 0 when none remain) and refreshes the list. Items without a task are ignored.
 */
package com.ralrino.ui;

import android.view.View;

class DeleteItemClickListener implements View.OnClickListener {

	final UpdateListAdapter adapter;
	final AppInfo item;

	DeleteItemClickListener(UpdateListAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		DownloadTask task = item.getAdInfo();
		if (task != null){
			task.start(adapter.context);
			this.adapter.items.remove(item);
			if (adapter.items.isEmpty()){
				this.adapter.callback.onTabSwitched(false, 0);
			}else{
				this.adapter.callback.onTabSwitched(true, this.adapter.items.size());
			}
			this.adapter.notifyDataSetChanged();
		}
	}
}
