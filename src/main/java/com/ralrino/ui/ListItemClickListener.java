/*
 * Opens the list screen for a tapped row whose tag is a ListItemTag, passing its title and id as
 * the "listtitle" and "listid" extras. It then sends an asynchronous query with code 3 and that
 * id, and the query's result is ignored. A tag without an id shows a toast instead.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrino.activity.UGListActivity;

class ListItemClickListener implements View.OnClickListener {

	final ChartListAdapter holder;

	ListItemClickListener(ChartListAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Taps on views with any other tag, or none, do nothing.
		if (v.getTag() instanceof ListItemTag) {
			ListItemTag tag = (ListItemTag) v.getTag();
			if (!TextUtils.isEmpty(tag.id)) {
				Intent intent = new Intent(holder.activity, UGListActivity.class);
				intent.putExtra("listtitle", tag.title);
				intent.putExtra("listid", tag.id);
				holder.activity.startActivity(intent);
				ReportManager.getInstance().queryAsync(new ListRequestCallback(this), holder.activity, 3, tag.id,
						null);
			} else {
				Toast.makeText(holder.activity, "亲，暂无内容哦~", Toast.LENGTH_SHORT).show();
			}

		}
	}
}
