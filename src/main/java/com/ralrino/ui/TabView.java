/*
 * Wraps one tab page: a layout inflated by name at construction, a public loaded flag that other
 * code reads and sets through markLoaded, and a loadTab call that starts a new background request
 * on every call.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.view.View;

import com.ralrino.activity.base.UGNavBaseActivity;

public class TabView {
	private String layoutName = null;
	
	protected Activity activity;
	protected View view;

	public boolean loaded = false;

	protected String tabKey = null;

	public TabView(Activity activity,String layoutName,String key) {
		this.activity = activity;
		this.layoutName = layoutName;
		
		this.view = ResourceHelper.getInstance().inflateLayout(activity, this.layoutName);

		this.tabKey = key;
	}

	public void loadTab(String tabId) {
		new TabIdLoadThread(this, tabId).start();
	}

	/**
	 * Requires the activity to be a UGNavBaseActivity, else the cast throws.
	 */
	public void onTabSwitched(boolean bl, int code) {
		((UGNavBaseActivity) this.activity).onTabStateChanged(this, bl, code);
	}

	public void onShown() {
	}

	public void onHidden() {
		
	}

	public void markLoaded() {
		this.loaded = true;
	}

	public View getView() {
		// Re-inflates lazily if inflation left the view null.
		if(this.view == null){
			this.view  = ResourceHelper.getInstance().inflateLayout(activity, this.layoutName);
		}
		return this.view;
	}

	public void requestFocus() {
		this.view.requestFocus();
	}
}
