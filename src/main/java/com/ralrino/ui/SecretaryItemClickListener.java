package com.ralrino.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a suggested app opens its detail.
 */
public class SecretaryItemClickListener implements AdapterView.OnItemClickListener {
	final UxSecretaryAdapter adapter;

	public SecretaryItemClickListener(UxSecretaryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem returns the result's option at this position, so the cast needs that list to
		// hold AppInfo.
		AppInfo app = (AppInfo) adapter.getItem(position);
		// The detail is opened by game name and report key, with null as the last argument.
		ResourceHelper.getInstance().openDetail(adapter.activity, app.getGameName(), app.getReportKey(), null);
	}
}
