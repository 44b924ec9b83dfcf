package com.ralrino.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The store tips ("secretary") list: one row per suggested app, showing its name.
 */
public class UxSecretaryAdapter extends BaseAdapter {
	final Activity activity;
	final SecretaryResult result;

	public UxSecretaryAdapter(Activity activity, SecretaryResult result) {
		this.activity = activity;
		this.result = result;
	}

	/**
	 * A null result and null options both read as an empty list, so the count is 0 and no row is
	 * built.
	 */
	private List<AppInfo> apps() {
		return result == null || result.getOptions() == null ? java.util.Collections.<AppInfo>emptyList()
				: result.getOptions();
	}

	@Override
	public int getCount() {
		return apps().size();
	}

	@Override
	public Object getItem(int position) {
		return apps().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a recycled TextView is reused; any other convertView is replaced by a new TextView.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		// 20 is raw pixels on every side, not dp.
		row.setPadding(20, 20, 20, 20);
		row.setText(apps().get(position).getRanking());
		return row;
	}
}
