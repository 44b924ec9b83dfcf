/*
 * Drives the recommendation tab for one ad slot. Cached data is bound first, a fresh first page is
 * then requested on a worker thread, and further pages are appended on demand. Worker threads
 * never touch views: they set response or moreResponse and send a what code to uiHandler, whose
 * RecommendHandler calls refresh, showError or onLoadMoreDone on the UI thread. createView must
 * run before any binding, since emptyView and contentLayout come from it. pageIndex, totalCount
 * and loadedCount hold the paging state shared by the request, the handler and the load-more
 * footer.
 */
package com.jalmetix.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetix.common.component.JZADGallery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecommendView {
		ResourceInflater resources = new ResourceInflater();
		Activity activity;
		private AdDataStore dataStore;
		AdResponse response,moreResponse;
		String slotId;
		private LinearLayout contentLayout,loadMoreLayout;
		TextView emptyView;
		ListView listView;
		ProgressBar loadMoreBar;
		Button loadMoreButton;
		/**
		 * loadState is reset to 1 after each load-more outcome, and pageIndex is the last page
		 * requested. fallbackFlag becomes 1 once cached data is bound, which keeps the error view
		 * hidden. pendingValue goes with pendingItem for message 444.
		 */
		int loadState=1,pageIndex=1,counter=0,fallbackFlag=0,pendingValue;
		RecommendAdapter adapter;
		CarouselTimer timer;
		AdListImageLoader imageLoader;
		GalleryInfo pendingItem;
		/**
		 * totalCount starts at 1000, so a cached list shorter than that gets a load-more footer
		 * until a server total arrives. loadedCount counts list items, including the ad types kept
		 * out of the feed.
		 */
		private int totalCount=1000,loadedCount=0,refreshInterval;
		/**
		 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread
		 * that constructs this object. That must be the UI thread, because the messages it handles
		 * touch views.
		 */
		Handler uiHandler=new RecommendHandler(this);
		public RecommendView(Activity activity,String slotId,String dataSourceType,int timerInterval){
			this.activity=activity;
			this.slotId=slotId;
			this.refreshInterval=timerInterval;
			dataStore=new AdDataStore(activity);
			imageLoader=new AdListImageLoader(activity);
		}
		/**
		 * Must run before any bind or error message is handled, because later code reads emptyView
		 * and contentLayout without null checks.
		 */
		public View createView(){
			contentLayout=(LinearLayout)resources.inflateLayout(activity, "jzad_30_tab_content");
			emptyView = (TextView) resources.findView(activity, "jzad_30_nodata",contentLayout);
			emptyView.setVisibility(View.GONE);
			return contentLayout;
		}
		/**
		 * Posts handlerMessage when the stored response is usable and -44 otherwise. It binds
		 * nothing itself, so views change only when the handler runs.
		 */
		public void loadCached(int handlerMessage){
			Message message=new Message();
			response=new AdResponse();
			// A cached response, when present, replaces the object built on the line above, and
			// the code is set on it before the checks run.
			AdResponse cached= dataStore.getCachedResponse(slotId);
			if (cached!=null) {
				response=cached;
			}
			// Each later emptiness check overwrites the code, so the last failing check wins.
			// Missing list items always end at 101003, which is rejected, while missing banners
			// (300) or missing apps (200) alone still pass. Example: banners and list items
			// present but no apps gives 200.
			response.setCode("100");
			response.setMessage("成功");
			if (response!=null) {
				if (response.getBannerList()==null||response.getBannerList().size()==0) {
					response.setCode("300");
					response.setMessage("无横幅banner推荐位数据记录");
				}
				if (response.getAppList()==null||response.getAppList().size()==0) {
					response.setCode("200");
					response.setMessage("无app推荐位数据记录");
				}
				if (response.getListItems()==null||response.getListItems().size()==0) {
					response.setCode("101003");
					response.setMessage("无列表数据记录");
				}
			}
			if (response.getCode().equals("100")||response.getCode().equals("200")||response.getCode().equals("300")) {
				message.what = handlerMessage;
				List<AdInfo> tempList=resources.buildItems(activity, response.getListItems(),slotId);
				List<AdInfo> feedList=new ArrayList<AdInfo>();
				for(AdInfo item:tempList){
					// Ad types 3, 22, 2 and 4 are left out of the feed list, and every other type
					// is shown.
					if (!String.valueOf(item.getAdType()).equals("3")
							&&!String.valueOf(item.getAdType()).equals("22")
							&&!String.valueOf(item.getAdType()).equals("2")
							&&!String.valueOf(item.getAdType()).equals("4")) {
						feedList.add(item);
					}
				}
				response.setFeedList(feedList);
				uiHandler.sendMessage(message);
			}else{
				// -44 clears fallbackFlag, so a failed fresh load can still show the error view.
				message.what=-44;
				uiHandler.sendMessage(message);
			}	
		}
		/**
		 * The cached bind (44) is queued first, and the fresh load is posted 200 ms later, so the
		 * cached list is bound before the loading text appears. A refreshInterval of zero skips
		 * the fresh load.
		 */
		public void scheduleReload(){
			this.loadCached(44);
			if (refreshInterval!=0) {
				uiHandler.postDelayed(new ReloadRunnable(this), 200);//开子线程获取最新数据
			}	
			
		}
		/**
		 * 444 and 4444 only refill the existing adapter, which needs an earlier bind that had list
		 * items. Every other code rebuilds the views from response.
		 */
		final void refresh(String typeName,int messgaeFlg){
			if (messgaeFlg==444||messgaeFlg==4444 ) {
				reloadAdapter(messgaeFlg);
			}else{
				bindViews(typeName);
			}	
		}
		/**
		 * Runs on a worker thread. The outcome reaches the UI only as message 33 or -33, and an
		 * exception sends -33.
		 */
		final void loadFirstPage(){
			Message message=new Message();
			AdApiBase apiManager= ServiceFactory.create(activity);
			try {
				AdResponse answer= apiManager.requestAdList(activity, slotId,pageIndex+"");
				if (answer!=null) {
					// Codes 100, 200 and 300 count as usable, the same set loadCached accepts.
					if (answer.getCode().equals("100")||answer.getCode().equals("200")||answer.getCode().equals("300")) {
						// Only a usable answer replaces the shown (cached) response, which the
						// carousel's 444 refills the list from.
						response=answer;
						message.what=33;
						List<ReportItem> reportList=new ArrayList<ReportItem>();
						// At most one report item is built: banner IDs when any banners exist,
						// otherwise app IDs. The IDs are joined with semicolons, so IDs 7, 8 and 9
						// give "7;8;9".
						if (response.getBannerList()!=null&&response.getBannerList().size()>0) {
							//组装Banner上报数据
							StringBuffer sb=new StringBuffer(100);
							int i=0;
							for(AdInfo item:response.getBannerList()){
								if (i==0) {
									sb.append(item.getId());
								}else{
									sb.append(";"+item.getId());
								}
								i++;
							}	
					        ReportItem bannerItem=new ReportItem();
					        bannerItem.setType("6");
					        bannerItem.setStatus("1");
					        bannerItem.setReqId(response.getRequestId());
					        bannerItem.setAdId(String.valueOf(sb));
					        bannerItem.setMenuId(slotId);
					        reportList.add(bannerItem);
						}else if (response.getAppList()!=null&&response.getAppList().size()>0) {
							StringBuffer sb=new StringBuffer(100);
							int i=0;
							for(AdInfo item:response.getAppList()){
								if (i==0) {
									sb.append(item.getId());
								}else{
									sb.append(";"+item.getId());
								}
								i++;
							}	
					        ReportItem appItem=new ReportItem();
					        appItem.setType("6");
					        appItem.setStatus("1");
					        appItem.setReqId(response.getRequestId());
					        appItem.setAdId(String.valueOf(sb));
					        appItem.setMenuId(slotId);
					        reportList.add(appItem);
						}		
						// Type 3 items go to cmdList for separate storage, types 22, 2 and 4 are
						// dropped, and all other types form the feed. listItems keeps every built
						// item.
						List<AdInfo> tempList=resources.buildItems(activity, response.getListItems(),slotId);
						List<AdInfo> cmdList=new ArrayList<AdInfo>();
						List<AdInfo> feedList=new ArrayList<AdInfo>();
						for(AdInfo item:tempList){
							if (String.valueOf(item.getAdType()).equals("3")
									||String.valueOf(item.getAdType()).equals("22")
									||String.valueOf(item.getAdType()).equals("2")
									||String.valueOf(item.getAdType()).equals("4")) {
								if (String.valueOf(item.getAdType()).equals("3")) {
									cmdList.add(item);
								}
							}else{
								feedList.add(item);
							}
						}
						//重新设定listItems数组
						response.setListItems(tempList);
						response.setFeedList(feedList);
						dataStore.saveResponse(response,slotId);
						dataStore.saveTypedList(cmdList, this.slotId, "list");
						// The banner or app report list is sent only together with the feed
						// report, so a page with no feed items sends neither.
						if (feedList!=null&&feedList.size()>0) {
							//组装feeds数据
							StringBuffer sb=new StringBuffer(100);
							int i=0;
							for(AdInfo item:feedList){
								if (i==0) {
									sb.append(item.getId());
								}else{
									sb.append(";"+item.getId());
								}
								i++;
							}	
							new FeedShowReportThread(this,sb,reportList).start();//开子线程发起上报
						}
					}else if (answer.getCode().equals("101001")||answer.getCode().equals("201001")) {
						message.what=-33;
						if (StringChecker.isNonNullText(answer.getCode())) {
							message.arg1=Integer.parseInt(answer.getCode());
						}
					}else{
						message.what=-33;		
					}
				}else{
					message.what=-33;
				}
				uiHandler.sendMessage(message);
			}catch (Exception e) {
				e.printStackTrace();
				message.what=-33;
				uiHandler.sendMessage(message);
			}	
		}
		/**
		 * Hands the load to an InitialLoadThread so the caller returns at once.
		 */
		final void startBackgroundLoad(){
			new InitialLoadThread(this).start();
		}
		/**
		 * Runs on a worker thread. pageIndex is advanced before the request and rolled back on
		 * every failure path, so a failed page is requested again next time: from 1 it requests
		 * "2" and goes back to 1 on error. The result is left in moreResponse for onLoadMoreDone.
		 */
		final void loadNextPage(){
			pageIndex++;
			Message message=new Message();
			AdApiBase apiManager= ServiceFactory.create(activity);
			try {
				moreResponse= apiManager.requestAdList(activity, slotId,pageIndex+"");
				if (moreResponse!=null) {
					if (moreResponse.getCode().equals("100")||moreResponse.getCode().equals("200")||moreResponse.getCode().equals("300")) {
						message.what=55;
						List<AdInfo> tempList=resources.buildItems(activity, moreResponse.getListItems(),slotId);
						List<AdInfo> cmdList=new ArrayList<AdInfo>();
						List<AdInfo> feedList=new ArrayList<AdInfo>();
						for(AdInfo item:tempList){
							if (String.valueOf(item.getAdType()).equals("3")
									||String.valueOf(item.getAdType()).equals("22")
									||String.valueOf(item.getAdType()).equals("2")
									||String.valueOf(item.getAdType()).equals("4")) {
								if (String.valueOf(item.getAdType()).equals("3")) {
									cmdList.add(item);
								}
							}else{
								feedList.add(item);
							}
						}
						//重新设定listItems数组
						moreResponse.setListItems(tempList);
						moreResponse.setFeedList(feedList);
						// Page 1 is reached only when pageIndex was 0, which the handler sets
						// after a -33. That page's list replaces the stored one, while later pages
						// are appended.
						if (pageIndex==1) {
							dataStore.saveList(tempList, this.slotId, "list");
						}else{
							dataStore.appendList(tempList, this.slotId, "list");
						}
						dataStore.saveTypedList(cmdList, this.slotId, "list");
						if (feedList!=null&&feedList.size()>0) {
							//组装feeds数据
							StringBuffer sb=new StringBuffer(100);
							int i=0;
							for(AdInfo item:feedList){
								if (i==0) {
									sb.append(item.getId());
								}else{
									sb.append(";"+item.getId());
								}
								i++;
							}	
							new ListReportThread(this,sb).start();//开子线程发起上报
						}
					}else{
						//上面请求出错，页码依然为原值
						message.what=-55;
						pageIndex--;
					}				
				}else{
					//上面请求出错，页码依然为原值
					message.what=-55;
					pageIndex--;
				}
				uiHandler.sendMessage(message);
			}catch (Exception e) {
				e.printStackTrace();
				message.what=-55;
				pageIndex--;
				uiHandler.sendMessage(message);
			}		
		}
		/**
		 * Runs on the UI thread for 55 or -55 and reads moreResponse from the last loadNextPage.
		 * It needs the footer views and adapter that bindViews creates.
		 */
		final void onLoadMoreDone(String doneTag){
			if (doneTag.equals("succ")) {
				//继续加载
				loadMoreButton.setText("点击此处查看更多");
				loadMoreBar.setVisibility(View.GONE);
				if (moreResponse!=null) {
					if (moreResponse.getCode().equals("100")||moreResponse.getCode().equals("200")||moreResponse.getCode().equals("300")) {
						// Only pages 1 and 2 update totalCount from the server total.
						if (pageIndex==1||pageIndex==2) {		
							if (StringChecker.isNonNullText(moreResponse.getTotalCount())) {
								totalCount=Integer.parseInt(moreResponse.getTotalCount());
							}
						}
						// Every built item of the page is counted, not just the feed. Example:
						// totalCount 25, 20 already loaded and 10 new gives 30, so the footer is
						// removed.
						loadedCount=loadedCount+moreResponse.getListItems().size();					
						if (loadedCount>=totalCount) {
							listView.removeFooterView(loadMoreLayout);
						}	
						if (moreResponse.getListItems()!=null&&moreResponse.getListItems().size()>0) {
							// On page 1 the adapter is emptied first, so that page replaces the
							// list instead of adding to it.
							if (pageIndex==1) {
								if (StringChecker.isNonNullText(moreResponse.getTotalCount())) {
									totalCount=Integer.parseInt(moreResponse.getTotalCount());
								}			
								adapter.clearItems();
								adapter.notifyDataSetChanged();
							}
							adapter.addItems(moreResponse.getFeedList());
						}
					}else{
						listView.removeFooterView(loadMoreLayout);
					}		
				}
				adapter.notifyDataSetChanged();								
			}else if(doneTag.equals("fail")){
				// With no network, the button is rewired to open the settings screen. It keeps
				// that listener until bindViews builds a new button.
				if (resources.getNetworkType(activity).equals("_NO_NETWORK")) {
					loadMoreButton.setText("网络未连接,点击此处设置网络连接");
					loadMoreBar.setVisibility(View.GONE);
					loadMoreButton.setOnClickListener(new RecommendNetworkSettingsListener(this));
				}else{
					if (moreResponse!=null&&moreResponse.getCode().equals("101001")) {
						loadMoreButton.setText("服务器网络繁忙,请稍后再试");
					}else if(moreResponse!=null&&moreResponse.getCode().equals("201001")){
						loadMoreButton.setText("服务器网络繁忙,请稍后再试");
					}else{
						loadMoreButton.setText("当前加载不给力,请稍后再试");
					}
					loadMoreBar.setVisibility(View.GONE);
				}
			}
			// loadState goes back to 1 after either outcome.
			loadState=1;
		}
		/**
		 * For 444 with a timer, pendingItem must be set, because its URL is replaced by the one
		 * the timer returns. The list is then refilled from the feed list of response.
		 */
		private void reloadAdapter(int messageFlg){
			if (messageFlg==444&&timer!=null) {
				String url=timer.startTimer(pendingItem,pendingValue);
				pendingItem.setUrl(url);
			}
			adapter.clearItems();
			adapter.addItems(response.getFeedList());
			adapter.notifyDataSetChanged();
		}
		/**
		 * The local BannerAdapter hides the list adapter field, which this method leaves
		 * untouched.
		 */
		private void bindBanner(String typeName,JZADGallery gallery,ViewGroup indicatorGroup,List<AdInfo> list,int startIndex,String slotId,String requestId){
			List<GalleryInfo> gltList=new ArrayList<GalleryInfo>();
			final BannerAdapter adapter = new BannerAdapter(activity,list,gallery);
			//将适配器装入到Gallery当中。
			gallery.setAdapter(adapter);
			gallery.setOnItemClickListener(new BannerClickListener(adapter));
			ImageView[] imageViews=null;
			// Indicator dots are made only for two or more banners. Each dot is 7.33 dp square
			// with pixel margins, and the first is drawn as focused.
			if (list!=null&&list.size()>1) {
				imageViews= new ImageView[list.size()];		
				//循环图片
				for(int i=0; i <imageViews.length; i++){  
					//设置图片属性
		            ImageView imageView = new ImageView(activity);          
		            android.widget.LinearLayout.LayoutParams params=new android.widget.LinearLayout.LayoutParams(
		            		resources.dip2px(activity,7.33f), resources.dip2px(activity,7.33f));
		            params.setMargins(5, 0, 5, 15);
		            imageView.setLayoutParams(params);
		            imageViews[i] = imageView;
		            //初始化第一个图片为亮色
		            if (i==0) {
		            	imageViews[i].setBackgroundResource(resources.getDrawableId(activity, "jzad_30_icon_page_indicator_focused"));  
					}else{
						imageViews[i].setBackgroundResource(resources.getDrawableId(activity, "jzad_30_icon_page_indicator"));  
					}
					indicatorGroup.addView(imageViews[i]); 
				}
				gallery.setOnItemSelectedListener(new IndicatorSelectListener(activity,imageViews));
			}
			// For zero or one banner imageViews stays null, which also takes the else branch and
			// posts the carousel task after 200 ms with an empty pending list.
			if (imageViews!=null&&imageViews.length==1) {
				indicatorGroup.setVisibility(View.GONE);
			}else{ 
				uiHandler.postDelayed(new BannerStartTask(this,typeName,slotId,gallery,list,gltList,requestId), 200);//开子线程进行Banner广告的轮播
			}	
		}	
		/**
		 * Rebuilds the banner header and the list from response. "service" takes totalCount from
		 * the server, or 0 when it is missing, so no footer is added. "db" resets totalCount to
		 * 1000 and pageIndex to 1.
		 */
		private void bindViews(String typeName){
			emptyView.setVisibility(View.GONE);
			if (typeName.equals("service")) {
				if (StringChecker.isNonNullText(response.getTotalCount())) {
					totalCount=Integer.parseInt(response.getTotalCount());
				}else {
					totalCount=0;;
				}	
			}else if(typeName.equals("db")){
				//重置totalCount及pageIndex
				totalCount=1000;
				pageIndex=1;				
			}	
			//禁用上一次全局map中的数据
			if (LocationHolder.galleries!=null&&!LocationHolder.galleries.isEmpty()) {
				Set<Map.Entry<String, GalleryInfo>> entrySet = LocationHolder.galleries.entrySet();
				Iterator<Map.Entry<String, GalleryInfo>> iterator = entrySet.iterator();
				List<String> urlList=new ArrayList<String>();
				while (iterator.hasNext()) {
					Map.Entry<String, GalleryInfo> entry = (Map.Entry<String, GalleryInfo>) iterator.next();
					GalleryInfo item=entry.getValue();	
					if (item!=null&&item.getListener()!=null) {
						String title=item.getTitle();	
						if(StringChecker.isNonNullText(title)&&title.equals(slotId)){
							item.getListener().stopTimer(item.getUrl());
							urlList.add(item.getUrl());
						}
					}			
				}
				if (urlList!=null&&urlList.size()>0) {
					for(String url:urlList){
						LocationHolder.galleries.remove(url);
					}
				}
			}
			List<AdInfo> bannerList=response.getBannerList();
			// A new banner layout is inflated on each bind and attached only as the list header,
			// so banners show only when list items exist.
			LinearLayout bannerLayout=(LinearLayout)resources.inflateLayout(activity, "jzad_30_tab_content_recom_banner_layout");
			RelativeLayout all_layout = (RelativeLayout) resources.findView(activity,  "jzad_30_tab_content_recom_all_layout",bannerLayout);
			JZADGallery Gallery=(JZADGallery)resources.findView(activity, "jzad_30_tab_content_recom_GuidePages",bannerLayout);
			ViewGroup indicatorGroup = (ViewGroup)resources.findView(activity, "jzad_30_tab_content_recom_ViewGroup",bannerLayout);
			indicatorGroup.removeAllViews();
			if (bannerList!=null&&bannerList.size()>0) {
				all_layout.setVisibility(View.VISIBLE);
				bindBanner("recom_banner",Gallery,indicatorGroup,bannerList,1,slotId, bannerList.get(0).getItemId());
			}else{
				all_layout.setVisibility(View.GONE);
			}	
			List<AdInfo> listItems=response.getListItems();
			// listView, loadMoreBar, loadMoreButton and adapter are assigned only here. Later
			// load-more and 444 handling therefore depend on a bind that had list items.
			if (listItems!=null&&listItems.size()>0) {
				loadedCount=listItems.size();
				LinearLayout listViewLayout = (LinearLayout)resources.findView(activity, "jzad_30_tab_content_list_listview_layout",contentLayout);
				listViewLayout.removeAllViews();
				listView=(ListView)resources.inflateLayout(activity, "jzad_30_tab_content_list_listview");
				listViewLayout.addView(listView);
				loadMoreLayout=(LinearLayout)resources.inflateLayout(activity, "jzad_30_loadmore_button_layout");
				loadMoreBar = (ProgressBar)resources.findView(activity, "jzad_30_loadmore_button_bar",loadMoreLayout);
				loadMoreButton = (Button)resources.findView(activity, "jzad_30_loadmore_button",loadMoreLayout);
				loadMoreButton.setText("点击此处查看更多");
				loadMoreButton.setOnClickListener(new RecommendLoadMoreClickListener(this));
				listView.removeHeaderView(bannerLayout);
				listView.addHeaderView(bannerLayout);
				listView.removeFooterView(loadMoreLayout);				
				// Example: a cached list of 20 against the default of 1000 gets a footer, while a
				// service answer with no total sets 0 and gets none.
				if (response.getListItems().size()<totalCount) {
					listView.addFooterView(loadMoreLayout);
				}
				adapter = new RecommendAdapter(activity,response.getFeedList(), imageLoader);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new ListItemClickListener(this));
				ListScrollListener scrollListener = new ListScrollListener(this);
				listView.setOnScrollListener(scrollListener);
			}
		}
		/**
		 * messageCode is the handler's arg1 as text, "0" when no code was passed. A click anywhere
		 * on contentLayout then either opens the network settings or retries the first page.
		 */
		final void showError(String messageCode){	
			emptyView.setVisibility(View.VISIBLE);
			String noNetworkFlag=resources.getNetworkType(activity);
			if (noNetworkFlag.equals("_NO_NETWORK")) {
				emptyView.setText("\n\n网络未连接\n\n点击屏幕尝试设置网络连接");
				contentLayout.setOnClickListener(new RecommendNetworkSettingsListener(this));
			}else{
				String errMsg="\n\n当前加载不给力,请稍后再试";
				if (messageCode.equals("101001")) {
					errMsg="\n\n服务器网络繁忙,请稍后再试";
				}else if (messageCode.equals("201001")) {
					errMsg="\n\n服务器网络繁忙,请稍后再试";
				}
				emptyView.setText(errMsg+"\n\n点击屏幕尝试重新获取数据");
				contentLayout.setOnClickListener(new RecommendRetryClickListener(this));
			}				
		}
}
