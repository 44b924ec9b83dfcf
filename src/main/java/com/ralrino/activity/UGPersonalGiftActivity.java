/*
 * Shows the user's gifts as a paged list fetched in the background. initData reads the title and
 * list id from the launching intent, binds the views and starts a load thread for the first page.
 * That page is shown by showGifts, or showLoadError offers a retry. Each further page is requested
 * by requestNextPage, which marks the footer as loading and starts a refresh thread; showNextPage
 * then appends the rows and returns to idle. Static wrappers give the helper classes it creates
 * access to its private fields and display steps.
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
import com.ralrino.ui.DownloadButtonHandler;
import com.ralrino.ui.GiftListResult;
import com.ralrino.ui.ListLoadMoreScrollListener;
import com.ralrino.ui.PersonalGiftAdapter;
import com.ralrino.ui.PersonalGiftHandler;
import com.ralrino.ui.PersonalGiftLoadCallback;
import com.ralrino.ui.PersonalGiftLoadThread;
import com.ralrino.ui.PersonalGiftProgressTask;
import com.ralrino.ui.PersonalGiftRefreshThread;
import com.ralrino.ui.PersonalGiftRetryClickListener;
import com.ralrino.ui.PersonalGiftSettingsClickListener;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.ServerRequester;

import java.util.List;

public class UGPersonalGiftActivity extends UGBaseActivity {
	private ListView giftList;
	private PersonalGiftAdapter giftAdapter;
	private ListLoadMoreScrollListener onScroller;
	private TextView statusView;
	// 1: idle, 0: loading
	private int loadState = 1;
	/**
	 * Stays -1 until the first page's title gives a count; with -1 the test loadedCount <
	 * totalCount fails, so no load-more footer is added.
	 */
	private int totalCount = -1;
	private int pageIndex = 1;
	private int loadedCount = 0;
	private Button loadMoreButton;
	private ProgressBar loadMoreProgress;
	private LinearLayout loadMoreLayout;
	private DownloadButtonHandler loadMoreController;
	private String title = "我的礼包";
	private String listId = null;

	/**
	 * Handler built around this activity; public so helper classes can post to it.
	 */
	public Handler handler = new PersonalGiftHandler(this);
	private ServerRequester dataLoader;
	private GiftListResult firstPage;
	private GiftListResult nextPage;

	/**
	 * These static accessors let helper classes in com.ralrino.ui read and set private state. Each
	 * setter returns the value it was given.
	 */
	public static GiftListResult setFirstPage(UGPersonalGiftActivity instance,
			GiftListResult firstPage) {
		instance.firstPage = firstPage;
		return firstPage;
	}

	public static String getListId(UGPersonalGiftActivity instance) {
		return instance.listId;
	}

	public static int getPageIndex(UGPersonalGiftActivity instance) {
		return instance.pageIndex;
	}

	public static GiftListResult setNextPage(UGPersonalGiftActivity instance,
			GiftListResult nextPage) {
		instance.nextPage = nextPage;
		return nextPage;
	}

	public static ServerRequester getDataLoader(UGPersonalGiftActivity instance) {
		return instance.dataLoader;
	}

	/**
	 * Needs firstPage to be set before it runs; a non-empty title must be a decimal integer, or
	 * parseInt throws NumberFormatException.
	 */
	private void showGifts() {
		statusView.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(firstPage.getTitle()))
			totalCount = Integer.parseInt(firstPage.getTitle());

		if (firstPage.getItems() != null && firstPage.getItems().size() > 0) {
			loadedCount = firstPage.getItems().size();
			// Removing the footer first keeps a repeated call from adding a second one. Example:
			// title "25" and 10 items add the footer and set progress to 10/25.
			giftList.removeFooterView(loadMoreLayout);
			if (loadedCount < totalCount) {
				giftList.addFooterView(loadMoreLayout);
			}

			loadMoreController.setProgress(loadedCount, totalCount);

			List itemList = firstPage.getItems();
			giftAdapter = new PersonalGiftAdapter(this, itemList);

			giftList.setAdapter(giftAdapter);
			// The scroll listener is rebuilt for each new adapter; it starts with the current
			// loadState, which is idle after initData.
			onScroller = new ListLoadMoreScrollListener(giftList, giftAdapter,
					false, true);
			onScroller.setLoadMoreListener(new PersonalGiftLoadCallback(this));
			onScroller.setFooterState(loadState);
			giftList.setOnScrollListener(onScroller);

			// The empty-list message is shown both when the page has no items and when the adapter
			// reports no rows.
			if (giftAdapter.getCount() == 0) {
				statusView.setText("你目前没有领取任何礼包哦~");
				statusView.setVisibility(View.VISIBLE);
				statusView.setEnabled(false);
			}
		} else {
			statusView.setText("你目前没有领取任何礼包哦~");
			statusView.setVisibility(View.VISIBLE);
			statusView.setEnabled(false);
		}
	}

	private void showNextPage() {

		// A null page means no usable result came back; the button text gives the reason and the
		// spinner is hidden.
		if (nextPage == null) {
			if (ResourceHelper.getInstance().getNetworkType(this)
					.equals("_NO_NETWORK")) {
				loadMoreButton.setText("网络未连接,点击此处设置网络连接");
				loadMoreProgress.setVisibility(View.GONE);
				// Only the no-network case sets the controller state to 1.
				loadMoreController.setState(1);
			} else if (nextPage != null
					&& nextPage
							.getCode()
							.equals("101001")) {
				loadMoreButton.setText("服务器网络繁忙,请稍后再试");
				loadMoreProgress.setVisibility(View.GONE);
			} else if (nextPage != null
					&& nextPage
							.getCode()
							.equals("201001")) {
				loadMoreButton.setText("服务器网络繁忙,请稍后再试");
				loadMoreProgress.setVisibility(View.GONE);
			} else {
				loadMoreButton.setText("当前加载不给力,请稍后再试");
				loadMoreProgress.setVisibility(View.GONE);
			}
		} else {
			loadMoreButton.setText("点击此处查看更多");
			loadMoreProgress.setVisibility(View.GONE);
			// A page with a null item list adds nothing.
			if (nextPage.getItems() != null) {
				loadedCount = loadedCount + nextPage.getItems().size();
			}
			// Example: 20 of 25 loaded plus a page of 5 makes 25, which reaches the total and
			// drops the footer.
			if (loadedCount >= totalCount)
				giftList.removeFooterView(loadMoreLayout);
			loadMoreController.setProgress(loadedCount, totalCount);
			if (nextPage.getItems() != null && nextPage.getItems().size() > 0) {
				giftAdapter.appendGifts(nextPage.getItems());
			}
			giftAdapter.notifyDataSetChanged();
		}
		giftAdapter.notifyDataSetChanged();

		// Both branches end idle with the button enabled, so the user can click again after a
		// failed page.
		this.loadState = 1;
		onScroller.setFooterState(this.loadState);
		loadMoreButton.setEnabled(true);
	}

	public static void onLoadMoreClicked(UGPersonalGiftActivity instance) {
		instance.requestNextPage();
	}

	public static Button getLoadMoreButton(UGPersonalGiftActivity instance) {
		return instance.loadMoreButton;
	}

	private void showLoadError() {
		statusView.setEnabled(true);
		statusView.setVisibility(View.VISIBLE);
		if (ResourceHelper.getInstance().getNetworkType(this)
				.equals("_NO_NETWORK")) {
			statusView
					.setText("\n\n网络未连接\n\n点击屏幕尝试设置网络连接");
			statusView
					.setOnClickListener(new PersonalGiftSettingsClickListener(this));
		} else {
			String errorText;
			if (firstPage != null && (firstPage.getCode().equals("101001")
					|| firstPage.getCode().equals("201001"))) {
				errorText = "\n\n服务器网络繁忙,请稍后再试";
			} else {
				errorText = "\n\n当前加载不给力,请稍后再试";
			}
			statusView
					.setText(errorText + "\n\n点击屏幕尝试重新获取数据");
			statusView
					.setOnClickListener(new PersonalGiftRetryClickListener(this));
		}
	}

	public static ProgressBar getLoadMoreProgress(UGPersonalGiftActivity instance) {
		return instance.loadMoreProgress;
	}

	/**
	 * Synchronized so that two triggers cannot both increment pageIndex. It is raised before the
	 * thread starts, so getPageIndex reports the page being fetched. The disabled button and
	 * loading state stay until showNextPage resets them.
	 */
	private synchronized void requestNextPage() {
		pageIndex++;
		loadMoreController.setState(0);
		loadMoreButton.setEnabled(false);
		loadState = 0;
		onScroller.setFooterState(loadState);
		new PersonalGiftRefreshThread(this).start();
	}

	public static void refreshGifts(UGPersonalGiftActivity instance) {
		instance.showGifts();
	}

	public static void displayLoadError(UGPersonalGiftActivity instance) {
		instance.showLoadError();
	}

	public static void displayNextPage(UGPersonalGiftActivity instance) {
		instance.showNextPage();
	}

	public static int decrementPageIndex(UGPersonalGiftActivity instance) {
		// Post-decrement returns the value before the change: 3 returns 3 and leaves 2.
		return instance.pageIndex--;
	}

	public void initData() {
		dataLoader = new ServerRequester(this);

		Intent intent = getIntent();
		String stitle = intent.getStringExtra("listtitle");
		if (!TextUtils.isEmpty(stitle))
			title = stitle;
		String slistId = intent.getStringExtra("listid");
		if (!TextUtils.isEmpty(slistId))
			listId = slistId;
		bindViews();
		// Started after bindViews, because the views must exist before a result can be shown.
		new PersonalGiftLoadThread(this).start();
		this.loadState = 1;
		loadMoreButton.setEnabled(true);
	}

	/**
	 * titleView and contentView come from UGBaseActivity. The status text is looked up in the
	 * whole decor view rather than in contentView.
	 */
	void bindViews() {
		giftList = (ListView) ResourceHelper.getInstance().findView(this,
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
		// One controller drives both the progress bar and the button, and it also handles the
		// button's clicks.
		loadMoreController = new PersonalGiftProgressTask(this, this,
				loadMoreProgress, loadMoreButton);
		loadMoreButton.setText("点击此处查看更多");
		loadMoreProgress.setVisibility(View.GONE);
		loadMoreController.setState(0);
		loadMoreButton.setOnClickListener(loadMoreController);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so that the base class views are in place before bindViews
		// looks them up.
		initData();
	}
}
