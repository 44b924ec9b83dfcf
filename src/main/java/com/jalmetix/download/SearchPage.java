/*
 * Runs a search screen for ad entries: getView inflates the layout and init binds its widgets
 * before anything else touches them. Fetch methods store a server or cached response in a field,
 * cache it through AdDataStore and post a Message to messageHandler, with a positive what on
 * success and a negative one on failure (11 search, 33 default keywords, 22 more results, 44 more
 * keywords). The on...Result methods then read those fields to fill the single ListView, its
 * footer and the counters. onSearchResult and onDfKeysResult each replace the adapter and the
 * list's listeners, because both kinds of data share that one list.
 */
package com.jalmetix.download;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchPage {

	/**
	 * Root view set by getView; initViews finds the title, input, hint and list widgets inside it,
	 * so getView must run before init.
	 */
	private LinearLayout searchView;
	private TextView titleText;
	private String titleString;
	private LinearLayout returnButtonLayout;
	// 当前搜索的关键字
	private String currentKeyword;

	EditText keywordInput;
	ImageView searchButton;

	TextView hotTipText;
	TextView noDataText;
	ListView searchList;
	/**
	 * onSearchResult replaces this adapter, onMoreResult appends to it, and loadCachedResults
	 * clears and refills the existing one rather than creating it.
	 */
	public ResultAdapter resultAdapter;
	public ResultAdapter dfKeysAdapter;

	/**
	 * Footer shared by both lists; it is inflated on its own in initViews and only enters the list
	 * when a result method adds it as a footer view.
	 */
	private LinearLayout loadMoreLayout;
	ProgressBar loadMoreProgress;
	Button loadMoreButton;

	// 搜索结果总数
	private int searchTotal = 1000;
	// 搜索结果的当前页号
	private int searchPage = 1;
	// 搜索结果的加载数量
	private int searchLoaded = 0;

	/**
	 * Written by searchKeyword or loadCachedResults and read by onSearchResult; its items hold
	 * every built entry and its result list only the shown ones.
	 */
	AdResponse searchResult;
	// 搜索结果的下一页
	AdResponse moreResult;

	// 默认关键字总数
	private int dfKeysTotal = 1000;
	// 默认关键字页号
	private int dfKeysPage = 1;
	// 默认关键字加载数量
	private int dfKeysLoaded = 0;
	/**
	 * Written by fetchDfKeys or loadLocalDfKeys and read by onDfKeysResult.
	 */
	private AdResponse dfKeysResult;
	/**
	 * Next page from loadMoreDfKeys, read by onDfKeysMoreResult.
	 */
	private AdResponse dfKeysMoreResult;

	// 标记是否正在加载更多
	int loadingFlag = 1;
	// 1-已获取到搜索结果 0-未获取到搜索结果
	public int searchState = 0;
	int spareFlag = 0;
	int spareCounter = 0;

	AdListImageLoader imageLoader;
	ResourceInflater resourceHelper = new ResourceInflater();
	/**
	 * Every fetch method reports its outcome here as a what code instead of touching views itself.
	 */
	Handler messageHandler = new SearchMessageHandler(this);
	Activity activity;
	private AdDataStore dataStore;

	/**
	 * Creates only helpers, not views; getView and then init must be called before any result
	 * method.
	 */
	public SearchPage(Activity activity) {
		this.activity = activity;
		this.imageLoader = new AdListImageLoader(activity);
		dataStore = new AdDataStore(activity);
	}

	/**
	 * Inflates a new layout on each call and replaces searchView, so initViews binds to the latest
	 * one.
	 */
	public View getView() {
		searchView = (LinearLayout) resourceHelper.inflateLayout(activity,
				"jzad_30_2_search");
		return searchView;
	}

	/**
	 * Resets both counters for a new search, takes searchTotal from the response total (0 when
	 * blank) and counts every item, including ones left out of the shown list. Example: total 30
	 * with 12 items gives 12 < 30, so the footer is re-added; total 12 adds no footer; a blank
	 * total gives 12 > 0, so the footer and adapter steps are skipped. A non-numeric total throws
	 * NumberFormatException out of this method.
	 */
	public void onSearchResult(String loadJudge) {
		if (loadJudge.equals("succ")) {
			if (searchResult != null && searchResult.getItems() != null
					&& searchResult.getItems().size() > 0) {
				// Replaces the listener initViews set, so the return button now runs
				// SearchReloadListener.
				returnButtonLayout.setOnClickListener(new SearchReloadListener(this));
				noDataText.setVisibility(View.GONE);
				searchList.setVisibility(View.VISIBLE);
				ScrollListener scrollListener = new ScrollListener(this);
				searchList.setOnScrollListener(scrollListener);
				searchLoaded = 0;
				searchTotal = 0;
				if (StringChecker.isNonNullText(searchResult.getTotal())) {
					searchTotal = Integer.parseInt(searchResult.getTotal());
				}
				searchLoaded += searchResult.getItems().size();
				if (searchLoaded <= searchTotal) {
					// Removing any attached footer first keeps a single copy before it is
					// re-added.
					if (searchList.getFooterViewsCount() > 0) {
						searchList.removeFooterView(loadMoreLayout);
					}
					if (searchLoaded < searchTotal) {
						loadMoreButton.setText("\u70b9\u51fb\u6b64\u5904\u67e5\u770b\u66f4\u591a");
						loadMoreProgress.setVisibility(View.GONE);
						loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
						searchList.addFooterView(loadMoreLayout);
					}
					// Shows getResultList, not getItems, so sorts filtered out in searchKeyword
					// are counted but not displayed.
					resultAdapter = new ResultAdapter(activity,
							searchResult.getResultList(), "28", imageLoader);
					searchList.setAdapter(resultAdapter);
					searchList.setOnItemClickListener(new SearchItemClickListener(this));
				}
			} else {
				// An empty success only changes the text; the visibility stays as it was.
				noDataText.setText("\u672a\u627e\u5230\u60a8\u8981\u7684\u7ed3\u679c\n\u8bf7\u91cd\u65b0\u8f93\u5165\u60a8\u8981\u67e5\u627e\u7684\u5185\u5bb9");
			}
		} else {
			noDataText.setVisibility(View.VISIBLE);
			// Only the no-network case makes the text open wireless settings on tap.
			String networkStatus = resourceHelper.getNetworkType(activity);
			if (networkStatus.equals("_NO_NETWORK")) {
				noDataText.setText("\n\n\u7f51\u7edc\u672a\u8fde\u63a5\n\n\u70b9\u51fb\u5c4f\u5e55\u5c1d\u8bd5\u8bbe\u7f6e\u7f51\u7edc\u8fde\u63a5");
				noDataText.setOnClickListener(new NoNetworkSettingsListener(this));
			} else {
				noDataText.setText("\u672a\u627e\u5230\u60a8\u8981\u7684\u7ed3\u679c\n\u8bf7\u91cd\u65b0\u8f93\u5165\u60a8\u8981\u67e5\u627e\u7684\u5185\u5bb9");
			}
		}
	}

	/**
	 * Same flow as onSearchResult for default keywords, but it shows hotTipText, lists all items,
	 * scrolls with ScrollLoadListener and wires the footer to SearchClickListener without
	 * resetting loadMoreProgress. A list from loadLocalDfKeys has total equal to its size, so no
	 * footer is added. An empty success changes nothing.
	 */
	public void onDfKeysResult(String loadJudge, String extra) {
		if (loadJudge.equals("succ")) {
			if (dfKeysResult != null && dfKeysResult.getItems() != null
					&& dfKeysResult.getItems().size() > 0) {
				// The return button gets a CloseActivityOnClickListener here, undoing any
				// SearchReloadListener from an earlier search.
				returnButtonLayout.setOnClickListener(new CloseActivityOnClickListener(this));
				noDataText.setVisibility(View.GONE);
				searchList.setVisibility(View.VISIBLE);
				hotTipText.setVisibility(View.VISIBLE);
				ScrollLoadListener scrollListener = new ScrollLoadListener(this);
				searchList.setOnScrollListener(scrollListener);
				dfKeysLoaded = 0;
				dfKeysTotal = 0;
				if (StringChecker.isNonNullText(dfKeysResult.getTotal())) {
					dfKeysTotal = Integer.parseInt(dfKeysResult.getTotal());
				}
				dfKeysLoaded += dfKeysResult.getItems().size();
				if (dfKeysLoaded <= dfKeysTotal) {
					if (searchList.getFooterViewsCount() > 0) {
						searchList.removeFooterView(loadMoreLayout);
					}
					if (dfKeysLoaded < dfKeysTotal) {
						loadMoreButton.setText("\u70b9\u51fb\u6b64\u5904\u67e5\u770b\u66f4\u591a");
						loadMoreButton.setOnClickListener(new SearchClickListener(this));
						searchList.addFooterView(loadMoreLayout);
					}
					dfKeysAdapter = new ResultAdapter(activity,
							dfKeysResult.getItems(), "searchDFKeys", imageLoader);
					searchList.setAdapter(dfKeysAdapter);
					searchList.setOnItemClickListener(new ItemClickListener(this));
				}
			}
		} else {
			// On failure the no-data text is shown only without network, and then the whole page
			// becomes a tap target for wireless settings.
			String networkStatus = resourceHelper.getNetworkType(activity);
			if (networkStatus.equals("_NO_NETWORK")) {
				noDataText.setText("\n\n\u7f51\u7edc\u672a\u8fde\u63a5\n\n\u70b9\u51fb\u5c4f\u5e55\u5c1d\u8bd5\u8bbe\u7f6e\u7f51\u7edc\u8fde\u63a5");
				noDataText.setVisibility(View.VISIBLE);
				searchView.setOnClickListener(new WirelessSettingsListener(this));
			} else {
				noDataText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Restores the list from the response cached under "1010" by searchKeyword, dropping the same
	 * sorts that searchKeyword keeps out of its shown list. Any exception is printed and
	 * swallowed; one thrown after searchState = 1 leaves it at 1.
	 */
	public void loadCachedResults() {
		try {
			searchResult = new AdResponse();
			if (dataStore == null) {
				dataStore = new AdDataStore(activity);
			}
			searchResult = dataStore
					.getCachedResponse("1010");
			if (searchResult != null && searchResult.getItems() != null
					&& searchResult.getItems().size() > 0) {
				searchState = 1;
				List<AdInfo> appItemList = resourceHelper.buildItems(activity,
						searchResult.getItems(),
						"1010");
				// 过滤掉类型为3、22、2、4的条目
				List<AdInfo> resultList = new ArrayList<AdInfo>();
				for (AdInfo item : appItemList) {
					if (!"3".equals(String.valueOf(item.getAdSort()))
							&& !"22".equals(String
									.valueOf(item.getAdSort()))
							&& !"2".equals(String
									.valueOf(item.getAdSort()))
							&& !"4".equals(String
									.valueOf(item.getAdSort()))) {
						resultList.add(item);
					}
				}
				// 显示搜索结果
				resultAdapter.clearItems();
				resultAdapter.addItems(resultList);
				resultAdapter.notifyDataSetChanged();
			} else {
				searchState = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds views first, then starts a DfKeyCheckThread, so the widgets exist before that thread
	 * runs.
	 */
	public void init() {
		initViews();
		new DfKeyCheckThread(this).start();
	}

	/**
	 * Sets a status text and hides hotTipText before checking the input; a keyword that
	 * StringChecker rejects posts EmptyHintRunnable after 1 ms and starts no LoadingThread.
	 */
	public void startSearch() {
		noDataText.setVisibility(View.VISIBLE);
		noDataText.setText("\u6b63\u5728\u52a0\u8f7d\u6570\u636e. . .");
		hotTipText.setVisibility(View.GONE);
		String keyword = String.valueOf(keywordInput.getText());
		boolean searchFlag = true;
		if (!StringChecker.isNonNullText(keyword)) {
			messageHandler.postDelayed(new EmptyHintRunnable(this), 1);
			searchFlag = false;
		}
		if (searchFlag) {
			new LoadingThread(this).start();
		}
	}

	/**
	 * Runs off the UI thread. The outcome is reported to the handler as what=11 on success or -11
	 * on failure, and UI work waits for that message. An exception is caught and reported as -11.
	 */
	public void searchKeyword(String keyword) {
		// currentKeyword is kept for loadMoreSearch, which pages through the same query, and
		// searchPage restarts at 1.
		currentKeyword = keyword;
		searchPage = 1;
		Message message = new Message();
		AdApiBase adApi = ServiceFactory
				.create(activity);
		try {
			// 请求数据
			searchResult = adApi.requestSearchList(
					activity, keyword, searchPage
							+ "");
			// A null code throws NullPointerException, which the catch turns into -11.
			if (searchResult != null
					&& searchResult.getCode().equals(
							"100")) {
				message.what = 11;
				searchState = 1;
				List<AdInfo> appItemList = resourceHelper.buildItems(activity,
						searchResult.getItems(),
						"1010");
				// 区分类型为3的条目和普通结果
				List<AdInfo> recomList = new ArrayList<AdInfo>();
				List<AdInfo> resultList = new ArrayList<AdInfo>();
				// Example: sorts 1, 3, 22, 5 give resultList [1, 5] and recomList [3]; the 22
				// entry goes to neither list but stays in the items.
				for (AdInfo item : appItemList) {
					if ("3".equals(String.valueOf(item
							.getAdSort()))
							|| "22".equals(String
									.valueOf(item.getAdSort()))
							|| "2".equals(String
									.valueOf(item.getAdSort()))
							|| "4".equals(String
									.valueOf(item.getAdSort()))) {
						if ("3".equals(String.valueOf(item.getAdSort()))) {
							recomList.add(item);
						}
					} else {
						resultList.add(item);
					}
				}
				// items keeps every built entry and the result list only the shown ones;
				// onSearchResult uses both, and the writes below let loadCachedResults restore the
				// page. If a write throws, searchState is already 1 but -11 is sent.
				searchResult.setItems(appItemList);
				searchResult.setResultList(resultList);
				// 缓存搜索结果
				dataStore.saveResponse(searchResult,
						"1010");
				dataStore.saveTypedList(recomList,
						"1010",
						"list");
				// 拼接搜索结果的id上报
				int i = 0;
				// Ids are joined with ';' and no trailing separator, so a, b, c gives a;b;c, and
				// an empty result list gives an empty string.
				StringBuffer existKeys = new StringBuffer(100);
				for (AdInfo item : resultList) {
					if (i == 0) {
						existKeys.append(item.getAdId());
					} else {
						existKeys.append(";" + item.getAdId());
					}
					i++;
				}
				// 上报搜索结果
				Thread reportThread = new KeywordReportThread(this, existKeys);
				// The report runs on its own thread, so the 11 message below does not wait for it.
				reportThread.start();
			} else {
				message.what = -11;
				searchState = 0;
			}
			messageHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -11;
			messageHandler.sendMessage(message);
		}
	}

	// 获取默认关键字
	public void fetchDfKeys() {
		// Always requests page 1 and resets dfKeysPage so loadMoreDfKeys continues from page 2.
		dfKeysPage = 1;
		Message message = new Message();
		AdApiBase adApi = ServiceFactory
				.create(activity);
		try {
			// 请求数据
			dfKeysResult = adApi.requestSearchDFKeys(
					activity, dfKeysPage + "");
			if (dfKeysResult != null) {
				if (dfKeysResult.getCode().equals(
						"100")) {
					// On success a "1" flag is committed to the "userLogin" preferences and the
					// items are stored, both before the 33 message is sent.
					message.what = 33;
					SharedPreferences settings = activity.getSharedPreferences(
							"userLogin", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString(
							"isGetDFkeys",
							"1");
					editor.commit();
					dataStore.saveDfKeys(dfKeysResult.getItems(),
							"28", "1010");
				} else {
					message.what = -33;
					// Puts a numeric server error code in arg1. A non-numeric code throws, and
					// the catch sends -33.
					if (StringChecker.isNonNullText(dfKeysResult.getCode())) {
						message.arg1 = Integer.parseInt(dfKeysResult.getCode());
					}
				}
			} else {
				// A null response sends -33 with arg1 left at 0.
				message.what = -33;
			}
			messageHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -33;
			messageHandler.sendMessage(message);
		}
	}

	// 读取本地默认关键字
	public void loadLocalDfKeys() {
		// Builds a response from stored keywords on the calling thread, without a request. Total
		// is set to the list size, so 8 stored keys give total 8 and loaded 8, and onDfKeysResult
		// adds no footer. A non-null empty list still sends 33; a null list sends -33 with code
		// 101003.
		dfKeysPage = 1;
		Message message = new Message();
		dfKeysResult = new AdResponse();
		dfKeysResult.setCode("100");
		dfKeysResult.setMessage("\u6210\u529f");
		List<AdInfo> keys = dataStore
				.loadDfKeys("28", "1010");
		if (keys != null) {
			dfKeysResult.setItems(keys);
			dfKeysResult.setTotal(keys.size() + "");
		} else {
			dfKeysResult
					.setCode("101003");
			dfKeysResult.setMessage("\u65e0\u9ed8\u8ba4\u5173\u952e\u5b57\u6570\u636e\u8bb0\u5f55");
		}
		if (dfKeysResult.getCode().equals("100")) {
			message.what = 33;
		} else {
			message.what = -33;
		}
		messageHandler.sendMessage(message);
	}

	/**
	 * Starts a ResetThread and returns at once; LoadMoreClickListener calls this after showing the
	 * progress bar.
	 */
	final void startLoadMore() {
		Thread resetThread = new ResetThread(this);
		resetThread.start();
	}

	/**
	 * Starts a LoadThread and returns at once.
	 */
	final void startDfKeysLoad() {
		Thread loadThread = new LoadThread(this);
		loadThread.start();
	}

	// 获取默认关键字下一页
	public void loadMoreDfKeys() {
		// Advanced before the request; any failure or exception steps it back, so a failed page 2
		// leaves it at 1 for a retry.
		dfKeysPage += 1;
		Message message = new Message();
		AdApiBase adApi = ServiceFactory
				.create(activity);
		try {
			dfKeysMoreResult = adApi.requestSearchDFKeys(
					activity, dfKeysPage + "");
			if (dfKeysMoreResult != null
					&& dfKeysMoreResult.getCode().equals(
							"100")) {
				message.what = 44;
				dataStore.appendDfKeys(dfKeysMoreResult.getItems(),
						"28", "1010");
			} else {
				message.what = -44;
				dfKeysPage -= 1;
			}
			messageHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -44;
			dfKeysPage -= 1;
			messageHandler.sendMessage(message);
		}
	}

	final void loadMoreSearch() {
		// Advanced before the request and rolled back on failure or a thrown exception.
		searchPage += 1;
		Message message = new Message();
		AdApiBase adApi = ServiceFactory
				.create(activity);
		try {
			// 请求数据
			moreResult = adApi.requestSearchList(activity,
					currentKeyword, searchPage + "");
			if (moreResult != null
					&& moreResult.getCode().equals(
							"100")) {
				message.what = 22;
				List<AdInfo> appItemList = resourceHelper.buildItems(activity,
						moreResult.getItems(),
						"1010");
				// 区分类型为3的条目和普通结果
				List<AdInfo> recomList = new ArrayList<AdInfo>();
				List<AdInfo> resultList = new ArrayList<AdInfo>();
				for (AdInfo item : appItemList) {
					if ("3".equals(String.valueOf(item
							.getAdSort()))
							|| "22".equals(String
									.valueOf(item.getAdSort()))
							|| "2".equals(String
									.valueOf(item.getAdSort()))
							|| "4".equals(String
									.valueOf(item.getAdSort()))) {
						if ("3".equals(String.valueOf(item.getAdSort()))) {
							recomList.add(item);
						}
					} else {
						resultList.add(item);
					}
				}
				moreResult.setItems(appItemList);
				moreResult.setResultList(resultList);
				// Appends all built items of this page to the cached list and stores this page's
				// sort-3 entries with saveTypedList.
				dataStore.appendList(moreResult.getItems(),
						"1010",
						"list");
				dataStore.saveTypedList(recomList,
						"1010",
						"list");
				// 拼接搜索结果的id上报
				int i = 0;
				// Same ';'-joined ids as in searchKeyword, sent through UploadRecordThread.
				StringBuffer existKeys = new StringBuffer(100);
				for (AdInfo item : resultList) {
					if (i == 0) {
						existKeys.append(item.getAdId());
					} else {
						existKeys.append(";" + item.getAdId());
					}
					i++;
				}
				// 上报搜索结果
				Thread reportThread = new UploadRecordThread(this,
						existKeys);
				reportThread.start();
			} else {
				message.what = -22;
				searchPage -= 1;
			}
			messageHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -22;
			searchPage -= 1;
			messageHandler.sendMessage(message);
		}
	}

	/**
	 * Runs on the handler side after loadMoreSearch. "fail" reads moreResult.getCode() only when
	 * the request returned a response.
	 */
	final void onMoreResult(String loadJudge) {
		if (loadJudge.equals("succ")) {
			loadMoreButton.setText("\u70b9\u51fb\u6b64\u5904\u67e5\u770b\u66f4\u591a");
			loadMoreProgress.setVisibility(View.GONE);
			// Counts every item of the page, not just the shown ones. Example: total 30 with 20
			// loaded and 10 more gives 30, so the footer is removed.
			searchLoaded += moreResult.getItems().size();

			if (searchLoaded >= searchTotal) {
				searchList.removeFooterView(loadMoreLayout);
			}
			// An empty page also removes the footer, even when the counters say more remain.
			if (moreResult.getItems() != null && moreResult.getItems().size() > 0) {
				resultAdapter.addItems(moreResult.getResultList());
			} else {
				searchList.removeFooterView(loadMoreLayout);
			}
		} else if (loadJudge.equals("fail")) {
			String networkStatus = resourceHelper.getNetworkType(activity);
			if (networkStatus.equals("_NO_NETWORK")) {
				loadMoreButton.setText("\u7f51\u7edc\u672a\u8fde\u63a5,\u70b9\u51fb\u6b64\u5904\u8bbe\u7f6e\u7f51\u7edc\u8fde\u63a5");
				loadMoreProgress.setVisibility(View.GONE);
				// Here the whole footer, not just the button, opens network settings on tap.
				loadMoreLayout.setOnClickListener(new OpenWirelessSettingsListener(this));
			} else if (moreResult != null && (moreResult.getCode().equals(
					"101001")
					|| moreResult.getCode().equals(
							"201001"))) {
				// For either of these two server codes only the text changes, and the footer keeps
				// its listener.
				loadMoreButton.setText("\u670d\u52a1\u5668\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u7a0d\u540e\u518d\u8bd5");
				loadMoreProgress.setVisibility(View.GONE);
			} else {
				// Every branch, including this early return, ends by refreshing the adapter and
				// setting loadingFlag back to 1.
				loadMoreButton.setText("\u5f53\u524d\u52a0\u8f7d\u4e0d\u7ed9\u529b,\u8bf7\u7a0d\u540e\u518d\u8bd5");
				loadMoreProgress.setVisibility(View.GONE);
				resultAdapter.notifyDataSetChanged();
				loadingFlag = 1;
				return;
			}
		}
		resultAdapter.notifyDataSetChanged();
		loadingFlag = 1;
	}

	/**
	 * Mirrors onMoreResult for default keywords, with the item count guarded against a null list.
	 */
	final void onDfKeysMoreResult(String loadJudge) {
		if (loadJudge.equals("succ")) {
			loadMoreButton.setText("\u70b9\u51fb\u6b64\u5904\u67e5\u770b\u66f4\u591a");
			loadMoreProgress.setVisibility(View.GONE);
			dfKeysLoaded += dfKeysMoreResult.getItems() != null ? dfKeysMoreResult.getItems().size() : 0;

			if (dfKeysLoaded >= dfKeysTotal) {
				searchList.removeFooterView(loadMoreLayout);
			}
			if (dfKeysMoreResult.getItems() != null
					&& dfKeysMoreResult.getItems().size() > 0) {
				// When dfKeysPage is 1 the total is reloaded and the adapter emptied first, so
				// this page replaces the list instead of extending it.
				if (dfKeysPage == 1) {
					// 默认关键词总数
					if (StringChecker.isNonNullText(dfKeysMoreResult.getTotal())) {
						dfKeysTotal = Integer.parseInt(dfKeysMoreResult.getTotal());
					}
					dfKeysAdapter.clearItems();
					dfKeysAdapter.notifyDataSetChanged();
				}
				dfKeysAdapter.addItems(dfKeysMoreResult.getItems());
			} else {
				searchList.removeFooterView(loadMoreLayout);
			}
		} else if (loadJudge.equals("fail")) {
			// Failure handling matches onMoreResult, with OpenNetworkSettingsListener on the
			// footer.
			String networkStatus = resourceHelper.getNetworkType(activity);
			if (networkStatus.equals("_NO_NETWORK")) {
				loadMoreButton.setText("\u7f51\u7edc\u672a\u8fde\u63a5,\u70b9\u51fb\u6b64\u5904\u8bbe\u7f6e\u7f51\u7edc\u8fde\u63a5");
				loadMoreProgress.setVisibility(View.GONE);
				loadMoreLayout.setOnClickListener(new OpenNetworkSettingsListener(this));
			} else if (dfKeysMoreResult != null && (dfKeysMoreResult.getCode().equals(
					"101001")
					|| dfKeysMoreResult.getCode().equals(
							"201001"))) {
				loadMoreButton.setText("\u670d\u52a1\u5668\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u7a0d\u540e\u518d\u8bd5");
				loadMoreProgress.setVisibility(View.GONE);
			} else {
				loadMoreButton.setText("\u5f53\u524d\u52a0\u8f7d\u4e0d\u7ed9\u529b,\u8bf7\u7a0d\u540e\u518d\u8bd5");
				loadMoreProgress.setVisibility(View.GONE);
				dfKeysAdapter.notifyDataSetChanged();
				loadingFlag = 1;
				return;
			}
		}
		dfKeysAdapter.notifyDataSetChanged();
		loadingFlag = 1;
	}

	/**
	 * Must run after getView: every lookup except the footer's is made inside searchView, and the
	 * footer's two widgets inside loadMoreLayout.
	 */
	public void initViews() {
		titleText = (TextView) resourceHelper.findView(activity,
				"jzad_30_TitleText", searchView);
		titleString = resourceHelper.getString(activity,
				"jzad_30_2_Search");
		titleText.setText(titleString);

		returnButtonLayout = (LinearLayout) resourceHelper
				.findView(activity, "jzad_30_TitleReturnButtonLayout",
						searchView);
		// This close listener is the default; the result methods later replace it.
		returnButtonLayout.setOnClickListener(new CloseActivityListener(this));

		LinearLayout searchButtonLayout = (LinearLayout) resourceHelper.findView(
				activity, "jzad_30_TitleSearchButtonLayout",
				searchView);
		// The title-bar search and download layouts are hidden on this page.
		searchButtonLayout.setVisibility(View.GONE);
		LinearLayout downloadButtonLayout = (LinearLayout) resourceHelper.findView(
				activity, "jzad_30_TitleDownButtonLayout",
				searchView);
		downloadButtonLayout.setVisibility(View.GONE);

		keywordInput = (EditText) resourceHelper.findView(activity,
				"jzad_30_2_SearchKeywords", searchView);
		keywordInput.setHint("\u641c\u7d22\u60a8\u8981\u7684\u5e94\u7528");
		searchButton = (ImageView) resourceHelper.findView(activity,
				"jzad_30_2_SearchKeyButton", searchView);
		searchButton.setOnClickListener(new RefreshClickListener(this));

		hotTipText = (TextView) resourceHelper.findView(activity,
				"jzad_30_tipData", searchView);
		hotTipText.setText("\u70ed\u95e8\u641c\u7d22");

		noDataText = (TextView) resourceHelper.findView(activity,
				"jzad_30_nodata", searchView);
		noDataText.setText("\n\n\u6b63\u5728\u52a0\u8f7d\u6570\u636e. . .");

		// 加载更多
		loadMoreLayout = (LinearLayout) resourceHelper
				.inflateLayout(activity,
						"jzad_30_loadmore_button_layout");
		loadMoreProgress = (ProgressBar) resourceHelper
				.findView(activity,
						"jzad_30_loadmore_button_bar",
						loadMoreLayout);
		loadMoreButton = (Button) resourceHelper
				.findView(activity,
						"jzad_30_loadmore_button",
						loadMoreLayout);

		// 搜索结果显示
		searchList = (ListView) resourceHelper.findView(activity,
				"jzad_30_2_SearchList", searchView);
	}

}
