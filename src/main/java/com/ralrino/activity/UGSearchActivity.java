/*
 * Drives a game search screen that first shows a keyword billboard, then search results with
 * page-by-page loading. Network work runs on new threads started with SearchRunnable (billboard),
 * PageLoadTask (first page of a search) and SearchRequestTask (later pages). Results come back
 * through the static methods that take the activity, which let those helper classes read private
 * state and call the private result handlers. State shared across these calls is pageIndex,
 * totalCount, loadedCount, loadingStatus, listState and pendingSearch. An intent search term is
 * held in pendingSearch until a billboard handler passes it to the search view.
 */
package com.ralrino.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrino.activity.base.UGBaseActivity;
import com.ralrino.ui.AppDataStore;
import com.ralrino.ui.AppListResult;
import com.ralrino.ui.BillboardAdapter;
import com.ralrino.ui.BillboardResult;
import com.ralrino.ui.DownloadButtonHandler;
import com.ralrino.ui.HotGameAdapter;
import com.ralrino.ui.BitmapLoader;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.ResultCodes;
import com.ralrino.ui.SearchCallback;
import com.ralrino.ui.SearchFocusClickListener;
import com.ralrino.ui.SearchHandler;
import com.ralrino.ui.SearchRequestTask;
import com.ralrino.ui.SearchRunnable;
import com.ralrino.ui.SearchProgressTask;
import com.ralrino.ui.SearchScrollListener;
import com.ralrino.ui.SearchSuggestClickListener;
import com.ralrino.ui.SearchTagClickListener;
import com.ralrino.ui.PageLoadTask;
import com.ralrino.ui.ServerRequester;
import com.ralrino.ui.StringUtils;
import com.ralrino.view.UGSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements SearchCallback so UGSearchView, once given this activity in initViews, can ask it for
 * suggestions and start searches.
 */
public class UGSearchActivity extends UGBaseActivity implements
		SearchCallback {
	private ServerRequester dataLoader;
	private AppDataStore appStore;// 应用数据存储对象
	private BitmapLoader imgLoader;// 图片操作对象
	private String keyword;
	/**
	 * Stored by search and handed out through getSearchType; it starts at 1 until the first search
	 * sets it.
	 */
	private int searchType = 1;
	/**
	 * Starts at 1 and is set back to 1 by search and showResultList; startLoadingNextPage raises
	 * it by one before each next-page request.
	 */
	private int pageIndex = 1;// 分页加载页号
	/**
	 * Stays 1000 until a next-page result for page 1 or 2 carries a numeric total; it is compared
	 * with loadedCount to decide whether the load-more footer stays.
	 */
	private int totalCount = 1000;// 搜索结果总数
	private int loadedCount = 0;// 已加载数量（分页加载用）
	/**
	 * 0 while a next-page request is running, set back to 1 when onSearchResult or onSearchError
	 * finishes.
	 */
	private int loadingStatus = 1;// 加载状态
	private int scrollIndex = 0;// 搜索结果列表滚动位置索引
	/**
	 * Raw map from AppDataStore, loaded on the first getSuggestions call and kept afterwards; a
	 * null load is retried on the next call.
	 */
	private HashMap rankMap;

	private LinearLayout billboardLayout;
	private TextView statusText;
	private TextView billboardNameText;
	private ProgressBar loadMoreProgress;
	private Button loadMoreButton;
	private TextView titleText;

	private LinearLayout loadMoreLayout;

	private RelativeLayout resultLayout;

	private RelativeLayout suggestLayout;

	private RelativeLayout rootLayout;

	private GridView billboardGrid;

	private BillboardAdapter billboardAdapter;

	private LinearLayout searchNullLayout;

	private GridView defaultKeywordGrid;

	private ListView resultListView;

	private HotGameAdapter resultAdapter;

	private TextView gaugeInfoText;

	private UGSearchView searchView;

	private ListView suggestListView;

	private int enterAnim;
	private int exitAnim;
	private final String defaultBoardName = "风云榜";
	/**
	 * A billboard response equal to this string means no billboard data was received.
	 */
	private final String emptyBillboardTag = "billboradnull";
	private DownloadButtonHandler loadMoreHelper;
	private String initialSearchData = null;
	/**
	 * 0 while the billboard is shown, 1 for results or the hot keyword panel; the back key returns
	 * to the billboard when it is 1.
	 */
	private int listState = 0;
	/**
	 * 1 while an intent search term waits for the billboard to load; a billboard handler clears it
	 * once the term is handed to searchView.
	 */
	private int pendingSearch = 0;

	public UGSearchActivity() {
		super();
		// The handler is created in the constructor, so it exists before onCreate starts any
		// worker thread that fetches it through getUiHandler.
		uiHandler = new SearchHandler(this);
	}

	private Handler uiHandler;

	public static int setTotalCount(UGSearchActivity activity, int v) {
		activity.totalCount = v;
		return v;
	}

	public static void loadNextPage(UGSearchActivity activity) {
		activity.startLoadingNextPage();
	}

	public static void onSearchResult(UGSearchActivity activity, AppListResult r) {
		activity.onSearchResult(r);
	}

	public static void onBillboardLoaded(UGSearchActivity activity, BillboardResult r) {
		activity.onBillboardLoaded(r);
	}

	public static void handleBillboardResponse(UGSearchActivity activity, String d) {
		activity.handleBillboardResponse(d);
	}

	public static void showResultList(UGSearchActivity activity, List l) {
		activity.showResultList(l);
	}

	/**
	 * Appends one more page to the existing adapter. The button text and progress bar are reset
	 * first, whatever the result.
	 */
	private void onSearchResult(AppListResult result) {

		loadMoreButton.setText("点击此处查看更多");
		loadMoreProgress.setVisibility(View.GONE);

		if (null != result) {
			{
				if (result.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
					List appList = result.getAppList();// 取出结果对象中的应用列表信息
					// 首次加载获取服务器端保存的搜索结果总数
					if (pageIndex == 1 || pageIndex == 2) {
						// !设置totalCount为结果中的数字
						if (StringUtils.isNumeric(result.getTotalCount())) {
							totalCount = Integer.parseInt(result.getTotalCount());
						}
					}
					if (appList != null) {
						loadedCount += appList.size();// 更新已显示数
					}
					// 如果列表数量累计达到总数量，则删除添加按钮
					if (loadedCount >= totalCount) {
						resultListView.removeFooterView(loadMoreLayout);
					}

					// 绑定搜索结果集
					if (appList != null && appList.size() > 0) {
						List downloadStatusList = ResourceHelper.getInstance().buildDownloadTasks(appList);
						resultAdapter.addItems(appList,
								downloadStatusList);
						resultAdapter.notifyDataSetChanged();
					}
					loadMoreHelper.setProgress(loadedCount, totalCount);

				}

				// Runs for every non-null result, including non-success codes that add no items.
				resultAdapter.notifyDataSetChanged();

			}

		}

		// Reached on null results too, so the button never stays disabled after a response.
		loadingStatus = 1;

		loadMoreButton.setEnabled(true);
	}

	/**
	 * An empty or null billboard name falls back to defaultBoardName. The adapter and click
	 * listener are created on the first non-empty list only; later lists reuse that adapter.
	 */
	private void onBillboardLoaded(BillboardResult br) {
		List<String> list = br.getKeywords();
		String billboardName = (br.getBillboardName() == null || br.getBillboardName().equals("")) ? defaultBoardName
				: br.getBillboardName();
		billboardNameText.setText(billboardName);
		if (null != list && list.size() != 0) {
			statusText.setVisibility(View.GONE); // 关闭“正在加载”
			if (billboardAdapter == null) {
				// 1.创建BillboardAdapter的对象
				billboardAdapter = new BillboardAdapter(this, list);

				// !2.设置adapter
				billboardGrid.setAdapter(billboardAdapter);
				// !3.设置OnItemClick事件
				billboardGrid.setOnItemClickListener(new SearchTagClickListener(this));

			} else {
				// !1.调用adapter的setItems方法
				billboardAdapter.setItems(list);

				// 2.整个adapter发生了改变，调用notifyDataSetChanged方法
				billboardAdapter.notifyDataSetChanged();
			}
		} else {
			// 风云榜内容信息为空，设置提示文字
			statusText.setText("未获取到搜索风云榜");
			statusText.setVisibility(View.VISIBLE);
		}

		// 判断是否需要直接开始搜索
		if (pendingSearch == 1) {
			// 关闭风云榜列表
			billboardLayout.setVisibility(View.GONE);
			// 取出搜索内容
			initialSearchData = getIntent().getStringExtra(
					ResultCodes.getInstance().SEARCH_DATA);
			// 初始化了searchView之后，直接显示提示列表
			searchView.setKeyword(initialSearchData,
					5);
			pendingSearch = 0;
		}
	}

	/**
	 * Shows the first page of a new search, replacing any earlier results, and switches back-key
	 * handling to result mode.
	 */
	private void showResultList(List appList) {
		listState = 1;
		// 重置页号
		pageIndex = 1;
		billboardLayout.setVisibility(View.GONE);
		searchNullLayout.setVisibility(View.GONE);
		bindResultList(appList);
		resultLayout.setVisibility(View.VISIBLE);
		resultListView.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.GONE);
		searchView.dismissInput();
		searchView.hideResults(); // 隐藏提示列表
		// 将风云榜以及热门搜索提示隐藏
		billboardLayout.setVisibility(View.GONE);
		searchNullLayout.setVisibility(View.GONE);
	}

	/**
	 * Example: pageIndex 3 with v 1 gives 2, which is returned.
	 */
	public static int decrementPageIndex(UGSearchActivity activity, int v) {
		activity.pageIndex -= v;
		return activity.pageIndex;
	}

	public static UGSearchView getSearchView(UGSearchActivity activity) {
		return activity.searchView;
	}

	public static void onSearchError(UGSearchActivity activity, AppListResult r) {
		activity.onSearchError(r);
	}

	/**
	 * Checked in order: no network first, then the two listed server codes, then any other
	 * failure. Only the no-network branch sets loadMoreHelper to state 1; every branch re-enables
	 * the button and resets loadingStatus.
	 */
	private void onSearchError(AppListResult result) {

		if (ResourceHelper.getInstance().getNetworkType(this).equals(
				"_NO_NETWORK")) {
			loadMoreButton.setText("网络未连接,点击此处设置网络连接"); // 没有网络时数据为空时提示
			loadMoreProgress.setVisibility(View.GONE);

			// 设置加载按钮用于重新连接网络
			loadMoreHelper
					.setState(1);
		} else if (result.getCode().equals("101001")
				|| result.getCode().equals("201001")) {
			loadMoreButton.setText("服务器网络繁忙,请稍后再试"); // 服务器网络繁忙
			loadMoreProgress.setVisibility(View.GONE);
		} else { // 自己定义的错误码，或者网络超时等
			loadMoreButton.setText("当前加载不给力,请稍后再试"); // 当前网络不给力
			loadMoreProgress.setVisibility(View.GONE);
		}

		loadingStatus = 1;

		loadMoreButton.setEnabled(true);
	}

	/**
	 * Handles the billboard thread's string response. On a pending search it hands the intent term
	 * to searchView, like onBillboardLoaded, but does not hide the billboard here; initialize
	 * already hid it when the term was set.
	 */
	private void handleBillboardResponse(String billboardResponse) {
		// 未获取到风云榜信息
		// !判断数据是否为空，如果为空-->设置提示文字
		if (billboardResponse.equals(emptyBillboardTag)) {
			statusText.setText("未获取到风云榜信息");
			statusText.setVisibility(View.VISIBLE);
		}

		// 判断是否需要直接开始搜索
		if (pendingSearch == 1) {
			// 取出搜索内容
			initialSearchData = getIntent().getStringExtra(
					ResultCodes.getInstance().SEARCH_DATA);
			// 初始化了searchView之后，直接显示提示列表
			searchView.setKeyword(initialSearchData,
					5);
			pendingSearch = 0;
		}
	}

	/**
	 * Builds a fresh adapter for the first page. The footer is always removed first so it is never
	 * added twice, then re-added only while more results may exist.
	 */
	private void bindResultList(List appList) {

		resultListView.removeFooterView(loadMoreLayout);
		// Example: 20 items with totalCount still 1000 keeps the footer; 20 items with totalCount
		// 20 leaves it off.
		if (appList.size() < totalCount) {
			resultListView.addFooterView(loadMoreLayout);// 加载按钮加入ListView
		} else {
			resultListView.removeFooterView(loadMoreLayout);// 如果搜索总数不大于已显示数量，则删除添加按钮
		}

		List downloadStatusList = ResourceHelper.getInstance()
				.buildDownloadTasks(appList);
		// Resets the paging count to this page's size, so later pages add onto it in
		// onSearchResult.
		loadedCount = appList.size();
		resultAdapter = new HotGameAdapter(this, appList,
				downloadStatusList, "609");
		resultListView.setAdapter(resultAdapter);

		loadMoreHelper.setProgress(loadedCount, totalCount);

		SearchScrollListener listener = new SearchScrollListener(this);
		resultListView.setOnScrollListener(listener);
		resultListView.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.VISIBLE);
	}

	public static int setScrollPosition(UGSearchActivity activity, int v) {
		activity.scrollIndex = v;
		return activity.scrollIndex;
	}

	public static Handler getUiHandler(UGSearchActivity activity) {
		return activity.uiHandler;
	}

	/**
	 * Returns the screen to billboard mode and reloads the billboard on a new thread each call,
	 * both at start-up and from the back key.
	 */
	private void loadBillboard() {
		listState = 0;

		// !界面显示控制
		searchNullLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE); // 隐藏结果列表
		resultListView.setVisibility(View.GONE); // 隐藏结果列表
		statusText.setText("正在加载...");
		statusText.setVisibility(View.VISIBLE);

		// 子线程加载风云榜
		new Thread(new SearchRunnable(this)).start();

		billboardLayout.setVisibility(View.VISIBLE);
	}

	public static ServerRequester getDataLoader(UGSearchActivity activity) {
		return activity.dataLoader;
	}

	/**
	 * Shows the hot keyword panel with the first three billboard words. With no billboard adapter,
	 * or fewer than three words, the grid stays INVISIBLE but the panel is still shown.
	 */
	private void showDefaultKeywords() {
		listState = 1;
		statusText.setVisibility(View.GONE); // 隐藏状态文字

		// 隐藏风云榜
		billboardLayout.setVisibility(View.GONE);
		// 隐藏搜索结果列表
		resultLayout.setVisibility(View.GONE);
		resultListView.setVisibility(View.GONE);
		// 隐藏“热门搜索”
		defaultKeywordGrid.setVisibility(View.INVISIBLE);
		// 如果热点词不为空则显示
		if (null != billboardAdapter && billboardAdapter.getCount() >= 3) {
			// 显示“热门搜索”
			List<String> defaultKeywords = new ArrayList<String>();
			// !加入前3个热点词
			defaultKeywords.add((String) billboardAdapter.getItem(0));
			defaultKeywords.add((String) billboardAdapter.getItem(1));
			defaultKeywords.add((String) billboardAdapter.getItem(2));

			// !设置adapter
			BillboardAdapter searchBillboardAdapter = new BillboardAdapter(this,
					defaultKeywords);
			defaultKeywordGrid.setVisibility(View.VISIBLE);
			defaultKeywordGrid.setAdapter(searchBillboardAdapter);
			// !设置adapter的OnItemClick事件
			defaultKeywordGrid
					.setOnItemClickListener(new SearchSuggestClickListener(this,
							searchBillboardAdapter));
		}
		// 显示热词框
		searchNullLayout.setVisibility(View.VISIBLE);
	}

	public static String getSearchKeyword(UGSearchActivity activity) {
		return activity.keyword;
	}

	/**
	 * The button is disabled and loadingStatus set to 0 before the thread starts. pageIndex is
	 * raised first, so the task reads the new page through getPageIndex; after page 1 it requests
	 * page 2.
	 */
	private synchronized void startLoadingNextPage() {

		// 设置显示“正在加载..”
		loadMoreHelper.setState(0);
		loadMoreButton.setEnabled(false);
		loadingStatus = 0;
		// 按下开始加载更多按钮时，页号自加
		pageIndex += 1;

		new Thread(new SearchRequestTask(this)).start();
	}

	public static int getSearchType(UGSearchActivity activity) {
		return activity.searchType;
	}

	public static int getPageIndex(UGSearchActivity activity) {
		return activity.pageIndex;
	}

	public static void showDefaultKeywords(UGSearchActivity activity) {
		activity.showDefaultKeywords();
	}

	public static ListView getResultListView(UGSearchActivity activity) {
		return activity.resultListView;
	}

	public static HotGameAdapter getResultAdapter(UGSearchActivity activity) {
		return activity.resultAdapter;
	}

	public static BitmapLoader getHistoryStore(UGSearchActivity activity) {
		return activity.imgLoader;
	}

	public static int getScrollPosition(UGSearchActivity activity) {
		return activity.scrollIndex;
	}

	public static int getLoadingState(UGSearchActivity activity) {
		return activity.loadingStatus;
	}

	public static Button getLoadMoreButton(UGSearchActivity activity) {
		return activity.loadMoreButton;
	}

	public static ProgressBar getLoadMoreProgress(UGSearchActivity activity) {
		return activity.loadMoreProgress;
	}

	/**
	 * Returns null when no billboard map exists, or an empty list when nothing matches. An
	 * all-letter keyword, empty included, is matched against the map's values; any other keyword
	 * is matched against its keys. Either way the key is what is returned.
	 */
	@Override
	public List<String> getSuggestions(String keyword) {

		if (rankMap == null) {
			rankMap = appStore.getSearchKeywords();

		}

		if (rankMap == null || rankMap.size() == 0) {
			return null;// 当前没有榜单数据时，永远抛空
		}

		List<String> suggest = new ArrayList<String>();

		// The raw map is cast to String entries, so a non-String key or value would throw
		// ClassCastException here.
		for (Map.Entry<String, String> en : (Set<Map.Entry<String, String>>) rankMap
				.entrySet()) {
			String fkey, skey;
			if (keyword.matches("^[a-zA-Z]*")) {
				fkey = en.getValue();
				skey = en.getKey();
			} else {
				fkey = en.getKey();
				skey = en.getKey();
			}
			// Both sides are lowercased, so the substring test ignores case. Example: keyword "AB"
			// finds the entry whose value is "xabc" and returns that entry's key.
			keyword = keyword.toLowerCase();
			fkey = fkey.toLowerCase();

			if (fkey.indexOf(keyword) != -1) {
				suggest.add(skey);
			}
		}

		return suggest;
	}

	/**
	 * Order matters here: views must exist before loadBillboard changes their visibility. The
	 * intent term is read before pendingSearch is set, and the billboard layout is hidden at once
	 * when a search is pending.
	 */
	void initialize() {

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		enterAnim = ResourceHelper.getInstance().getAnimId(this,
				"ux_game_2_activity_fade");
		exitAnim = ResourceHelper.getInstance().getAnimId(this,
				"ux_game_2_activity_hold");

		overridePendingTransition(enterAnim, exitAnim);

		dataLoader = new ServerRequester(this);
		appStore = AppDataStore.getInstance(this);
		imgLoader = new BitmapLoader(this);

		initViews();

		initialSearchData = this.getIntent().getStringExtra(
				ResultCodes.getInstance().SEARCH_DATA);

		loadBillboard();

		// 判断是否需要直接开始搜索
		if (!TextUtils.isEmpty(initialSearchData)) {
			pendingSearch = 1;
			billboardLayout.setVisibility(View.GONE);

		}
	}

	@Override
	public void search(String k, int t) {

		statusText.setText("正在检索中...");
		statusText.setVisibility(View.VISIBLE);
		// --显示loading界面
		// 初始化查询参数
		keyword = k;
		searchType = t;
		pageIndex = 1;

		new Thread(new PageLoadTask(this, k, t)).start();

	}

	/**
	 * Saves the current time, formatted by ResourceHelper, under "billborad_data" in the
	 * "billborad" preferences. commit writes synchronously.
	 */
	public void saveBillboardTimestamp(HashMap rflag) {

		SharedPreferences rank = this.getSharedPreferences(
				"billborad", Context.MODE_APPEND);
		long currentTime = System.currentTimeMillis();
		String timeData = ResourceHelper.getInstance().formatDate(currentTime);

		SharedPreferences.Editor editor = rank.edit().putString("billborad_data", timeData);
		editor.commit();
	}

	/**
	 * Views are looked up by resource name through ResourceHelper, some from the decor view and
	 * some from rootLayout. The load-more layout is inflated separately and only enters the screen
	 * as the result list's footer.
	 */
	void initViews() {

		rootLayout = (RelativeLayout) ResourceHelper.getInstance().inflateLayout(this,
				"ux_game_search");
		setContentView(rootLayout);
		titleText = (TextView) ResourceHelper.getInstance().findView(this, "tv_title",
				getWindow().getDecorView());
		gaugeInfoText = (TextView) ResourceHelper.getInstance().findView(this,
				"tv_gauge_info", getWindow().getDecorView());

		statusText = (TextView) ResourceHelper.getInstance().findView(this,
				"ux_game_nodata", getWindow().getDecorView()); // 提示：正在加载
		billboardLayout = (LinearLayout) ResourceHelper.getInstance().findView(this,
				"ug_game_billboard", rootLayout);// 风云榜内容布局
		billboardNameText = (TextView) ResourceHelper.getInstance().findView(this,
				"ug_game_billboard_name", rootLayout); // 风云榜名称
		billboardGrid = (GridView) ResourceHelper.getInstance()
				.findView(this, "ug_game_billboard_list", rootLayout);

		searchNullLayout = (LinearLayout) ResourceHelper.getInstance().findView(this,
				"ux_game_searchnull", rootLayout); // 热门搜索布局

		defaultKeywordGrid = (GridView) ResourceHelper.getInstance().findView(this,
				"ux_game_default_keyword", rootLayout); // 热门搜索词

		resultLayout = (RelativeLayout) ResourceHelper.getInstance().findView(this,
				"ux_game_result_show", rootLayout); // 搜索结果布局

		resultListView = (ListView) ResourceHelper.getInstance().findView(this,
				"ux_game_result", rootLayout);

		suggestLayout = (RelativeLayout) ResourceHelper.getInstance().findView(this,
				"ux_game_lv_show", rootLayout);
		suggestListView = (ListView) ResourceHelper.getInstance().findView(this,
				"ug_game_search_lv", rootLayout);
		searchView = (UGSearchView) ResourceHelper.getInstance().findView(this,
				"ug_game_search_view", rootLayout);

		// 加载更多按钮布局
		loadMoreLayout = (LinearLayout) ResourceHelper.getInstance().inflateLayout(this,
				"ux_game_loadmore_button_layout");
		// 进度条
		loadMoreProgress = (ProgressBar) ResourceHelper.getInstance().findView(this,
				"ux_game_loadmore_button_bar", loadMoreLayout);
		// 加载更多
		loadMoreButton = (Button) ResourceHelper.getInstance().findView(this,
				"ux_game_loadmore_button", loadMoreLayout);
		loadMoreButton.setText("点击此处查看更多");
		loadMoreProgress.setVisibility(View.GONE);

		loadMoreHelper = new SearchProgressTask(this,
				this, loadMoreProgress,
				loadMoreButton);
		// The click handler is built over the progress bar and button and starts in state 0;
		// onSearchError can later switch it to state 1 when there is no network.
		loadMoreHelper.setState(0);
		loadMoreButton.setOnClickListener(loadMoreHelper);

		titleText.setText("搜索");
		gaugeInfoText.setVisibility(View.GONE);

		statusText.setText("正在加载...");// "正在加载..."
		statusText.setVisibility(View.VISIBLE);
		titleButton.setVisibility(View.GONE);

		// 搜索提示列表
		searchView.attachListView(suggestListView, suggestLayout);
		searchView.setSearchCallback(this);

		getContentView().setBackgroundColor(0xfff3f3f3);

		// One listener is shared by the content view, the title and both keyword layouts.
		SearchFocusClickListener listener = new SearchFocusClickListener(this);
		getContentView().setOnClickListener(listener);
		titleLayout.setOnClickListener(listener);
		billboardLayout.setOnClickListener(listener);
		searchNullLayout.setOnClickListener(listener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (pendingSearch == 1) {
				finish();
			} else if (listState == 1) {
				// !列表状态处于搜索情况时，退回风云榜
				loadBillboard();
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
