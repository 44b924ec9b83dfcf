/*
 * Shows a gift list screen: onCreate reads the title and list id from the Intent, builds a
 * GiftListPage for that id, wires the back area to OnlineGiftCloseClickListener, and installs the
 * page's view as the content. onDestroy calls onHidden on the page if one was created.
 */
package com.ralrino.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrino.activity.base.UGBaseActivity;
import com.ralrino.ui.AppConfig;
import com.ralrino.ui.GiftListPage;
import com.ralrino.ui.OnlineGiftCloseClickListener;
import com.ralrino.ui.ResourceHelper;

public class UGOnlineGiftActivity extends UGBaseActivity {
	private GiftListPage tabPage;
	private TextView statusView;
	private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both views are found in the decor view before setContentView swaps in the page's layout.
        this.statusView = (TextView) ResourceHelper.getInstance().findView(this, "tv_gauge_info", getWindow().getDecorView());
		this.titleView = (TextView) ResourceHelper.getInstance().findView(this, "tv_title", getWindow().getDecorView());

		Intent i = getIntent();
		String strListTitle = i.getStringExtra(AppConfig.getInstance().listtitle);
		String strListId = i.getStringExtra(AppConfig.getInstance().listid);

		String title = "礼包";

		if (!TextUtils.isEmpty(strListTitle))
			title = strListTitle;
		this.titleView.setText(title);
		
		// The layout name and the list id, possibly null, are handed to the page.
		tabPage = new GiftListPage(this, "ux_game_layout_tab_base", strListId);
		
		LinearLayout backLay = (LinearLayout) ResourceHelper.getInstance().findView(
				this, "lay_back", getWindow().getDecorView());
		backLay.setOnClickListener(new OnlineGiftCloseClickListener(this));
		backLay.setVisibility(View.VISIBLE);
		// The status view gets its loading text but stays hidden.
		this.statusView.setVisibility(View.GONE);
		this.statusView.setText("正在加载...");
		setContentView(tabPage.getView());
		// Called after the page's view is set as content.
		tabPage.markLoaded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that follows an onCreate which failed before tabPage was
        // assigned.
        if (tabPage != null)
        	tabPage.onHidden();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
