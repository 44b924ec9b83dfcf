/*
 * Shows a screen of grouped app tiles and sends each tile click to an internal screen, a web page,
 * an installed app or a plugin APK. InitData builds the groups on a worker thread from KcMoreApp
 * and stored JSON, and falls back to three built-in groups when nothing loads. It then posts
 * MSG_ID_UPDATE_VIEW, so handleBaseMessage builds the adapter on the UI thread. MoreListAdapter
 * renders one group per row: up to 8 tiles in row 0 and up to 6 in later rows. Two receivers are
 * registered in onCreate and unregistered in onDestroy: one opens a plugin APK that lies inside
 * the save folder, and the other reloads the data.
 */
package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcMoreApp;
import com.quadalor.dynamictest.plugin.PluginProxyActivity;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.item.KcMoreAppItemList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.AsyncImageLoader;
import com.quadalor.util.ImageData;
import com.quadalor.util.KcUtil;
import com.quadalor.util.SlideImageLayout;
import com.quadalor.util.TagInfo;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class KcMoreActivity extends SlideImageLayout {
	/**
	 * Posted by the InitData worker when data_list is ready; its value 5 stays clear of the ids 1
	 * to 3 declared further down, which share the same handler.
	 */
	private static final int MSG_ID_UPDATE_VIEW = 0x05;
	private ListView mMoreListView;
	private MoreListAdapter adapter = null;
	/**
	 * Replaced by each InitData run, then passed by reference to a new adapter in inintView; the
	 * adapter has its own field with the same name.
	 */
	private ArrayList<KcMoreAppItemList> data_list = null;
	/**
	 * Holds only the most recent BadgeView made in getView; it is overwritten for every badged
	 * tile.
	 */
	private BadgeView badge = null;
	/**
	 * Static, so it outlives the activity instance; onCreate sets it from KC2011.inputThis and
	 * onResume uses it only when it is non-null.
	 */
	public static IKcInputNumberListener inputNumberListener;
	private TextView more_ad_text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_more);
		// 初始化标题栏
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.more_top_title));
		// The dialog stays up until handleBaseMessage processes MSG_ID_UPDATE_VIEW, which InitData
		// posts after every run.
		loadProgressDialog("加载中...");
		// 初始化数据
		InitData();

		// An empty config hides the slide area and keeps the plain title; otherwise the title is
		// hidden and the slides autoplay only when JKEY_AD_SWITCH is "yes", since the default is
		// "no".
		String ad_conf_str = KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_300001");
		if ("".equals(ad_conf_str)) {
			findViewById(R.id.slid_title).setVisibility(View.GONE);
		} else {
			findViewById(R.id.title).setVisibility(View.GONE);
			findViewById(R.id.slid_title).setVisibility(View.VISIBLE);

			String ad_switch_sta = KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_AD_SWITCH, "no");
			boolean shouldPlay = "yes".equals(ad_switch_sta) ? true : false;
			initSlide(ad_conf_str, "300001", shouldPlay);
		}

		more_ad_text = (TextView) findViewById(R.id.more_ad_text);
		// The text ad is a JSON array, and only the "des" of its first object is shown; on a
		// JSONException the error is printed and the view keeps the visibility set in the layout.
		String ad_Text_str = KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_300002");
		if ("".equals(ad_Text_str)) {
			more_ad_text.setVisibility(View.GONE);
		} else {

			try {
				JSONArray jArray = new JSONArray(ad_Text_str);
				JSONObject jObj = (JSONObject) jArray.get(0);
				more_ad_text.setVisibility(View.VISIBLE);
				more_ad_text.setText(jObj.getString("des"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		KcApplication.getInstance().addActivity(this);
		// Both receivers must be unregistered in onDestroy, which does so for each of them.
		registerReceiver(startPluginReceiver, new IntentFilter("com.kc_startplugin"));
		registerReceiver(morePatchuiReceiver, new IntentFilter("com.eliao.action.moreappinfo"));

		inputNumberListener = (IKcInputNumberListener) KC2011.inputThis;
	}

	/**
	 * Each call starts a new thread; it is called from onCreate and from every morePatchuiReceiver
	 * broadcast. The thread fills data_list and then hands control back to the UI thread through
	 * the handler.
	 */
	private void InitData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// An empty list is assigned before the try, so the finally block can test its size
				// even when selectMoreApp or the clone throws.
				data_list = new ArrayList<KcMoreAppItemList>();
				try {
					KcMoreApp.selectMoreApp(mContext);
					// The clone of the stored group list goes first, then each group parsed from
					// the "JKey_MoreDataList" JSON is appended; that JSON is read only when
					// KcMoreAppList has entries.
					data_list = (ArrayList<KcMoreAppItemList>) KcMoreApp.KcMoreAppList.clone();
					String datestr = KcUserConfig.getDataString(mContext, "JKey_MoreDataList");
					if (KcMoreApp.KcMoreAppList != null && KcMoreApp.KcMoreAppList.size() > 0) {
						JSONArray jsonarray = new JSONArray(datestr);
						JSONObject json;
						KcMoreAppItemList item_list;
						int len_js = jsonarray.length();
						for (int i = 0; i < len_js; i++) {
							json = jsonarray.getJSONObject(i);
							item_list = new KcMoreAppItemList();
							item_list.setId(json.getInt("id"));
							item_list.setImg(json.getString("img"));
							item_list.setName(json.getString("name"));
							JSONArray app_list = json.getJSONArray("app_list");
							int len_app = app_list.length();
							ArrayList<KcMoreAppItem> items = new ArrayList<KcMoreAppItem>();
							for (int j = 0; j < len_app; j++) {
								json = app_list.getJSONObject(j);
								// All ten keys must be present, because getString throws on a
								// missing one; the catch then ends the parse, while any groups
								// already added stay in data_list.
								KcMoreAppItem item = new KcMoreAppItem(json.getString("name"), json.getString("icon"), json.getString("type"),
										json.getString("target"), json.getString("down_url"), json.getString("pkg_version"), json.getString("des"),
										json.getString("tips"), json.getString("tips_image"), json.getString("tipsImageType"));
								items.add(item);
							}
							item_list.setApp_list(items);
							data_list.add(item_list);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Fallback when nothing was added: three groups with ids 1, 2 and 3. All
					// entries are type "in", their icons are drawable names resolved by getResID,
					// and their numeric targets are handled by ItemOnClickListener; group 1 has an
					// empty img, so its header image is hidden.
					if (data_list.size() == 0) {
						KcMoreAppItemList item_list = new KcMoreAppItemList();
						item_list.setId(1);
						item_list.setImg("");
						item_list.setName("赚话费");
						ArrayList<KcMoreAppItem> app_list = new ArrayList<KcMoreAppItem>();
						app_list.add(new KcMoreAppItem("签到领话费", "more_signin_img", "in", "3006", "", "", "", "", "", ""));
						app_list.add(new KcMoreAppItem("邀请赚话费", "more_invite_friends_img", "in", "3002", "", "", "", "", "", ""));
						app_list.add(new KcMoreAppItem("下载赚话费", "more_download_app_img", "in", "3004", "", "", "", "", "", ""));
						app_list.add(new KcMoreAppItem("游戏大厅", "more_redpacketshare_img", "in", "3035", "", "", "", "", "", ""));
						item_list.setApp_list(app_list);
						data_list.add(item_list);

						KcMoreAppItemList lifeList = new KcMoreAppItemList();
						lifeList.setId(2);
						lifeList.setImg("more_lsh_img");
						lifeList.setName("乐生活");
						ArrayList<KcMoreAppItem> lifeApps = new ArrayList<KcMoreAppItem>();
						lifeApps.add(new KcMoreAppItem("最新优惠", "more_favourate_img", "in", "3001", "", "", "", "", "", ""));
						lifeList.setApp_list(lifeApps);
						data_list.add(lifeList);

						KcMoreAppItemList elseList = new KcMoreAppItemList();
						elseList.setId(3);
						elseList.setImg("more_else_img");
						elseList.setName("其他");
						ArrayList<KcMoreAppItem> elseApps = new ArrayList<KcMoreAppItem>();
						elseApps.add(new KcMoreAppItem("备份通讯录", "more_backup_contacts_img", "in", "3008", "", "", "", "", "", ""));
						elseList.setApp_list(elseApps);
						data_list.add(elseList);
					}
				}
				// Sent after the finally block, so the view is rebuilt whether parsing worked or
				// not.
				mBaseHandler.sendEmptyMessage(MSG_ID_UPDATE_VIEW);
			}
		}).start();
	}

	/**
	 * Creates a new adapter on each call, so a reload shows the new data_list. The item click
	 * listener is null because rows report themselves disabled and each tile has its own listener.
	 */
	private void inintView() {
		mMoreListView = (ListView) findViewById(R.id.more_listview);
		adapter = new MoreListAdapter();
		adapter.setData(data_list);
		mMoreListView.setAdapter(adapter);
		mMoreListView.setOnItemClickListener(null);
	}

	private final int MSG_ID_Fail_Message = 1;
	private final int MSG_ID_Success_Message = 2;
	private final int MSG_ID_DOWNLOAD = 3;

	@Override
	protected void handleBaseMessage(Message msg) {
		// The base class handles the message first; the cases below add this screen's own
		// handling.
		super.handleBaseMessage(msg);

		switch (msg.what) {
		// Fail and success messages both show a toast with the text from the "msgString" entry of
		// the bundle.
		case MSG_ID_Fail_Message:
		case MSG_ID_Success_Message:
			mToast.show(msg.getData().getString("msgString"), 0);
			break;
		case MSG_ID_DOWNLOAD:
			// Passes the remote url, description and needStart flag that downloadApplication put
			// into the bundle.
			Intent intent = new Intent(mContext, KcDownloadActivity.class);
			intent.putExtra("des", msg.getData().getString("des"));
			intent.putExtra("apkUrl", msg.getData().getString("apkUrl"));
			intent.putExtra("needStart", msg.getData().getBoolean("needStart"));
			startActivity(intent);
			break;
		case MSG_ID_UPDATE_VIEW:
			// Runs on the UI thread, which is why the worker posts this message instead of
			// building views itself.
			inintView();
			dismissProgressDialog();
			break;
		}
	}

	/**
	 * Caches a row's views: 14 parallel slots of text, icon and container. getView uses slots 0 to
	 * 7 for row 0, split over recommend_row_1 and recommend_row_2 (4 and 4), and slots 8 to 13 for
	 * other rows, split over the two lsh_else rows (3 and 3).
	 */
	private class MoreViewHolder {
		private LinearLayout recommend_row_1;
		private LinearLayout recommend_row_2;
		private LinearLayout lsh_else_row_1;
		private LinearLayout lsh_else_row_2;

		private TextView[] more_textview;
		private ImageView[] more_imgviews;
		private ImageView more_imageview;
		private LinearLayout[] mLinearLayouts;

	}

	private class MoreListAdapter extends BaseAdapter {
		private ArrayList<KcMoreAppItemList> data_list = null;
		/**
		 * A single loader serves every row for the lifetime of the adapter.
		 */
		private AsyncImageLoader loader = (AsyncImageLoader) new AsyncImageLoader();

		public void setData(ArrayList<KcMoreAppItemList> data_list) {
			this.data_list = data_list;
		}

		@Override
		public int getCount() {
			return data_list.size();
		}

		/**
		 * Row 0 holds 8 tiles and other rows hold 6. A larger group is cut to count - 1 apps plus
		 * a "更多" tile targeting "more_list": a row-0 group of 10 gives 7 apps and the more tile. A
		 * group that fits is returned as its own list, not a copy.
		 */
		@Override
		public Object getItem(int position) {
			ArrayList<KcMoreAppItem> retList = new ArrayList<KcMoreAppItem>();
			int count = (position == 0) ? 8 : 6;
			if (data_list.get(position).getApp_list().size() > count) {
				int size = data_list.get(position).getApp_list().size();
				for (int i = 0; i < size && i < (count - 1); i++) {
					retList.add(data_list.get(position).getApp_list().get(i));
				}
				retList.add(new KcMoreAppItem("更多", (position == 0) ? "more_rec_more" : "more_lsh_else_more", "in", "more_list", "", "", "", "", "", ""));
			} else {
				retList = data_list.get(position).getApp_list();

			}
			return retList;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Rows are never enabled, so the ListView gives no row selection or row click; only
			// the tile containers react.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		/**
		 * Binds one group to a row: header image, row layout, cleared spare slots, then each
		 * tile's icon, badge, title and click listener. Each call reads getItem once, so the tile
		 * list and the layout choice agree.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				MoreViewHolder holder;
				if (convertView == null) {
					holder = new MoreViewHolder();
					LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
					convertView = mInflater.inflate(R.layout.kc_layout_more_item, null);
					holder.recommend_row_1 = (LinearLayout) convertView.findViewById(R.id.recommend_row_1);
					holder.recommend_row_2 = (LinearLayout) convertView.findViewById(R.id.recommend_row_2);
					holder.lsh_else_row_1 = (LinearLayout) convertView.findViewById(R.id.lsh_else_row_1);
					holder.lsh_else_row_2 = (LinearLayout) convertView.findViewById(R.id.lsh_else_row_2);
					int[] ids = new int[] { R.id.more_textview_01, R.id.more_textview_02, R.id.more_textview_03, R.id.more_textview_04,
							R.id.more_textview_05, R.id.more_textview_06, R.id.more_textview_07, R.id.more_textview_08, R.id.more_textview_09,
							R.id.more_textview_10, R.id.more_textview_11, R.id.more_textview_12, R.id.more_textview_13, R.id.more_textview_14, };
					int[] imgs = new int[] { R.id.more_imageview_01, R.id.more_imageview_02, R.id.more_imageview_03, R.id.more_imageview_04,
							R.id.more_imageview_05, R.id.more_imageview_06, R.id.more_imageview_07, R.id.more_imageview_08, R.id.more_imageview_09,
							R.id.more_imageview_10, R.id.more_imageview_11, R.id.more_imageview_12, R.id.more_imageview_13, R.id.more_imageview_14, };
					int[] layouts = new int[] { R.id.more_layout_01, R.id.more_layout_02, R.id.more_layout_03, R.id.more_layout_04,
							R.id.more_layout_05, R.id.more_layout_06, R.id.more_layout_07, R.id.more_layout_08, R.id.more_layout_09,
							R.id.more_layout_10, R.id.more_layout_11, R.id.more_layout_12, R.id.more_layout_13, R.id.more_layout_14, };
					holder.more_textview = new TextView[ids.length];
					holder.more_imgviews = new ImageView[imgs.length];
					holder.mLinearLayouts = new LinearLayout[layouts.length];
					int len = ids.length;
					for (int i = 0; i < len; i++) {
						holder.more_textview[i] = (TextView) convertView.findViewById(ids[i]);
						holder.more_imgviews[i] = (ImageView) convertView.findViewById(imgs[i]);
						holder.mLinearLayouts[i] = (LinearLayout) convertView.findViewById(layouts[i]);
					}
					holder.more_imageview = (ImageView) convertView.findViewById(R.id.more_imageview);

					convertView.setTag(holder);
				} else {
					// A recycled row brings its holder back from the view tag set when the row was
					// first inflated.
					holder = (MoreViewHolder) convertView.getTag();
				}
				convertView.setEnabled(false);
				ArrayList<KcMoreAppItem> items = (ArrayList<KcMoreAppItem>) getItem(position);

				// "more_lsh_img" and "more_else_img" name bundled drawables; any other non-empty
				// value is treated as a URL and loaded through the loader; an empty or null value
				// hides the image.
				String imgUrl = data_list.get(position).getImg();

				if (imgUrl != null && imgUrl.length() > 0) {
					if ("more_lsh_img".equals(imgUrl) || "more_else_img".equals(imgUrl)) {
						holder.more_imageview.setImageDrawable(getResources().getDrawable(getResID(imgUrl)));
					} else {
						TagInfo tag = new TagInfo();
						tag.setPosition(position);
						tag.setUrl(imgUrl);
						// The view is tagged with the URL so that the callback can find it with
						// findViewWithTag. The callback maps the stored list position to an
						// on-screen child using the first visible position; a row scrolled away
						// gives null and nothing is set.
						holder.more_imageview.setTag(imgUrl);
						ImageData imgData = loader.loadDrawableByTag(tag, new AsyncImageLoader.ImageCallBack() {

							@Override
							public void obtainImage(TagInfo ret_info) {
								View row = mMoreListView.getChildAt(ret_info.getPosition() - mMoreListView.getFirstVisiblePosition());
								ImageView tag_view = (row == null) ? null : (ImageView) row.findViewWithTag(ret_info.getUrl());
								ImageData imgData = ret_info.getImgData();
								if (tag_view != null && imgData != null) {
									tag_view.setImageURI(imgData.getUri());
								}
							}
						});
						// When the loader returns data at once, the image is set right away
						// instead of waiting for the callback.
						if (imgData != null) {
							holder.more_imageview.setImageURI(imgData.getUri());
						}
					}
				} else {
					holder.more_imageview.setVisibility(View.GONE);
				}

				if (position == 0) {
					holder.lsh_else_row_1.setVisibility(View.GONE);
					holder.lsh_else_row_2.setVisibility(View.GONE);
					holder.recommend_row_1.setVisibility(View.VISIBLE);
					// Four tiles fill the first recommend row, so the second one is shown only
					// when row 0 has 5 to 8 tiles.
					if (items.size() <= 4) {
						holder.recommend_row_2.setVisibility(View.GONE);
					} else {
						holder.recommend_row_2.setVisibility(View.VISIBLE);
					}
				} else {
					holder.recommend_row_1.setVisibility(View.GONE);
					holder.recommend_row_2.setVisibility(View.GONE);
					holder.lsh_else_row_1.setVisibility(View.VISIBLE);
					// Each lsh_else row holds three tiles, so the second row appears only for 4 to
					// 6 tiles.
					if (items.size() <= 3) {
						holder.lsh_else_row_2.setVisibility(View.GONE);
					} else {
						holder.lsh_else_row_2.setVisibility(View.VISIBLE);
					}
				}

				// Only the last row, and only when it is not row 0, gets a changed background on
				// its final three slots: 11 to 13 when it has more than 3 tiles, else 8 to 10.
				if (position != 0 && (position + 1) == getCount()) {
					int index = 0;
					for (int i = 0; i < 3; i++) {
						if (items.size() > 3) {
							index = i + 11;
						} else {
							index = i + 8;
						}
						holder.mLinearLayouts[index].setBackgroundResource((i == 3) ? R.drawable.kc_more_lsh_bg_04 : R.drawable.kc_more_lsh_bg_03);
					}
				}

				// Clears the slots past the tile count so that a recycled view shows no stale
				// icon, title or listener; a later row with 4 tiles clears slots 12 and 13.
				int slots = (position == 0) ? 8 : 6;
				for (int i = items.size(); i < slots; i++) {
					int index = (position == 0) ? i : (8 + i);
					holder.more_imgviews[index].setImageDrawable(null);
					holder.more_imgviews[index].setTag(null);
					holder.more_textview[index].setText("");
					holder.mLinearLayouts[index].setOnClickListener(null);
				}
				for (int i = 0, size = items.size(); i < size; i++) {
					// Row 0 maps tile i to slot i; other rows map it to slot 8 + i, so their third
					// tile uses slot 10.
					int index = (position == 0) ? i : (8 + i);
					// Icons of "in" entries are drawable names; other entries carry an icon URL,
					// which is loaded and tagged the same way as the header image.
					if("in".equals(items.get(i).getApp_type())){
							holder.more_imgviews[index].setImageResource(getResID(items.get(i).getImgurl()));
					}else{						
						ImageData imgData =null;
						String appImgUrl = items.get(i).getImgurl();
						if (appImgUrl != null && appImgUrl.length() > 0) {
							TagInfo tag = new TagInfo();
							tag.setPosition(position);
							tag.setUrl(appImgUrl);
							holder.more_imgviews[index].setTag(appImgUrl);
							imgData = loader.loadDrawableByTag(tag, new AsyncImageLoader.ImageCallBack() {

								@Override
								public void obtainImage(TagInfo ret_info) {
									View row = mMoreListView.getChildAt(ret_info.getPosition() - mMoreListView.getFirstVisiblePosition());
									ImageView tag_view = (row == null) ? null : (ImageView) row.findViewWithTag(ret_info.getUrl());
									ImageData imgData = ret_info.getImgData();
									if (tag_view != null && imgData != null) {
										tag_view.setImageURI(imgData.getUri());
									}
								}
							});
						}
						if (imgData != null) {
							holder.more_imgviews[index].setImageURI(imgData.getUri());
						} 
					}
					// The "y" flag adds a badge. Row 0 shows the text "New" for type "1" or "钱"
					// for type "2"; other rows show the badge_ifaux2 drawable on a transparent
					// background.
					if (items.get(i).getTipsImage().equals("y")) {
						badge = new BadgeView(mContext, holder.more_imgviews[index]);
						if (position == 0) {
							if (items.get(i).getTipsImageType().equals("1")) {
								badge.setText("New");
							} else if (items.get(i).getTipsImageType().equals("2")) {
								badge.setText("钱");
							}

							badge.setTextSize(10);
							badge.setBadgeMargin(0, 0);
						} else {
							badge.setBackgroundResource(android.R.color.transparent);
							Drawable drawable = getResources().getDrawable(R.drawable.badge_ifaux2);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							badge.setCompoundDrawables(null, drawable, null, null);
							badge.setBadgeMargin(-5, 0);
						}
						badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
						badge.show();
					}

					// Target "3010" gets the drawable badge when KcUtil.noticeViewList holds at
					// least one entry whose messagetype is "0".
					if (items.get(i).getTarget().equals("3010") && KcUtil.noticeViewList != null) {
						int num = 0;
						int noticeLen = KcUtil.noticeViewList.size();
						for (int j = 0; j < noticeLen; j++) {
							if (KcUtil.noticeViewList.get(j).messagetype.equals("0")) {
								num++;
							}
						}
						if (num > 0) {
							badge = new BadgeView(mContext, holder.more_imgviews[index]);
							badge.setBackgroundResource(android.R.color.transparent);
							Drawable drawable = getResources().getDrawable(R.drawable.badge_ifaux2);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							badge.setCompoundDrawables(null, drawable, null, null);
							badge.setBadgeMargin(-5, 0);
							badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
							badge.show();
						}
					}

					holder.more_textview[index].setText(items.get(i).getTitle());
					// The row position goes to the listener so that a "more_list" tile can pass
					// its whole group on.
					holder.mLinearLayouts[index].setOnClickListener(new ItemOnClickListener(items.get(i), position));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Sends a tile click on by the item's app type, then records the click through
		 * KcMoreApp.updateMoreApp with the item's target.
		 */
		private class ItemOnClickListener implements View.OnClickListener {
			private KcMoreAppItem item;
			private int position;

			public ItemOnClickListener(KcMoreAppItem item, int position) {
				this.item = item;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				if ("in".equals(item.getApp_type())) {
					if ("more_list".equals(item.getTarget())) {
						Intent intent = new Intent(mContext, KcMoreListActivity.class);
						// isRec is true only for row 0; the full group is sent, cast to
						// Parcelable, not just the tiles shown in the row.
						intent.putExtra("isRec", (position == 0));
						intent.putExtra("app_list", (Parcelable) data_list.get(position));
						mContext.startActivity(intent);
					} else {
						// Other "in" targets must be numeric, because parseInt throws
						// NumberFormatException otherwise. Six listed codes call showInView with
						// 3000 and a code from "003" to "008"; the rest call it with 0 and null.
						int target = Integer.parseInt(item.getTarget());
						if (target == 3004) {
							KcUtil.showInView(item.getTarget(), mContext, 3000, "003");
						} else if (target == 3035) {
							KcUtil.showInView(item.getTarget(), mContext, 3000, "004");
						} else if (target == 3036) {
							KcUtil.showInView(item.getTarget(), mContext, 3000, "005");
						} else if (target == 3034) {
							KcUtil.showInView(item.getTarget(), mContext, 3000, "006");
						} else if (target == 3002) {
							KcUtil.showInView(item.getTarget(), mContext, 3000, "007");
						} else if (target == 3003){
							KcUtil.showInView(item.getTarget(), mContext, 3000, "008");
						}else {
							KcUtil.showInView(item.getTarget(), mContext, 0, null);
						}
					}
				} else if ("wap".equals(item.getApp_type())) {
					// The uid, phone, pv and v values are appended only to a target that already
					// contains "?", joined with "&": a target "x?a=1" becomes "x?a=1&" plus the
					// encoded pairs. A target with no query opens unchanged.
					final Hashtable<String, String> hashtable = new Hashtable<String, String>();
					hashtable.put("uid", KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC"));
					hashtable.put("phone", KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER"));
					hashtable.put("pv", getResources().getString(R.string.pv));
					hashtable.put("v", KcUserConfig.getDataString(mContext, "DfineV"));
					Intent intent = new Intent();
					if (item.getTarget().indexOf("?") != -1) {
						intent.putExtra("url", item.getTarget() + "&" + KcCoreService.enmurParse(hashtable));
					} else {
						intent.putExtra("url", item.getTarget());
					}
					intent.putExtra("title", item.getTitle());
					intent.setClass(mContext, KcHtmlActivity.class);
					startActivity(intent);
				}else if("in_apk".equals(item.getApp_type())){
					RunApp(item);
					
				} else {
					// Any other type is a plugin APK stored in the save folder under the file name
					// from down_url. A missing file leads to the download prompt. A file whose
					// versionName differs from pkg_version gets an update-or-run dialog. A
					// matching file, or one whose archive info can't be read, starts as a plugin.
					final String apkUrl = analyzeUrl(item.getDown_url(), mContext);
					File file = new File(apkUrl);
					if (!file.exists()) {
						downloadApplication(item.getDown_url(), item.getDes(), false, false);
					} else {
						PackageInfo info = getPackageManager().getPackageArchiveInfo(apkUrl, PackageManager.GET_ACTIVITIES);
						if (info != null && !info.versionName.equals(item.getPkg_version())) {
							String tips = item.getTips();
							if (tips == null || tips.equals("")) {
								tips = String.format(getResources().getString(R.string.more_update_hint), item.getTitle());
							}
							showYesNoDialog(item.getTitle(), tips, new UpdateApplicaton(item.getDown_url(), item.getDes(), false), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									startPluginAcivtiy(apkUrl, mContext);
								}
							});
						} else {
							startPluginAcivtiy(apkUrl, mContext);
						}
					}
				}
				// Runs after every branch, including when only a dialog was opened.
				KcMoreApp.updateMoreApp(mContext, item.getTarget());
			}
		}

		/**
		 * Yes-button of the update dialogs: it calls downloadApplication with isUpgrade true, so
		 * an existing file is deleted and the download goes ahead without a second prompt.
		 */
		private class UpdateApplicaton implements DialogInterface.OnClickListener {
			private String url;
			private String des;
			private boolean needStart;

			public UpdateApplicaton(String url, String des, boolean needStart) {
				this.url = url;
				this.des = des;
				this.needStart = needStart;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadApplication(url, des, true, needStart);
			}
		}

		/**
		 * No-button of the installed-app update dialog: it launches the version already installed.
		 */
		private class RunApplicaton implements DialogInterface.OnClickListener {

			PackageInfo pi;

			public RunApplicaton(PackageInfo pi) {
				this.pi = pi;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				runApplication(pi);
			}
		}

		/**
		 * Appends the text after the last "/" to KcCoreService.SavePath: "a/b/x.apk" gives
		 * SavePath plus "x.apk". A URL with no "/" is used whole as the file name, and one ending
		 * in "/" shows a toast and returns "".
		 */
		public String analyzeUrl(String apkUrl, Context mContext) {
			int nameIndex = apkUrl.lastIndexOf("/") + 1;
			if (nameIndex >= 0 && nameIndex != apkUrl.length()) {
				String fileName = apkUrl.substring(nameIndex);
				return KcCoreService.SavePath + fileName;
			} else {
				mToast.show("下载地址出错,请稍后再试", 1000);
				return "";
			}
		}

		/**
		 * When the file exists and this is no upgrade, needStart true opens the system installer
		 * for the APK and false runs it as a plugin, with no download. An upgrade deletes the old
		 * file first. A new download asks for confirmation and logs an analytics event for each
		 * answer, while an upgrade posts MSG_ID_DOWNLOAD at once. The message carries the remote
		 * url, not the local path.
		 */
		private void downloadApplication(final String url, final String des, boolean isUpgrade, final boolean needStart) {

			final String apkUrl = analyzeUrl(url, mContext);
			File file = new File(apkUrl);
			if (file.exists()) {
				if (!isUpgrade) {
					if (needStart) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						startActivity(intent);
					} else {
						startPluginAcivtiy(apkUrl, mContext);
					}
					return;
				} else {
					file.delete();
				}
			}

			if (!isUpgrade) {
				showYesNoDialog(getResources().getString(R.string.download_title), getResources().getString(R.string.download_content),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								MobclickAgent.onEvent(mContext, "loadingaction");
								dialog.dismiss();
								Message message = mBaseHandler.obtainMessage();
								Bundle bundle = new Bundle();
								bundle.putString("apkUrl", url);
								bundle.putString("des", des);
								bundle.putBoolean("needStart", needStart);
								message.what = MSG_ID_DOWNLOAD;
								message.setData(bundle);
								mBaseHandler.sendMessage(message);
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								MobclickAgent.onEvent(mContext, "loadingcancle");
								dialog.dismiss();
							}
						}, new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								MobclickAgent.onEvent(mContext, "loadingbackcancle");
							}
						});
			} else {
				Message message = mBaseHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("apkUrl", url);
				bundle.putString("des", des);
				bundle.putBoolean("needStart", needStart);
				message.what = MSG_ID_DOWNLOAD;
				message.setData(bundle);
				mBaseHandler.sendMessage(message);
			}
		}

		/**
		 * Sends the same two extras as startPluginReceiver, so both paths open plugins in the same
		 * way.
		 */
		private void startPluginAcivtiy(String apkUrl, Context mContext) {
			Intent intent = new Intent(mContext, PluginProxyActivity.class);
			intent.putExtra("pluginLocation", apkUrl);
			intent.putExtra("IsPluginActivity", true);
			startActivity(intent);
		}

		/**
		 * Resolves a drawable by name in this app's package; Resources.getIdentifier returns 0
		 * when no such drawable exists.
		 */
		private int getResID(String name) {
			ApplicationInfo appInfo = getApplicationInfo();
			int resID = getResources().getIdentifier(name, "drawable", appInfo.packageName);
			return resID;
		}
		/**
		 * For "in_apk" items the target is a package name. A package that is not installed is
		 * downloaded with needStart true, so the installer opens. An installed versionName equal
		 * to a non-empty pkg_version is launched. Anything else, including an empty pkg_version,
		 * shows the update-or-run dialog.
		 */
		private void RunApp(KcMoreAppItem item){

			final String packageName = item.getTarget();
			if(packageName == null || packageName.equals("")){
				mToast.show("软件不能启动，请联系客服！", 0);
				return;
			}
			final String url = item.getDown_url();
			
			final String versionCode = item.getPkg_version();
			PackageInfo pi = null;
			try {
				// NameNotFoundException only means the package is absent; pi stays null and the
				// download branch is taken.
				pi = getPackageManager().getPackageInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			if (pi == null) {
				downloadApplication(url, item.getDes(), false, true);
			}else if(versionCode != null && versionCode.length() > 0 && pi.versionName.equals(versionCode)){
				runApplication(pi);
			}else {
				String tips = item.getTips();
				if (tips == null || tips.equals("")) {
					tips = String.format(getResources().getString(R.string.more_update_hint), item.getTitle());
				}
				showYesNoDialog(item.getTitle(), tips, new UpdateApplicaton(
						url, item.getDes(), true), new RunApplicaton(pi));
			}
		}
		/**
		 * Queries the MAIN activities of the package and launches the first one returned; when
		 * none match, nothing happens.
		 */
		private void runApplication(PackageInfo pi){
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.setPackage(pi.packageName);
			List<ResolveInfo> apps = getPackageManager().queryIntentActivities(resolveIntent, 0);
			if (apps != null && apps.size() > 0) {
				ResolveInfo ri = apps.iterator().next();
				if (ri != null) {
					Intent launchIntent = new Intent(Intent.ACTION_MAIN);
					ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
					launchIntent.setComponent(cn);
					startActivity(launchIntent);
				}
			}
		}
	}

	/**
	 * Opens a plugin only for a non-empty pluginLocation that isInSavePath accepts; other
	 * broadcasts are ignored.
	 */
	private BroadcastReceiver startPluginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String apkUrl = bundle.getString("pluginLocation");
				if (apkUrl != null && apkUrl.length() > 0 && isInSavePath(apkUrl)) {
					Intent intent2 = new Intent(mContext, PluginProxyActivity.class);
					intent2.putExtra("pluginLocation", apkUrl);
					intent2.putExtra("IsPluginActivity", true);
					startActivity(intent2);
				}
			}
		}
	};

	/**
	 * Canonical paths resolve ".." and symbolic links before the prefix test, and the trailing
	 * separator keeps a sibling folder from matching. With base /s/dl, "/s/dl/../x.apk" becomes
	 * /s/x.apk and is rejected, and /s/dl2/x.apk fails the prefix "/s/dl/". An IOException gives
	 * false.
	 */
	private boolean isInSavePath(String path) {
		try {
			String base = new File(KcCoreService.SavePath).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back reports the usage counts and then exits the whole application through KcApplication
		// instead of only this screen; the key event is consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			KcUtil.PostCountAction(mContext);
			KcApplication.getInstance().exit();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the two registerReceiver calls made in onCreate.
		if (startPluginReceiver != null) {
			unregisterReceiver(startPluginReceiver);
		}
		if (morePatchuiReceiver != null) {
			unregisterReceiver(morePatchuiReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Calls OnInputNumber(false) on each resume, whenever KC2011 gave a listener.
		if(inputNumberListener != null){
			inputNumberListener.OnInputNumber(false);	
		}
	}

	/**
	 * 收到更多应用信息更新广播后重新加载数据
	 */
	private BroadcastReceiver morePatchuiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Starts a new worker thread; its result reaches the screen as a new adapter when
			// MSG_ID_UPDATE_VIEW is handled, and no progress dialog is shown again.
			InitData();
		}
	};
}
