/*
 * Builds a category screen that shows ad items in a two-column grid when the type is "grid" and in
 * a list otherwise. createView inflates the layout, and load must follow it, since initViews looks
 * up every view inside that layout. load shows cached items first, then posts DataLoadRunnable,
 * which fetches fresh items on a background thread. Results come back as PageHandler messages: 33
 * leads to showResult with success and -33 with a failure code. The result field holds the items
 * on screen, and the item click listeners read from it.
 */
package com.jalmetix.download;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class SortPage {
	private GridView sortGrid;
	private ListView sortList;
	private LinearLayout searchLayout;
	private TextView titleText;
	private LinearLayout returnButtonLayout;
	private LinearLayout titleLayout;
	private String titleString;
	/**
	 * Holds what is shown: the cached list from loadLocalData, replaced only by a fetched answer
	 * with code "100".
	 */
	AdResponse result;
	private String sortType;
	TextView emptyText;
	public ResultAdapter adapter;
	ResourceInflater resources = new ResourceInflater();
	/**
	 * Reset to 1 before each fetch and each local load, so requests here always send "1".
	 */
	private int page = 1;
	Activity activity;
	/**
	 * Sent with each request, used with type "23" as the cache key and passed on when an item is
	 * opened.
	 */
	String keyword;
	private AdDataStore dataStore;
	private AdListImageLoader imageLoader;

	/**
	 * Bound to the Looper of the thread that constructs SortPage; fetch threads send results
	 * through it, so showResult runs on that thread.
	 */
	private Handler handler = new PageHandler(this);

	public SortPage(Activity activity, String keyword, String type) {
		this.activity = activity;
		this.keyword = keyword;
		this.sortType = type;
		imageLoader = new AdListImageLoader(activity);
		dataStore = new AdDataStore(activity);
	}

	public View createView() {
		// 初始化
		searchLayout = (LinearLayout) resources.inflateLayout(activity, "jzad_30_2_search");
		return searchLayout;
	}

	/**
	 * code "succ" shows result's list; any other code shows a network message or a server message,
	 * and msg carries the failure code as text.
	 */
	public void showResult(String code, String msg) {
		if (code.equals("succ")) {
			titleText.setText(titleString);
			emptyText.setVisibility(View.GONE);
			returnButtonLayout.setVisibility(View.GONE);
			// Only the exact type "grid" picks the grid; any other type uses the list with a
			// different adapter style.
			if (sortType.equals("grid")) {
				// sortGrid
				adapter = new ResultAdapter(activity, result.getList(), "sortDFKeys", imageLoader);
				sortGrid.setAdapter(adapter);
				sortGrid.setNumColumns(2);
				sortGrid.setOnItemClickListener(new SortGridItemClickListener(this));
			} else {
				// sortList
				adapter = new ResultAdapter(activity, result.getList(), "sort_singleDFKeys", imageLoader);
				sortList.setAdapter(adapter);
				sortList.setOnItemClickListener(new SortListItemClickListener(this));
			}
		} else {
			// With no network, a tap on the layout opens the settings; otherwise a tap retries the
			// fetch.
			String network = resources.getNetworkType(activity);
			if (network.equals("_NO_NETWORK")) {
				emptyText.setText("\n\n\u7f51\u7edc\u672a\u8fde\u63a5\n\n\u70b9\u51fb\u5c4f\u5e55\u5c1d\u8bd5\u8bbe\u7f6e\u7f51\u7edc\u8fde\u63a5");
				emptyText.setVisibility(View.VISIBLE);
				searchLayout.setOnClickListener(new NetworkSettingsListener(this));
			} else {
				String title = null;
				// Codes "101001" and "201001" share one text; any other code, including "0" when
				// no code was set, gets the general text.
				if (msg.equals("101001")) {
					title = "\n\n\u670d\u52a1\u5668\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u7a0d\u540e\u518d\u8bd5";
				} else if (msg.equals("201001")) {
					title = "\n\n\u670d\u52a1\u5668\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u7a0d\u540e\u518d\u8bd5";
				} else {
					title = "\n\n\u5f53\u524d\u52a0\u8f7d\u4e0d\u7ed9\u529b,\u8bf7\u7a0d\u540e\u518d\u8bd5";
				}
				emptyText.setText(title + "\n\n\u70b9\u51fb\u5c4f\u5e55\u5c1d\u8bd5\u91cd\u65b0\u83b7\u53d6\u6570\u636e");
				emptyText.setVisibility(View.VISIBLE);
				// This replaces any click listener set earlier on the layout, so a later failure
				// without network switches taps back to settings.
				searchLayout.setOnClickListener(new RetryClickListener(this));
			}
		}
	}

	/**
	 * Order matters: views are found first, cached data is queued through the handler next, and
	 * the network fetch starts 200 ms later.
	 */
	public void load() {
		initViews();
		loadLocalData();
		handler.postDelayed(new DataLoadRunnable(this), 200);
	}

	public void initViews() {
		// 标题
		titleText = (TextView) resources.findView(activity, "jzad_30_TitleText", searchLayout);
		titleString = resources.getString(activity, "jzad_30_2_Sort");
		titleText.setText(titleString);
		returnButtonLayout = (LinearLayout) resources.findView(activity, "jzad_30_TitleReturnButtonLayout", searchLayout);
		returnButtonLayout.setVisibility(View.GONE);
		titleLayout = (LinearLayout) resources.findView(activity, "jzad_30_title_layout", searchLayout);
		titleLayout.setVisibility(View.GONE);
		((LinearLayout) resources.findView(activity, "jzad_30_2_SearchKeywordsLayout", searchLayout)).setVisibility(View.GONE);

		// 提示
		emptyText = (TextView) resources.findView(activity, "jzad_30_nodata", searchLayout);

		// 搜索结果列表
		sortGrid = (GridView) resources.findView(activity, "jzad_30_2_SortList", searchLayout);
		// The selector uses the transparent drawable for the normal state and the highlight
		// drawable for the pressed state.
		StateListDrawable sortGridBack = resources.createSelector(activity, resources.getDrawableId(activity, "jzad_30_transparent"), resources.getDrawableId(activity,
				"jzad_30_item_highlight"));
		sortGrid.setSelector(sortGridBack);

		sortList = (ListView) resources.findView(activity, "jzad_30_2_SearchList", searchLayout);

	}

	/**
	 * Runs on DataFetchThread or RetryThread, so it changes no views itself and reports only
	 * through handler.
	 */
	public void fetchSortData() {
		// 重置请求到的页数
		page = 1;
		Message msg = new Message();
		AdApiBase api = ServiceFactory.create(activity);
		try {
			// page goes out as text, "1" here.
			AdResponse answer = api.requestSortDFKeys(activity, keyword, page + "");
			if (answer != null) {
				// Only code "100" counts as success; a null code throws, and the catch below sends
				// -33.
				if (answer.getCode().equals("100")) {
					// Only a usable answer replaces the shown (cached) categories, which taps read.
					result = answer;
					msg.what = 33;
					// 保存获取的数据
					dataStore.saveList(result.getList(), keyword, "23");
				} else {
					msg.what = -33;
					// An empty code leaves arg1 at 0; a code that is not a number throws and -33
					// is sent by the catch.
					if (StringChecker.isNonNullText(answer.getCode())) {
						msg.arg1 = Integer.parseInt(answer.getCode());
					}
				}
			} else {
				// A null answer sends -33 with arg1 0, which showResult turns into "0" and the
				// general text.
				msg.what = -33;
			}
			handler.sendMessage(msg);
		} catch (Exception e) {
			// Exceptions from the request, from parsing the code or from saving all end here as
			// -33 with arg1 0.
			e.printStackTrace();
			msg.what = -33;
			handler.sendMessage(msg);
		}
	}

	/***
	 * 加载本地缓存的分类数据
	 */
	public void loadLocalData() {
		// 重置请求到的页数
		page = 1;
		// A new AdResponse is made on each call, so any earlier result is dropped.
		Message msg = new Message();
		result = new AdResponse();
		result.setCode("100");
		result.setMessage("\u6210\u529f");
		// 本地获取
		List<AdInfo> local = dataStore.loadList(keyword, "23");
		if (local != null) {
			result.setList(local);
			result.setCount(String.valueOf(local.size()));
		} else {
			// With no cache, code "101003" leads to -333, which PageHandler ignores, so the view
			// stays as initViews left it until the fetch replies.
			result.setCode("101003");
			result.setMessage("\u65e0\u9ed8\u8ba4\u5206\u7c7b\u6570\u636e\u8bb0\u5f55");
		}
		if (result.getCode().equals("100")) {
			msg.what = 33;
		} else {
			msg.what = -333;
		}

		handler.sendMessage(msg);
	}
}
