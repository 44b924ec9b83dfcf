/*
 * Shows the stored messages from AppDataStore, paging through them in memory with no server call.
 * showMessages puts the first pageSize entries in the list and adds a load-more footer when more
 * remain. requestNextPage then takes the next slice and passes it to appendMessages. That method
 * adds the rows, or removes the footer when nothing is left. loadedCount and totalCount, the full
 * list size, decide when the footer goes.
 */
package com.ralrino.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrino.activity.base.UGBaseActivity;
import com.ralrino.ui.AppDataStore;
import com.ralrino.ui.DownloadButtonHandler;
import com.ralrino.ui.ListLoadMoreScrollListener;
import com.ralrino.ui.PersonalInfoAdapter;
import com.ralrino.ui.PersonalMsgLoadCallback;
import com.ralrino.ui.PersonalMsgProgressTask;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.ServerRequester;

import java.util.ArrayList;
import java.util.List;

public class UGPersonalMsgActivity extends UGBaseActivity {
	private ListView messageList;
	private PersonalInfoAdapter messageAdapter;
	private ListLoadMoreScrollListener onScroller;
	private TextView statusView;
	// 1: idle, 0: loading
	private int loadState = 1;
	/**
	 * Stays 1000 only until showMessages sets it to the number of stored messages.
	 */
	private int totalCount = 1000;
	private int pageIndex = 1;
	private int loadedCount = 0;
	private Button loadMoreButton;
	private ProgressBar loadMoreProgress;
	private LinearLayout loadMoreLayout;
	private DownloadButtonHandler loadMoreController;
	private String title = "消息中心";
	private String listId = null;

	private ServerRequester dataLoader;
	private List messages;
	/**
	 * Number of messages shown per page, for both the first slice and each later one.
	 */
	private int pageSize = 10;

	public static void onLoadMoreClicked(UGPersonalMsgActivity instance) {
		instance.requestNextPage();
	}

	/**
	 * Example: with 23 messages and 10 loaded, a slice of 10 brings the count to 20 and the footer
	 * stays; the next slice of 3 reaches 23 and removes it. A null or empty slice removes the
	 * footer at once.
	 */
	private void appendMessages(List itemList) {
		if (itemList != null && itemList.size() > 0) {
			loadMoreButton.setText("点击此处查看更多");
			loadMoreProgress.setVisibility(View.GONE);
			loadedCount = loadedCount + itemList.size();
			if (loadedCount >= totalCount)
				messageList.removeFooterView(loadMoreLayout);
			loadMoreController.setProgress(loadedCount, totalCount);

			messageAdapter.addItems(itemList);
			messageAdapter.notifyDataSetChanged();
		} else {
			messageList.removeFooterView(loadMoreLayout);
		}
		messageAdapter.notifyDataSetChanged();

		// Every call, with or without rows, ends idle with the button enabled.
		this.loadState = 1;
		onScroller.setFooterState(this.loadState);
		loadMoreButton.setEnabled(true);
	}

	public static Button getLoadMoreButton(UGPersonalMsgActivity instance) {
		return instance.loadMoreButton;
	}

	public static ProgressBar getLoadMoreProgress(UGPersonalMsgActivity instance) {
		return instance.loadMoreProgress;
	}

	private void showMessages() {
		statusView.setVisibility(View.GONE);
		if (messages != null && messages.size() > 0) {
			totalCount = messages.size();
			// loadedCount becomes the slice size only when a footer is needed. With 7 messages the
			// whole list fits, so no footer is added and the progress is set to 0/7.
			loadedCount = 0;
			List itemList = new ArrayList();
			for (int i = 0; i < pageSize && i < messages.size(); i++) {
				itemList.add(messages.get(i));
			}
			messageList.removeFooterView(loadMoreLayout);
			if (itemList.size() < totalCount) {
				messageList.addFooterView(loadMoreLayout);
				loadedCount = itemList.size();
			}
			loadMoreController.setProgress(loadedCount, totalCount);

			messageAdapter = new PersonalInfoAdapter(this, itemList);

			messageList.setAdapter(messageAdapter);
			onScroller = new ListLoadMoreScrollListener(messageList,
					messageAdapter, false, true);
			onScroller.setLoadMoreListener(new PersonalMsgLoadCallback(this));
			onScroller.setFooterState(loadState);
			messageList.setOnScrollListener(onScroller);
		} else {
			statusView.setText("当前没有任何消息噢~");
			statusView.setVisibility(View.VISIBLE);
			statusView.setEnabled(false);
		}

	}

	/**
	 * Works synchronously: the loading state it sets is undone within the same call by
	 * appendMessages.
	 */
	private synchronized void requestNextPage() {
		pageIndex++;
		loadMoreController.setState(0);
		loadMoreButton.setEnabled(false);
		loadState = 0;
		onScroller.setFooterState(loadState);
		if (messages.size() > loadedCount) {
			List itemList = new ArrayList();
			// Takes indices from loadedCount up to pageSize entries on; with 10 loaded out of 23
			// that is 10 through 19.
			for (int i = loadedCount; i < messages.size()
					&& i < loadedCount + pageSize; i++) {
				itemList.add(messages.get(i));
			}
			appendMessages(itemList);
		} else {
			appendMessages(null);
		}
	}

	void initData() {
		dataLoader = new ServerRequester(this);

		Intent intent = getIntent();
		String stitle = intent.getStringExtra("listtitle");
		if (!TextUtils.isEmpty(stitle))
			title = stitle;
		// Unlike the title, the list id is stored even when the extra is missing or empty.
		listId = intent.getStringExtra("listid");
		bindViews();
		// Read after bindViews, so that showMessages can fill the views it binds.
		messages = AppDataStore.getInstance(this)
				.getPersonalInfoList();
		this.loadState = 1;
		loadMoreButton.setEnabled(true);
		showMessages();
	}

	void bindViews() {
		messageList = (ListView) ResourceHelper.getInstance().findView(this,
				"ux_game_tab_content_list_listview", contentView);
		titleView.setText(title);
		statusView = (TextView) ResourceHelper.getInstance().findView(this,
				"tv_gauge_info", getWindow().getDecorView());
		statusView.setText("最新数据加载中...");
		statusView.setVisibility(View.VISIBLE);

		loadMoreLayout = (LinearLayout) ResourceHelper.getInstance().inflateLayout(this,
				"ux_game_loadmore_button_layout");
		loadMoreProgress = (ProgressBar) ResourceHelper.getInstance().findView(
				this, "ux_game_loadmore_button_bar", loadMoreLayout);
		loadMoreButton = (Button) ResourceHelper.getInstance().findView(this,
				"ux_game_loadmore_button", loadMoreLayout);
		loadMoreController = new PersonalMsgProgressTask(this, this,
				loadMoreProgress, loadMoreButton);
		loadMoreButton.setText("点击此处查看更多");
		loadMoreProgress.setVisibility(View.GONE);
		loadMoreController.setState(0);
		loadMoreButton.setOnClickListener(loadMoreController);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

}
