/*
 * Sets itself as the click listener of each view in the list and forwards every click to the
 * subclass's onItemClick. It marks the initial view selected, but setSelectedView only stores a
 * view and does not change its selected state.
 */
package com.ralrino.ui;

import android.view.View;

import java.util.List;

public abstract class TabSelector implements View.OnClickListener {

	private List items;
	private View selectedView = null;

	public TabSelector(List items, View selected) {
		this.items = items;
		for (int i = 0; i < items.size(); ++i) {
			((View) items.get(i)).setOnClickListener(this);
		}
		this.selectedView = selected;
		this.selectedView.setSelected(true);
	}

	public View getSelectedView() {
		return selectedView;
	}

	public abstract void onItemClick(View v);

	public void setSelectedView(View selectedView) {
		this.selectedView = selectedView;
	}

	@Override
	public void onClick(View v) {
		onItemClick(v);
	}

}
