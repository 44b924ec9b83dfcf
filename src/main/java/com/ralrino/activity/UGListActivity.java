/*
 * Shows a paged list of items fetched from a server, with a footer button for loading more.
 * onCreate calls initData, which reads the title and list id from the Intent, builds the views in
 * initViews, then starts a ListLoadThread given this activity. Results come back into firstPage
 * and morePage through the public static setters, and the private render methods are reached
 * through the static call* methods. loadMore advances pageIndex, sets loadState to 0 and disables
 * the button before starting a ListRefreshThread. renderMorePage sets loadState back to 1 and
 * re-enables the button whatever the outcome.
 */
package com.ralrino.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrino.activity.base.UGBaseActivity;
import com.ralrino.ui.AppConfig;
import com.ralrino.ui.AppListResult;
import com.ralrino.ui.DownloadButtonHandler;
import com.ralrino.ui.HotGameAdapter;
import com.ralrino.ui.ListHandler;
import com.ralrino.ui.ListLoadCallback;
import com.ralrino.ui.ListLoadMoreScrollListener;
import com.ralrino.ui.ListLoadThread;
import com.ralrino.ui.ListProgressTask;
import com.ralrino.ui.ListRefreshThread;
import com.ralrino.ui.ListRetryClickListener;
import com.ralrino.ui.ListSettingsClickListener;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.ResultCodes;
import com.ralrino.ui.ServerRequester;

import java.util.List;

public class UGListActivity extends UGBaseActivity {
	
	/** 标题 */
    private String title = "游戏列表";
    /**
     * Stays null unless the Intent carries a non-empty list id extra; it is handed to
     * HotGameAdapter and exposed through getListId.
     */
    private String listId = null;
    /** 列表视图 */
    private ListView listView;
    /** "最新数据加载中"视图 */
    private TextView statusText;

    /**
     * The footer stays in the list only while loadedCount is below totalCount; totalCount keeps
     * 1000 unless the first page's title supplies a number.
     */
    private int loadedCount = 0;
    private int totalCount = 1000;
	private ServerRequester loader;
	private HotGameAdapter adapter;
	/**
	 * Starts at 1 and is incremented in loadMore before the request thread starts, so the request
	 * sees the next page number.
	 */
	private int pageIndex = 1;// 页面索引
	private AppListResult firstPage;
	private AppListResult morePage;
	/**
	 * Passed to scrollListener.setFooterState each time it changes: 0 while a load-more request is
	 * outstanding, 1 otherwise.
	 */
	private int loadState = 1;// 0 表示正在加载更多
	private ListLoadMoreScrollListener scrollListener;
	private LinearLayout footerLayout;
	private Button loadMoreButton;
	private ProgressBar progressBar;
	private DownloadButtonHandler loadMoreHelper;
    /** 消息处理者 */
    public Handler handler = new ListHandler(this);

	public static int getPageIndex(UGListActivity activity) {
		return activity.pageIndex;
	}

	/**
	 * Returns the value it stored, so a caller can assign and use the page in one expression.
	 */
	public static AppListResult setFirstPage(UGListActivity activity,
			AppListResult firstPage) {
		activity.firstPage = firstPage;
		return firstPage;
	}

	public static AppListResult setMorePage(UGListActivity activity,
			AppListResult morePage) {
		activity.morePage = morePage;
		return morePage;
	}

	public static String getListId(UGListActivity ugListActivity) {
		return ugListActivity.listId;
	}

	public static ServerRequester getLoader(UGListActivity activity) {
		return activity.loader;
	}

	public static void callRenderFirstPage(UGListActivity activity) {
		activity.renderFirstPage();
	}

	/**
	 * Must run only after firstPage has been set, since it reads firstPage without a null check.
	 */
	private void renderFirstPage() {
		statusText.setVisibility(View.GONE);
		final int size = 0;
		if (!TextUtils.isEmpty(firstPage.getTitle())) {
			// The first page's title field carries the total item count as a decimal string, e.g.
			// "35" gives totalCount 35; non-numeric text throws NumberFormatException.
			totalCount = Integer.parseInt(firstPage.getTitle());
		}
		// With a null or empty comment list, the status text is hidden and no adapter or scroll
		// listener is installed.
		if (firstPage.getComments() != null
				&& firstPage.getComments().size() > size) {
			loadedCount = firstPage.getComments().size();
			// Removing before the conditional add means repeated calls leave at most one footer
			// copy added by this method.
			listView.removeFooterView(footerLayout);
			// Example: 20 loaded of 35 total keeps the footer; 35 of 35 leaves it off.
			if (loadedCount < totalCount) {
				listView.addFooterView(footerLayout);
			}
			loadMoreHelper.setProgress(loadedCount, totalCount);
			List comments = this.firstPage.getComments();
			// Builds the download task list from the same comments; the adapter receives both
			// lists plus the list id.
			List resources = ResourceHelper.getInstance().buildDownloadTasks(comments);
			adapter = new HotGameAdapter(UGListActivity.this, comments,
					resources, this.listId);
			listView.setAdapter(adapter);
			// A fresh scroll listener is bound to each new adapter and given the current
			// loadState.
			scrollListener = new ListLoadMoreScrollListener(listView, adapter, false, true);
			scrollListener.setLoadMoreListener(new ListLoadCallback(this));
			scrollListener.setFooterState(loadState);
			listView.setOnScrollListener(scrollListener);
		}
	}

	public static void callShowFirstPageError(UGListActivity activity) {
		activity.showFirstPageError();
	}

	/**
	 * Picks the message by network type first, then by firstPage's result code, and makes the
	 * status text clickable to act on it.
	 */
	private void showFirstPageError() {
		String text = "";
		statusText.setEnabled(true);
		statusText.setVisibility(View.VISIBLE);
		if (ResourceHelper.getInstance().getNetworkType(this).equals("_NO_NETWORK")){
			text = "\n\n网络未连接\n\n点击屏幕尝试设置网络连接";
			statusText.setText(text);
			statusText.setOnClickListener(new ListSettingsClickListener(this));
		} else {
			// Codes 101001 and 201001 get the server-busy text; any other code gets the generic
			// failure text; firstPage must be non-null here.
			if (this.firstPage.getCode().equals("101001")
					|| this.firstPage.getCode().equals("201001"))
				text = "\n\n服务器网络繁忙,请稍后再试";
			else
				text = "\n\n当前加载不给力,请稍后再试";

			text += "\n\n点击屏幕尝试重新获取数据";
			statusText.setText(text);
			statusText.setOnClickListener(new ListRetryClickListener(this));
		}
	}

	public static void callRenderMorePage(UGListActivity activity) {	
		activity.renderMorePage();
	}

	private void renderMorePage() {
		// A page without code "100" is a failed request; an empty one is the end of the list, so
		// the footer is dropped.
		if (null != morePage && morePage.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
			if (morePage.getComments() != null
					&& morePage.getComments().size() > 0) {
				loadMoreButton.setText("点击此处查看更多");
				progressBar.setVisibility(View.GONE);

				// Counts accumulate across pages: 20 already shown plus 15 new gives 35, and with
				// totalCount 35 the footer is removed.
				loadedCount += morePage.getComments().size();
				if (loadedCount >= totalCount) {
					listView.removeFooterView(footerLayout);
				}
				loadMoreHelper.setProgress(loadedCount, totalCount);

				// New items are appended with download tasks built the same way as for the first
				// page.
				List resources = ResourceHelper.getInstance().buildDownloadTasks(morePage.getComments());
				adapter.addItems(morePage.getComments(), resources);
				adapter.notifyDataSetChanged();
			} else {// 为空数据的情况
				listView.removeFooterView(footerLayout);
			}
		} else {// 网络断链
			// A null page also lands here; with no network the helper is switched to state 1
			// instead of the 0 set by loadMore.
			if (ResourceHelper.getInstance().getNetworkType(this).equals("_NO_NETWORK")){
				loadMoreButton.setText("网络未连接,点击此处设置网络连接");
				progressBar.setVisibility(View.GONE);
				loadMoreHelper.setState(1);
			} else {	
				// 加载不成功的情况
				if (null != morePage
						&& morePage.getCode().equals("101001")) {
					loadMoreButton.setText("服务器网络繁忙,请稍后再试");
					progressBar.setVisibility(View.GONE);
				} else if (null != morePage
						&& morePage.getCode().equals("201001")) {
					loadMoreButton.setText("服务器网络繁忙,请稍后再试");
					progressBar.setVisibility(View.GONE);
				} else {
					loadMoreButton.setText("当前加载不给力,请稍后再试");
					progressBar.setVisibility(View.GONE);
				}
			}
		}
		// Runs on every outcome, so another load-more can start even after a failure; pageIndex is
		// not rolled back here.
		adapter.notifyDataSetChanged();

		loadState = 1;
		scrollListener.setFooterState(loadState);
		loadMoreButton.setEnabled(true);
	}

	public static Button getLoadMoreButton(UGListActivity activity) {
		return activity.loadMoreButton;
	}

	public static ProgressBar getProgressBar(UGListActivity activity) {
		return activity.progressBar;
	}

	/**
	 * Synchronized on the activity, so concurrent triggers increment pageIndex one at a time.
	 */
	private synchronized void loadMore() {
		pageIndex++;
		loadMoreHelper.setState(0);
		loadMoreButton.setEnabled(false);
		loadState = 0;
		scrollListener.setFooterState(loadState);
		new ListRefreshThread(this).start();
	}

	public static void triggerLoadMore(UGListActivity activity) {
		activity.loadMore();
	}

	public static int decrementPageIndex(UGListActivity activity) {
		// Post-decrement: with pageIndex 3 it returns 3 and leaves 2.
		return activity.pageIndex--;
	}

	/** 初始化数据. */
	public void initData() {
        // Created first so getLoader returns a requester before the load thread starts.
        loader = new ServerRequester(this);
        
		Intent i = getIntent();
		String strListTitle = i.getStringExtra(AppConfig.getInstance().listtitle);
		String strListId = i.getStringExtra(AppConfig.getInstance().listid);

		if (!TextUtils.isEmpty(strListTitle))
			title = strListTitle;
		if (!TextUtils.isEmpty(strListId))
			listId = strListId;
		titleTextView.setText(title);	
		

		initViews();
		// Started only after initViews, so the view fields the render methods use are already
		// assigned.
		new ListLoadThread(this).start();
		
		loadState = 1;
		loadMoreButton.setEnabled(true);
	}

    /** 初始化视图 */
    void initViews() {
    	// The list is looked up in rootView from the base class, while the status text comes from
    	// the window's decor view.
    	listView = (ListView) ResourceHelper.getInstance().findView(this, "ux_game_tab_content_list_listview", rootView);      
        statusText = (TextView) ResourceHelper.getInstance().findView(this, "tv_gauge_info", getWindow()
        		.getDecorView());
        statusText.setText("最新数据加载中...");
        statusText.setVisibility(View.VISIBLE);
        
		this.footerLayout = (LinearLayout) ResourceHelper.getInstance().inflateLayout(this, "ux_game_loadmore_button_layout");
		this.progressBar = (ProgressBar) ResourceHelper.getInstance().findView(this, "ux_game_loadmore_button_bar", this.footerLayout);
		this.loadMoreButton = (Button) ResourceHelper.getInstance().findView(this, "ux_game_loadmore_button", this.footerLayout);
		// Starts in state 0 and becomes the load-more button's click listener below.
		this.loadMoreHelper = new ListProgressTask(this, this, this.progressBar, this.loadMoreButton);
		this.loadMoreButton.setText("点击此处查看更多");
		this.progressBar.setVisibility(View.GONE);
		this.loadMoreHelper.setState(0);
		this.loadMoreButton.setOnClickListener(this.loadMoreHelper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData builds the views and starts the first load.
        initData();
    }
    

}
