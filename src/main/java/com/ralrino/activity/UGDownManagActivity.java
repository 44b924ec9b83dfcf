/*
 * Download-management screen: shows the base class's nav bar with its search area hidden and hosts
 * two tabs, updatable items and download history, opening on the first. The hardware back key and
 * the back layout both finish the activity.
 */
package com.ralrino.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrino.activity.base.UGNavBaseActivity;
import com.ralrino.ui.DownloadHistoryView;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.UpdateAllView;

public class UGDownManagActivity extends UGNavBaseActivity implements
		View.OnClickListener {

	private LinearLayout backLayout;
	private TextView titleView;
	private RelativeLayout searchInfoLayout;
	private UpdateAllView updateTab;
	private DownloadHistoryView historyTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		navBar.setVisibility(View.VISIBLE);
		backLayout = (LinearLayout) ResourceHelper.getInstance().findView(this,
				"lay_back", navBar);
		titleView = (TextView) ResourceHelper.getInstance().findView(this,
				"tv_title", navBar);
		searchInfoLayout = (RelativeLayout) ResourceHelper.getInstance()
				.findView(this, "ux_search_info", navBar);
		searchInfoLayout.setVisibility(View.GONE);
		titleView.setText("下载管理");
		
		backLayout.setOnClickListener(this);
	

		// Both tabs are built from the same layout name; tab indexes follow addTab order, so
		// selectTab(0) opens the updatable tab.
		updateTab = new UpdateAllView(this, "ux_game_down_update_layout", "");
		historyTab = new DownloadHistoryView(this, "ux_game_down_update_layout", "");

		addTab("可更新", updateTab);
		addTab("下载历史", historyTab);
		selectTab(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the base class does not also handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first; only then is the back layout checked.
		super.onClick(v);
		if (v.getId() == backLayout.getId()) {
			finish();
		}
	}
}
