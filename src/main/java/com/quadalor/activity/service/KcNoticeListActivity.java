package com.quadalor.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.adapter.KcNoticeMsgAdapter;
import com.quadalor.util.KcUtil;
import com.normetix.R;

/** The stored push notices (link code 3010); refreshed on ACTION_UPDATETIPSCONTENT. */
public class KcNoticeListActivity extends KcBaseActivity {
	private KcNoticeMsgAdapter mAdapter;
	private final BroadcastReceiver refresh = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			update();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_message_list);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(R.string.notice_title);
		// Loads the stored notices before the first update, so the empty hint matches them.
		KcUtil.loadNoticeMsg(mContext);
		mAdapter = new KcNoticeMsgAdapter(this);
		((ListView) findViewById(R.id.message_list)).setAdapter(mAdapter);
		// Registered from create to destroy, so a refresh also runs while the page is in the
		// background.
		registerReceiver(refresh, new IntentFilter(getString(R.string.ACTION_UPDATETIPSCONTENT)));
		update();
		KcApplication.getInstance().addActivity(this);
	}

	private void update() {
		mAdapter.notifyDataSetChanged();
		// The empty hint shows exactly when there are no notices.
		findViewById(R.id.message_empty).setVisibility(KcUtil.noticeViewList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on return in case notices changed while another page was in front.
		update();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refresh);
		super.onDestroy();
	}
}
