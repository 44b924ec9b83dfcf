/*
 * Shows a recommendation tab: a banner carousel above a paged app list, with its data fetched on
 * worker threads. init, called from markLoaded on first load or from the retry listener, builds
 * the views and posts DelayedLoadRunnable. The first-page result comes back through
 * HomeMessageHandler into renderData. Further pages are requested by loadMore, either from the
 * footer button or when scrolling stops at the list end, and handleLoadResult applies them.
 * loadState, loadedCount and totalCount are shared with ListScrollListener and decide whether
 * another page may be requested.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrino.activity.UGTodayRecomActivity;
import com.ralrino.activity.tab.UGMainActivity;
import com.ralrino.view.UGMyViewFlow;
import com.ralrino.view.UGRectangularFlowIndicator;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeRecommendPage extends TabView {

	AppDataStore adManager;
	BitmapLoader pageLoader;

	private LinearLayout lunboLayout;
	private UGMyViewFlow viewFlow;
	/**
	 * Reset to 1 on each render and saved under imagenum in the userLogin preferences; init reads
	 * it back first.
	 */
	private int imageNum = 1;

	private ResourceHelper helper;
	ListView listView;
	HotGameAdapter listAdapter;
	private LinearLayout footerLayout;
	ProgressBar progressBar;
	Button loadMoreButton;
	TextView statusText;
	private SharedPreferences userPrefs;

	/**
	 * homeData holds the first-page result. remoteData holds the latest further-page result, and
	 * LoadListThread passes it back to the loader with the next request.
	 */
	AppListResult homeData;
	AppListResult remoteData;
	private DownloadButtonHandler loadMoreController;
	ServerRequester dataLoader;

	/**
	 * Request type sent with each load. Types 1 and 2 take the total from the result title, and
	 * type 1 also clears the list before adding items.
	 */
	int requestType = 1;

	/**
	 * Starts at 1000 until replaced by the stored adlist_num value or a result title; while
	 * loadedCount is below it, the footer and scroll loading stay active.
	 */
	int totalCount = 1000;
	/**
	 * 1 means idle, so a scroll may start a load; loadMore sets it to 0 and handleLoadResult sets
	 * it back to 1.
	 */
	int loadState = 1;
	int loadedCount = 0;

	/**
	 * Written by ListScrollListener.onScroll and compared there with the adapter count to detect
	 * the end of the list.
	 */
	int lastVisible = 0;

	Activity groupActivity;

	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so loader results and
	 * delayed runnables are handled on that thread.
	 */
	Handler uiHandler = new HomeMessageHandler(this);

	public HomeRecommendPage(Activity mainActivity, String resid,
			String layoutName) {
		super(mainActivity, resid, layoutName);
		groupActivity = mainActivity;
	}

	/**
	 * Adds the carousel layout as the list header and fills the adapter from homeData's comments.
	 * If the list is empty or null, no adapter or scroll listener is set, yet setProgress still
	 * runs with the old loadedCount.
	 */
	private void bindListView(View view) {
		loadTab(tabKey);
		listView.addHeaderView(view);
		List data = homeData.getComments();
		List installMap = helper.buildDownloadTasks(data);
		// 设置数据
		if (data != null && data.size() > 0) {
			loadedCount = data.size();
			listAdapter = new HotGameAdapter(groupActivity, data, installMap, "109");
			// The footer is removed first and re-added only while items remain, so a later render
			// does not stack footers. For example, 20 items against a total of 1000 keep the
			// footer, while a total of 20 leaves it off.
			listView.removeFooterView(footerLayout);
			if (loadedCount < totalCount) {
				listView.addFooterView(footerLayout);
			}
			listView.setAdapter(listAdapter);
			listView.setDividerHeight(0);
			this.view.setBackgroundColor(0xfff3f3f3);

			ListScrollListener scrollListener = new ListScrollListener(this);
			// 监听加载下一页事件
			listView.setOnScrollListener(scrollListener);
		}

		// 根据status的不同状态更新footer
		loadMoreController.setProgress(loadedCount, totalCount);
	}

	/**
	 * Makes the carousel full width with height from toPxWidth(185.3) and a 2 dp margin on every
	 * side, and links it to listView and the flow indicator. With one image the indicator group is
	 * hidden and nothing auto-advances; with more images, pages advance every 5000 ms.
	 */
	private void setupBanner(LinearLayout ad,
			List data) {

		viewFlow = (UGMyViewFlow) helper.findView(groupActivity, "ux_game_tab_content_recom_page_flow", ad);
				
		LinearLayout lLayout = (LinearLayout) helper
				.findView(groupActivity, "ux_game_tab_content_recom_group_lay", ad);
				
		UGRectangularFlowIndicator flowIndicator = (UGRectangularFlowIndicator) helper
				.findView(groupActivity, "ux_game_tab_content_recom_group_view", ad);
				
		imageNum = 1;
		// 幻灯片
		int accountsize = data.size();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, helper.toPxWidth(groupActivity,
						185.3F));
		int x1 = helper.dipToPx(groupActivity, 2.0F);
		params.setMargins(x1, x1, x1, x1);
		viewFlow.setLayoutParams(params);
		viewFlow.setAdapter(new BannerPagerAdapter(groupActivity, data,
				pageLoader));

		viewFlow.setParentGroup(listView);
		viewFlow.setItemCount(accountsize);
		viewFlow.setFlowIndicator(flowIndicator);
		viewFlow.setSelection(0);
		if (accountsize == 1) {
			lLayout.setVisibility(View.GONE);
		} else {
			lLayout.setVisibility(View.VISIBLE);
			viewFlow.setTimeSpan(5000L);
			viewFlow.startAutoFlowTimer();
		}
	}

	/**
	 * Stores the home words as one string joined by §, so [a, b, c] becomes a§b§c, then passes the
	 * list to the parent UGMainActivity. A null list does nothing; an empty list stores an empty
	 * string.
	 */
	void saveHomeWords(BillboardResult searchLine) {
		if (searchLine.getHomeWords() != null) {
			SharedPreferences sp = groupActivity.getSharedPreferences("homewords",
					Context.MODE_APPEND);
			// 热词以§分隔保存
			StringBuilder builder = new StringBuilder();
			List words = searchLine.getHomeWords();
			for (int i = 0; i < words.size(); i++) {
				if (i != words.size() - 1) {
					builder.append((String) words.get(i)).append("\u00a7");
				} else {
					builder.append((String) words.get(i));
				}
			}
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("homewords", builder.toString()).commit();
			((UGMainActivity) groupActivity.getParent()).setHomeWords(words);
		}
	}

	/**
	 * Opens the today-recommend activity with the related list as an extra, but only when
	 * canShowRecommend allows it and the list is non-empty.
	 */
	private void showAds(List related) {
		if (helper.canShowRecommend(groupActivity) && related.size() > 0) {
			Intent intent = new Intent(groupActivity, UGTodayRecomActivity.class);
			intent.putExtra("ResponseADs", (Serializable) related);
			groupActivity.startActivity(intent);
		}
	}

	/**
	 * 显示网络错误
	 */
	final void showError(final String code) {
		// initViews disables the status text, and a disabled view does not deliver clicks, so it
		// is re-enabled before a listener is attached.
		statusText.setEnabled(true);
		statusText.setVisibility(View.VISIBLE);
		// With no network, the text points to settings and a click goes to
		// HomeSettingsClickListener. Otherwise codes 101001 and 201001 both get the busy-server
		// text, any other code gets the generic text, and a click reruns init through
		// HomeRetryClickListener.
		if (helper.getNetworkType(groupActivity).equals(
				"_NO_NETWORK")) {
			statusText.setText("\n\n网络未连接\n\n点击屏幕尝试设置网络连接");
			statusText.setOnClickListener(new HomeSettingsClickListener(this));
		} else {
			if (code.equals("101001")) {
				statusText.setText("\n\n服务器网络繁忙,请稍后再试" + "\n\n点击屏幕尝试重新获取数据");
			} else {
				if (code.equals("201001")) {
					statusText.setText("\n\n服务器网络繁忙,请稍后再试" + "\n\n点击屏幕尝试重新获取数据");
				} else {
					statusText.setText("\n\n当前加载不给力,请稍后再试" + "\n\n点击屏幕尝试重新获取数据");
				}
			}
			statusText.setOnClickListener(new HomeRetryClickListener(this));
		}
	}

	/**
	 * 渲染数据
	 */
	final void renderData(String from) {
		statusText.setVisibility(View.GONE);

		// 只有从数据库中读的时候才能读到totalApp
		if (from.equals("db")) {
			// Only the db path reads the stored total: a stored 37 sets totalCount to 37, while an
			// empty value keeps the current total.
			String total = groupActivity.getSharedPreferences("adlist_num",
					Context.MODE_APPEND).getString(
					"adlist_num_datasize", "");
			if (total != null && !total.equals("")) {
				totalCount = Integer.valueOf(total);
			}
		}

		// 广告轮播
		LinearLayout ad = (LinearLayout) helper
				.inflateLayout(groupActivity, "ux_game_homepage_lunbo");
		List images = homeData.getImages();
		imageNum = 1;
		userPrefs.edit().putInt("imagenum", imageNum).commit();
		lunboLayout = (LinearLayout) helper
				.findView(groupActivity, "ux_game_lunbo", ad);
		if (images != null && images.size() > 0) {
			lunboLayout.setVisibility(View.VISIBLE);
			setupBanner(lunboLayout, images);
		} else {
			lunboLayout.setVisibility(View.GONE);
		}

		groupActivity.sendBroadcast(new Intent("com.ralrino.sample.appshop.gone"));

		// Related ads, when present, open a separate activity through showAds before the list is
		// bound.
		if (homeData.getRelated() != null
				&& homeData.getRelated().size() != 0) {
			showAds(homeData.getRelated());
		}

		// The inflated carousel layout ad becomes the list header inside bindListView.
		bindListView(ad);
	}

	/**
	 * 加载结果
	 */
	final void handleLoadResult(String from) {
		// succ applies remoteData, while fail only updates the footer text. Any other value skips
		// both branches but still runs the shared tail at the end.
		if (from.equals("succ")) {
			loadMoreButton.setText("点击此处查看更多");
			progressBar.setVisibility(View.GONE);
			if (remoteData != null) {
				String code = remoteData.getCode();
				// Counts and items change only on the success code; other codes just notify the
				// adapter.
				if (code.equals(ResultCodes.getInstance().CODE_SUCCESS)) {
					if (requestType == 1 || requestType == 2) {
						if (StringUtils.isNonNullString(remoteData.getTitle())) {
							// For request types 1 and 2, a non-empty title holds the new total;
							// for example, a title of 120 makes totalCount 120.
							totalCount = Integer.parseInt(remoteData.getTitle());
						}
					}
					// getComments() may be null, in which case no items are counted.
					if (remoteData.getComments() != null) {
						// Items are counted before the end check: 20 loaded plus 10 new against a
						// total of 30 reaches 30 and removes the footer.
						loadedCount += remoteData.getComments().size();
					}
					if (loadedCount >= totalCount) {
						listView.removeFooterView(footerLayout);
					}
					if (remoteData.getComments() != null
							&& remoteData.getComments().size() > 0) {

						// 说明是刷新
						if (requestType == 1) {
							// Type 1 is a refresh, so the existing rows are cleared before the new
							// items are appended below.
							if (StringUtils
									.isNonNullString(remoteData.getTitle())) {
								totalCount = Integer.parseInt(remoteData
										.getTitle());
							}
							listAdapter.clearItems();
							listAdapter.notifyDataSetChanged();
						}
						
						// 判断应用安装状态
						List installMap = helper.buildDownloadTasks(remoteData
								.getComments());
						listAdapter.addItems(remoteData.getComments(),
								installMap);
					}
					loadMoreController.setProgress(loadedCount, totalCount);
				}
				listAdapter.notifyDataSetChanged();
			}
		} else if (from.equals("fail")) {
			// 网络没有链接
			if (helper.getNetworkType(
					groupActivity).equals(
					"_NO_NETWORK")) {
				// With no network, the footer text points to the settings and the controller is
				// put into state 1.
				loadMoreButton.setText("网络未连接,点击此处设置网络连接");
				progressBar.setVisibility(View.GONE);
				loadMoreController.setState(1);
			} else {
				// Codes 101001 and 201001 set the busy text, while any other code leaves the
				// button text unchanged; a null result gets the generic text.
				if (remoteData != null) {
					String code = remoteData.getCode();
					if (code.equals("101001")) {
						loadMoreButton.setText("服务器网络繁忙,请稍后再试");
					} else {
						if (remoteData.getCode().equals("201001")) {
							loadMoreButton.setText("服务器网络繁忙,请稍后再试");
						}
					}
				} else {
					loadMoreButton.setText("当前加载不给力,请稍后再试");
				}

				progressBar.setVisibility(View.GONE);
			}
		}

		// Resumes the bitmap loader 500 ms later, because loadMore paused it when the request
		// started.
		uiHandler.postDelayed(new StatusRunnable(this), 500);

		// Both outcomes return the page to idle and re-enable the button, so the next scroll or
		// click can request a page.
		loadState = 1;
		loadMoreButton.setEnabled(true);
	}

	/**
	 * Finds the status text and the list in the tab view and inflates the load-more footer, which
	 * bindListView later decides whether to attach. It then wires the footer's controller and
	 * posts DelayedLoadRunnable 10 ms later, whose thread loads the first page.
	 */
	private void initViews() {
		statusText = (TextView) helper.findView(groupActivity,
				"tv_gauge_info", view);
		statusText.setVisibility(View.VISIBLE);
		statusText.setEnabled(false);

		listView = (ListView) helper.findView(groupActivity, "ux_game_listview", view);

		// 底部
		footerLayout = (LinearLayout) helper.inflateLayout(groupActivity,
				"ux_game_loadmore_button_layout");
		progressBar = (ProgressBar) helper.findView(groupActivity,
				"ux_game_loadmore_button_bar", footerLayout);
		loadMoreButton = (Button) helper.findView(groupActivity,
				"ux_game_loadmore_button", footerLayout);
		loadMoreButton.setText("点击此处查看更多");
		progressBar.setVisibility(View.GONE);

		loadMoreController = new HomeLoadMoreController(this, this.groupActivity,
				progressBar, loadMoreButton);
		loadMoreController.setState(0);
		loadMoreButton.setOnClickListener(loadMoreController);

		// 加载首页数据
		uiHandler.postDelayed(new DelayedLoadRunnable(this), 10);
	}

	/**
	 * 检查广告条
	 */
	final void scheduleBillboardCheck() {
		// After 10 ms the runnable starts a thread that waits a further 500 ms before running
		// checkBillboard.
		uiHandler.postDelayed(new DelayedBillboardRunnable(this),
				10);
	}

	/**
	 * 上拉加载更多列表
	 */
	final synchronized void loadMore() {
		// Marks a load as running before starting the worker. loadState 0 blocks the scroll
		// trigger, the button is disabled and image loading pauses until handleLoadResult runs.
		// The method is synchronized on the page, so concurrent callers run it one at a time.
		loadMoreController.setState(0);
		loadMoreButton.setEnabled(false);
		loadState = 0;
		pageLoader.pause();
		new LoadListThread(this).start();
	}

	final void loadBanner() {
		// LoadBannerRunnable calls the loader's loadAccount on this new thread, and the result
		// returns through uiHandler.
		new Thread(new LoadBannerRunnable(this)).start();
	}

	void init() {
		ResourceHelper.log("@xyz", "UGPortHot.init()");
		groupActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The store, loaders and preferences are created before initViews, because the load posted
		// there uses dataLoader and adManager.
		adManager = AppDataStore.getInstance(groupActivity);
		pageLoader = new BitmapLoader(groupActivity);

		helper = ResourceHelper.getInstance();
		userPrefs = groupActivity.getSharedPreferences("userLogin", Context.MODE_PRIVATE);
		imageNum = userPrefs.getInt("imagenum", 1);
		dataLoader = new ServerRequester(groupActivity);
		initViews();
	}

	@Override
	public void markLoaded() {
		// init runs only while loaded is still false; TabView's markLoaded then runs in either
		// case.
		if (!loaded) {
			init();
		}
		super.markLoaded();
	}

	@Override
	public void requestFocus() {
		super.requestFocus();
	}

	@Override
	public void onShown() {
		super.onShown();
	}

	@Override
	public void onHidden() {
		super.onHidden();
	}

	/**
	 * When params are present, stores the current formatted date under billborad_data and saves
	 * the params as search keywords; checkBillboard later compares against this date.
	 */
	public void saveBillboard(SearchResult data) {
		if (data.getParams() != null) {
			SharedPreferences sp = groupActivity.getSharedPreferences("billborad",
					Context.MODE_APPEND);
			long time = System.currentTimeMillis();
			String result = ResourceHelper.getInstance().formatDate(time);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("billborad_data", result).commit();
			adManager.saveSearchKeywords(data.getParams());
		}
	}

	/**
	 * Runs on DelayedBillboardThread, not on the UI thread. A missing date starts a first fetch.
	 * Otherwise the stored date is parsed with the pattern yyyy年-MM月dd日, and a refresh starts when
	 * at least one whole day lies between it and now. A parse failure only prints the trace.
	 */
	public void checkBillboard() {
		SharedPreferences settings = groupActivity.getSharedPreferences("billborad",
				Context.MODE_APPEND);
		String date = settings.getString("billborad_data", "");
		if (date.equals("")) {
			new BillboardFetchThread(this).start();
		} else {
			long endTime = System.currentTimeMillis();
			Date currentTime = ResourceHelper.getInstance()
					.toDate(endTime);
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年-MM月dd日");
				Date old = sdf.parse(date);
				long diff = currentTime.getTime() - old.getTime();
				// Integer division gives whole days, so 30 hours gives 1 and starts a refresh,
				// while 23 hours gives 0. Math.abs makes a future date count the same way.
				long days = diff / (1000 * 60 * 60 * 24);
				if (Math.abs(days) >= 1) {
					new BillboardRefreshThread(this).start();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

}
