/*
 * Drives a paged list of ads for one keyword and category. show binds the views and starts
 * SearchLoadThread, which fetches page 1. The footer button, or scrolling to the footer, starts
 * FirstPageThread, which fetches the next page. Both loaders run off the UI thread, filter items
 * by form type, store results through AdDataStore, start a show-report thread and post a result
 * code to SearchResultHandler, whose handle methods update the views and the adapter.
 * createSearchView must run before show, because initViews looks up its views inside the layout
 * that createSearchView inflates.
 */
package com.jalmetix.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPage {
	Activity activity;
	private LinearLayout searchLayout, returnButtonLayout, footerLayout;
	private TextView titleText, emptyView;
	ListView listView;
	ProgressBar loadMoreBar;
	Button loadMoreButton;

	/**
	 * Category id passed to every buildItems call, cache write and report.
	 */
	String categoryId;

	public ResultAdapter adapter;
	/**
	 * 1 while no load-more request is running; FirstPageThread sets it to 0, and every path of
	 * handleLoadMoreResult sets it back to 1.
	 */
	int loadState = 1;
	private String keyword;
	
	private String title;
	ResourceInflater helper = new ResourceInflater();

	/**
	 * Stays 1000 unless the first response carries a non-empty total.
	 */
	private int totalCount = 1000;
	/**
	 * Page number last requested; loadMorePage undoes its increment when a request fails.
	 */
	private int pageIndex = 1;
	/**
	 * Running count of items received, including those filtered out of the list; it is compared
	 * with totalCount to decide whether the footer stays.
	 */
	private int loadedCount = 0;
	int lastVisibleIndex = 0;
	private Handler handler = new SearchResultHandler(this);
	/**
	 * Latest first-page and next-page responses; the report threads and handle methods read them
	 * after the loaders assign them.
	 */
	AdResponse firstResult;
	AdResponse moreResult;

	AdListImageLoader imageLoader;
	private AdDataStore cache;

	
	public SearchResultPage(Activity activity, String categoryId) {
		this.activity = activity;
		this.categoryId = categoryId;
		imageLoader = new AdListImageLoader(activity);
		cache = new AdDataStore(activity);
	}

	/**
	 * initViews runs before the load thread starts, so the views the handler later touches are
	 * already bound.
	 */
	public void show(String key,String title) {
		this.keyword = key;
		this.title=title;
		initViews();
		new SearchLoadThread(this).start();
	}

	public View createSearchView() {
		searchLayout = (LinearLayout) helper.inflateLayout(activity,"jzad_30_2_search");
		return searchLayout;
	}

	/**
	 * Precondition: searchLayout has been inflated by createSearchView. Every lookup except the
	 * footer's searches inside it.
	 */
	public void initViews() {
		titleText = (TextView)helper.findView(activity, "jzad_30_TitleText", searchLayout);
		titleText.setText(title);
		
		returnButtonLayout = (LinearLayout) helper.findView(activity, "jzad_30_TitleReturnButtonLayout", searchLayout);
		returnButtonLayout.setOnClickListener(new ReturnClickListener(this));
		
		LinearLayout searchButtonLayout = (LinearLayout)helper.findView(activity, "jzad_30_TitleSearchButtonLayout", searchLayout);
		searchButtonLayout.setOnClickListener(new SearchButtonListener(this));
				
		LinearLayout downButtonLayout=(LinearLayout) helper.findView(activity,  "jzad_30_TitleDownButtonLayout", searchLayout);
		downButtonLayout.setOnClickListener(new DownButtonListener(this));
		
		LinearLayout searchKeywordsLayout=(LinearLayout)helper.findView(activity,  "jzad_30_2_SearchKeywordsLayout", searchLayout);
		searchKeywordsLayout.setVisibility(View.GONE);

		emptyView =(TextView)helper.findView(activity, "jzad_30_nodata", searchLayout);
		// This placeholder text stays until handleFirstPageResult hides the view or replaces the
		// text with a failure message.
		emptyView.setText("\n\n\u6b63\u5728\u52a0\u8f7d\u6570\u636e. . .");

		// The footer is inflated on its own and only attached to the list later, by
		// handleFirstPageResult.
		footerLayout = (LinearLayout)helper.inflateLayout(activity,  "jzad_30_loadmore_button_layout");
		loadMoreBar = (ProgressBar)helper.findView(activity, "jzad_30_loadmore_button_bar", footerLayout);
		loadMoreButton = (Button)helper.findView(activity, "jzad_30_loadmore_button", footerLayout);
		
		listView = (ListView)helper.findView(activity,"jzad_30_2_SearchList",searchLayout);
	}
	
	
	/**
	 * Each call starts a new thread. The scroll path checks loadState before calling; the footer
	 * button path calls directly.
	 */
	final void startLoadMore() {
		new FirstPageThread(this).start();
	}
	
	/**
	 * Runs on a background thread. On success it posts 11, otherwise -11, also on an exception.
	 */
	public void loadFirstPage() {
		// Resetting to 1 means each call restarts paging from the first page.
		pageIndex = 1;
		Message msg = new Message();
		AdApiBase api = ServiceFactory.create(activity);
		try {
			firstResult = api.requestSortList(activity, keyword, "" + pageIndex);
			// Only status code "100" counts as success; a null response or any other code posts
			// -11.
			if (firstResult != null&& firstResult.getStatusCode().equals("100")) {
				msg.what = 11;
				List <AdInfo> list = helper.buildItems(activity,firstResult.getAdList(),categoryId);
				List <AdInfo> exposureItemList = new ArrayList <AdInfo> ();
				List <AdInfo> resultList = new ArrayList <AdInfo> ();
				// form types 3, 22, 2 and 4 are not shown in the result list; type 3 is stored separately
				for (AdInfo info : list) {
	        		if(!"3".equals (String.valueOf(info.getFormType())) &&
	        				!"22".equals (String.valueOf(info.getFormType())) &&
	        				!"2".equals (String.valueOf(info.getFormType())) &&
	        				!"4".equals (String.valueOf(info.getFormType())) ){
	        			resultList.add(info);
	        		}
	        		if("3".equals( String.valueOf(info.getFormType())) ){
	        			exposureItemList.add(info);
	        		}
				}
				// The response keeps every built item in its ad list, while the visible list holds
				// only the filtered items that later go to the adapter.
				firstResult.setAdList(list);
				firstResult.setVisibleAds(resultList);
				cache.saveResponse(firstResult,categoryId);
				cache.saveTypedList(exposureItemList,categoryId,"list");
				// Joins the visible items' ad ids with ";". For example, ids 7, 9 and 12 give
				// "7;9;12", and an empty visible list gives an empty string.
				StringBuffer viewlogs = new StringBuffer(100);
				int i = 0;
				for (AdInfo info : resultList) {
					if (i == 0) {
						viewlogs.append(info.getAdId());
					} else {
						viewlogs.append(";" + info.getAdId());
					}
					i++;
				}
				// The report thread starts before the success message is posted.
				Thread thread = new ReportLoadThread(this,viewlogs);
				thread.start();
			} else {
				msg.what = -11;
			}
			handler.sendMessage(msg);
		} catch (Exception e) {
			// Any exception, including one from the cache or the helper, still posts -11, so the
			// handler replaces the placeholder text.
			e.printStackTrace();
			msg.what = -11;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Example: after page 1, pageIndex becomes 2. If that request fails, it drops back to 1, so
	 * the next attempt asks for page 2 again.
	 */
	final void loadMorePage() {
		pageIndex++;
		Message msg = new Message();
		AdApiBase api = ServiceFactory.create(activity);
		try {
			moreResult = api.requestSortList(activity, keyword, "" + pageIndex);
			if (moreResult != null&& moreResult.getStatusCode().equals("100")) {
				msg.what = 22;
				List <AdInfo> list = helper.buildItems(activity,moreResult.getAdList(),this.categoryId);
				List <AdInfo> exposureItemList = new ArrayList <AdInfo> ();
				List <AdInfo> resultList = new ArrayList <AdInfo> ();
				for (AdInfo info : list) {
	        		if(!"3".equals (String.valueOf(info.getFormType())) &&
	        				!"22".equals (String.valueOf(info.getFormType())) &&
	        				!"2".equals (String.valueOf(info.getFormType())) &&
	        				!"4".equals (String.valueOf(info.getFormType())) ){
	        			resultList.add(info);
	        		}
	        		if("3".equals(String.valueOf(info.getFormType())) ){
	        			exposureItemList.add(info);
	        		}
				}
				
				moreResult.setAdList(list);
				moreResult.setVisibleAds(resultList);
				// Unlike the first page, only the full item list is appended here rather than the
				// whole response being saved.
				cache.appendList(moreResult.getAdList(),categoryId,"list");
				cache.saveTypedList(exposureItemList,categoryId,"list");
				StringBuffer viewlogs = new StringBuffer(100);
				int i = 0;
				for (AdInfo info : resultList) {
					if (i == 0) {
						viewlogs.append(info.getAdId());
					} else {
						viewlogs.append(";" + info.getAdId());
					}
					i++;
				}
				Thread thread = new ReportShowThread(this,viewlogs);
				thread.start();
			} else {
				msg.what = -22;
				// Keeps pageIndex pointing at the last page that loaded.
				pageIndex--;
			}
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// The increment has already happened at this point, so any exception also undoes it.
			pageIndex--;
			msg.what = -22;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Runs on the handler's thread after loadMorePage posts 22 or -22.
	 */
	final void handleLoadMoreResult(String status) {
		if (status.equals("succ")) {
			loadMoreButton.setText("\u70b9\u51fb\u6b64\u5904\u67e5\u770b\u66f4\u591a");
			loadMoreBar.setVisibility(View.GONE);
			// Counts all items in the response, filtered or not. Example: totalCount 50 and
			// loadedCount 40 plus 12 new items gives 52, so the footer is removed.
			loadedCount += moreResult.getAdList().size();
			if (loadedCount >= totalCount)
				listView.removeFooterView(footerLayout);
			// The ad list is built and filtered again here, so items of form type 3, 4, 22 and 2
			// never reach the adapter. An empty page also removes the footer.
			if (moreResult.getAdList() != null && moreResult.getAdList().size() > 0) {
				List <AdInfo> list = helper.buildItems(activity,moreResult.getAdList(),this.categoryId);
				List <AdInfo> retlist = new ArrayList <AdInfo> ();
				for(AdInfo info : list){
					if("3".equals( String.valueOf(info.getFormType()))) continue;
					if("4".equals( String.valueOf(info.getFormType()))) continue;
					if("22".equals( String.valueOf(info.getFormType()))) continue;
					if("2".equals( String.valueOf(info.getFormType()))) continue;
					retlist.add(info);
				}
				adapter.addItems(retlist);
			} else {
				listView.removeFooterView(footerLayout);
			}
		} else if (status.equals("fail")) {
			// With no network, clicking the footer opens the wireless settings screen.
			if ( helper.getNetworkType(activity).equals("_NO_NETWORK")) {
				loadMoreButton.setText("\u7f51\u7edc\u672a\u8fde\u63a5,\u70b9\u51fb\u6b64\u5904\u8bbe\u7f6e\u7f51\u7edc\u8fde\u63a5");
				loadMoreBar.setVisibility(View.GONE);
				footerLayout.setOnClickListener(new SearchResultWirelessSettingsListener(this));
			} else if (moreResult != null && (moreResult.getStatusCode().equals("101001")|| moreResult.getStatusCode().equals("201001"))) {
				// Either of these two status codes selects its own message; the button keeps its
				// click listener, so it can start another load.
				loadMoreButton.setText("\u670d\u52a1\u5668\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u7a0d\u540e\u518d\u8bd5");
				loadMoreBar.setVisibility(View.GONE);
			} else {
				// This branch returns early but does the same notify and loadState reset as the
				// end of the method, so every path leaves loadState at 1.
				loadMoreButton.setText("\u5f53\u524d\u52a0\u8f7d\u4e0d\u7ed9\u529b,\u8bf7\u7a0d\u540e\u518d\u8bd5");
				loadMoreBar.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				loadState = 1;
				return;
			}
		}
		adapter.notifyDataSetChanged();
		loadState = 1;
	}
	
	/**
	 * Runs on the handler's thread after loadFirstPage posts 11 or -11.
	 */
	public void handleFirstPageResult(String status) {
		if (status.equals("succ")) {
			// A successful response with an empty ad list changes nothing, so the placeholder text
			// stays.
			if (firstResult != null && firstResult.getAdList() != null&& firstResult.getAdList().size() > 0) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				ResultScrollListener sl = new ResultScrollListener(this);
				listView.setOnScrollListener(sl);
				if (StringChecker.isNonNullText(firstResult.getTotalCount()))
					totalCount = Integer.parseInt(firstResult.getTotalCount());
				loadedCount += firstResult.getAdList().size();
				// Example with totalCount 30: 20 items loaded shows the list with a footer for
				// more pages, and 30 shows it without one. Above 30, this block is skipped, so no
				// adapter is set.
				if (loadedCount <= totalCount) {
					// Any footer already attached is removed first, so the footer is never added
					// twice.
					if (listView.getFooterViewsCount() > 0)
						listView.removeFooterView(footerLayout);
					if (loadedCount < totalCount) {
						loadMoreButton.setText("\u70b9\u51fb\u6b64\u5904\u67e5\u770b\u66f4\u591a");
						loadMoreBar.setVisibility(View.GONE);
						loadMoreButton.setOnClickListener(new SearchResultLoadMoreClickListener(this));
						listView.addFooterView(footerLayout);
					}
					// The adapter gets only the filtered visible ads, while loadedCount counted
					// the full list.
					adapter = new ResultAdapter(activity,firstResult.getVisibleAds(),
							"29", imageLoader);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new SearchResultItemClickListener(this));
				}
			}
		} else {
			// On failure, the empty view shows either a network message that opens wireless
			// settings on tap or a no-results message.
			emptyView.setVisibility(View.VISIBLE);
			if (helper.getNetworkType(activity).equals("_NO_NETWORK")) {
				emptyView.setText("\n\n\u7f51\u7edc\u672a\u8fde\u63a5\n\n\u70b9\u51fb\u5c4f\u5e55\u5c1d\u8bd5\u8bbe\u7f6e\u7f51\u7edc\u8fde\u63a5");
				emptyView.setOnClickListener(new WirelessSettingsRetryListener(this));
			} else {
				emptyView.setText("\u672a\u627e\u5230\u60a8\u8981\u7684\u7ed3\u679c\n\u8bf7\u91cd\u65b0\u9009\u62e9\u60a8\u8981\u67e5\u627e\u7684\u5206\u7c7b");
			}
		}
	}
	
	/**
	 * Replaces the adapter's items with the filtered items of the response cached for this
	 * category. The adapter must already exist; otherwise the NullPointerException from clearItems
	 * is caught and printed, like any other failure.
	 */
	public void loadCachedPage() {
		try {
			firstResult = new AdResponse();
			// The constructor already creates the store; this only recreates it if the field is
			// null.
			if(cache == null){
				cache = new AdDataStore(activity);
			}
			// The AdResponse created above is overwritten here; a null or empty cached response
			// leaves the list unchanged.
			firstResult = cache.getCachedResponse(categoryId);
			if (firstResult != null&& firstResult.getAdList() != null && firstResult.getAdList().size() > 0) {
				List <AdInfo> list = helper.buildItems(activity,firstResult.getAdList(),this.categoryId);
				List <AdInfo> retlist = new ArrayList <AdInfo> ();
				for(AdInfo info : list){
					if("3".equals( String.valueOf(info.getFormType()))) continue;
					if("4".equals( String.valueOf(info.getFormType()))) continue;
					if("22".equals( String.valueOf(info.getFormType()))) continue;
					if("2".equals( String.valueOf(info.getFormType()))) continue;
					retlist.add(info);
				}
				adapter.clearItems();
				adapter.addItems(retlist);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
