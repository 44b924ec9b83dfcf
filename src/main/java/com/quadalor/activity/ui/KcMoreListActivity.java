/*
 * Shows a list of apps passed in through the launching intent, grouping them into rows of four
 * icons in recommended mode or three icons otherwise. Each row takes its slice of the list by
 * position, fills the matching icon slots, and gives every slot its own click listener. A click
 * acts on the item's type: it opens an in-app screen, a web page, or an installed package
 * (launching or updating it), or runs a downloaded APK through the plugin proxy. Downloads are
 * posted to the base handler as MSG_ID_DOWNLOAD, whose confirm dialog starts KcUpdateAPK's
 * download thread.
 */
package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.dynamictest.plugin.PluginProxyActivity;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.item.KcMoreAppItemList;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.AsyncImageLoader;
import com.quadalor.util.ImageData;
import com.quadalor.util.KcUpdateAPK;
import com.quadalor.util.KcUtil;
import com.quadalor.util.TagInfo;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <h3>应用推荐列表</h3>
 */
public class KcMoreListActivity extends KcBaseActivity {
	// 应用推荐的列表
	private KcMoreAppItemList app_list = null;
	// 应用推荐列表显示
	private ListView mListView = null;
	/**
	 * Chooses the row width (4 or 3) and which icon slots are used; onCreate overwrites it from
	 * the intent before the adapter is built.
	 */
	private boolean isRec = true;

	/**
	 * Message ids read by handleBaseMessage; the fail and success cases both toast the bundle's
	 * "msgString", and the download case reads "apkUrl" and "needStart".
	 */
	private final int MSG_ID_Fail_Message = 1;// 弹出失败消息
	private final int MSG_ID_Success_Message = 2;// 弹出成功消息
	private final int MSG_ID_DOWNLOAD = 3;// 打开下载

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_more_list);
		// 显示标题
		initTitleNavBar();
		this.showLeftNavaBtn(R.drawable.title_back_jt);
		Intent intent = getIntent();
		// Defaults to false when the extra is absent, which gives the three-per-row layout.
		isRec = intent.getBooleanExtra("isRec", false);
		// The title and the adapter both read app_list, so the launching intent has to carry this
		// extra.
		app_list = (KcMoreAppItemList) intent.getParcelableExtra("app_list");
		mTitleTextView.setText(app_list.getName());
		initListView();
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * 初始应用据列表
	 */
	private void initListView() {
		mListView = (ListView) findViewById(R.id.more_item_list);
		MoreListAdapter adapter = new MoreListAdapter();
		mListView.setAdapter(adapter);
		// Taps are handled by the per-icon listeners set in getView, and the adapter reports every
		// row as disabled.
		mListView.setOnItemClickListener(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_ID_Fail_Message:
			mToast.show(msg.getData().getString("msgString"), Toast.LENGTH_SHORT);
			break;
		case MSG_ID_Success_Message:
				mToast.show(msg.getData().getString("msgString"), Toast.LENGTH_SHORT);
			break;
		// Second confirmation step for a download; its OK button carries the URL and start flag
		// from the bundle into DownLoadOkBtnListener.
		case MSG_ID_DOWNLOAD:
			showYesNoDialog(getResources().getString(R.string.product) + getResources().getString(R.string.download_title), getResources().getString(R.string.download_content),
					new DownLoadOkBtnListener(msg.getData().getString("apkUrl"), msg.getData().getBoolean("needStart")),
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MobclickAgent.onEvent(mContext, "loadingcancle");
							dialog.dismiss();
						}
					}, new android.content.DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							MobclickAgent.onEvent(mContext, "loadingbackcancle");
						}
					});
			break;
		}
	}

	/* 点击确定下载按钮侦听器 */
	private class DownLoadOkBtnListener implements DialogInterface.OnClickListener {
		private String downloadUrl;
		private boolean needStart;

		public DownLoadOkBtnListener(String apkUrl, boolean needStart) {
			downloadUrl = apkUrl;
			this.needStart = needStart;
		}

		/**
		 * Logs the event and dismisses the dialog, then hands the URL and the needStart flag to
		 * KcUpdateAPK's download thread.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// [umeng]应用内下载文件被执行
			MobclickAgent.onEvent(mContext, "loadingaction");
			dialog.dismiss();
			KcUpdateAPK mUpdateAPK = new KcUpdateAPK(mContext);
			mUpdateAPK.DowndloadThread(downloadUrl, needStart);
		}
	}

	/**
	 * 应用推荐列表适配器
	 * 
	 */
	private class MoreListAdapter extends BaseAdapter {
		/**
		 * One loader is shared by every row this adapter builds.
		 */
		private AsyncImageLoader loader = new AsyncImageLoader();

		/* (non-Javadoc)
		 * @see android.widget.ListAdapter#getCount()
		 */
		@Override
		public int getCount() {
			// Row count is the ceiling of items divided by row width: 10 items in recommended mode
			// give 10/4 = 2 with residue 2, so 3 rows; 9 items in the other mode give exactly 3. A
			// null list gives 0 rows.
			int count = 0;
			if (KcMoreListActivity.this.app_list.getApp_list() == null) {
				count = 0;
			} else {
				int i;
				if (isRec) {
					i = 4;
				} else {
					i = 3;
				}
				count = KcMoreListActivity.this.app_list.getApp_list().size()
						/ i;// 推荐应用每行4个imageview,列表应用每行3个imageview
				int residue = KcMoreListActivity.this.app_list.getApp_list().size() % i;
				if (residue != 0)
					count += 1;                              
			}
			return count;
		}

		/* (non-Javadoc)
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			// Returns the slice from position*size up to (position+1)*size, cut off at the list
			// end. For example, position 2 with size 4 and 10 items yields indices 8 and 9. The
			// result is a new list and is never null.
			ArrayList<KcMoreAppItem> retList = new ArrayList<KcMoreAppItem>();
			int size;
			if (isRec) {
				size = 4;
			} else {
				size = 3;
			}
			int size_first = position * size;
			int size_second = KcMoreListActivity.this.app_list.getApp_list().size();
			int size_third = (position + 1) * size;
			for (int i = size_first; i < size_second && i < size_third; i++) {
				retList.add(KcMoreListActivity.this.app_list.getApp_list().get(i));
			}
			return retList;
		}

		/* (non-Javadoc)
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/* (non-Javadoc)
		 * @see android.widget.BaseAdapter#areAllItemsEnabled()
		 */
		@Override
		public boolean areAllItemsEnabled() {
			// Together with isEnabled, this keeps the ListView from treating a whole row as
			// clickable, so only the individual icon layouts react.
			return false;
		}

		/* (non-Javadoc)
		 * @see android.widget.BaseAdapter#isEnabled(int)
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates the row layout once and caches its 14 slot views in a holder; recommended
			// mode fills slots 0–3, and the other mode fills slots 8–10.
			try {
				MoreViewHolder holder = null;
				if (convertView == null) {
					holder = new MoreViewHolder();
					LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();
					convertView = mInflater.inflate(R.layout.kc_layout_more_item, null);
					holder.recommend_row_1 = (LinearLayout) convertView.findViewById(R.id.recommend_row_1);
					holder.recommend_row_2 = (LinearLayout) convertView.findViewById(R.id.recommend_row_2);
					holder.lsh_else_row_1 = (LinearLayout) convertView.findViewById(R.id.lsh_else_row_1);
					holder.lsh_else_row_2 = (LinearLayout) convertView.findViewById(R.id.lsh_else_row_2);
					/********************************推荐应用controller******************************************************************************************************************************************************/
					int[] more_textview = { R.id.more_textview_01, R.id.more_textview_02, R.id.more_textview_03, R.id.more_textview_04, R.id.more_textview_05, R.id.more_textview_06, R.id.more_textview_07, R.id.more_textview_08, R.id.more_textview_09,
							R.id.more_textview_10, R.id.more_textview_11, R.id.more_textview_12, R.id.more_textview_13, R.id.more_textview_14 };
					int[] more_imgview = { R.id.more_imageview_01, R.id.more_imageview_02, R.id.more_imageview_03, R.id.more_imageview_04, R.id.more_imageview_05, R.id.more_imageview_06, R.id.more_imageview_07, R.id.more_imageview_08,
							R.id.more_imageview_09, R.id.more_imageview_10, R.id.more_imageview_11, R.id.more_imageview_12, R.id.more_imageview_13, R.id.more_imageview_14 };
					int[] mLinearLayout = { R.id.more_layout_01, R.id.more_layout_02, R.id.more_layout_03, R.id.more_layout_04, R.id.more_layout_05, R.id.more_layout_06, R.id.more_layout_07, R.id.more_layout_08, R.id.more_layout_09,
							R.id.more_layout_10, R.id.more_layout_11, R.id.more_layout_12, R.id.more_layout_13, R.id.more_layout_14 };
					// The three id arrays are parallel, so holder slot i gets the text, image and
					// layout with the same index. The loop length comes from the text array, so
					// all three must keep 14 entries.
					holder.more_textview = new TextView[more_textview.length];
					holder.more_imgviews = new ImageView[more_imgview.length];
					holder.mLinearLayouts = new LinearLayout[mLinearLayout.length];
					for (int i = 0; i < more_textview.length; i++) {
						holder.more_textview[i] = (TextView) convertView.findViewById(more_textview[i]);
						holder.more_imgviews[i] = (ImageView) convertView.findViewById(more_imgview[i]);
						holder.mLinearLayouts[i] = (LinearLayout) convertView.findViewById(mLinearLayout[i]);
					}
					convertView.setTag(holder);
				} else {
					holder = (MoreViewHolder) convertView.getTag();
				}
				convertView.setEnabled(false);
				@SuppressWarnings("unchecked")
				ArrayList<KcMoreAppItem> items = (ArrayList<KcMoreAppItem>) getItem(position);
				/*****************************************推荐应用***********************************************************************************************************************************************************/
				if (isRec) {
					// Only one of the four row containers is shown: recommend_row_1 in recommended
					// mode, lsh_else_row_1 otherwise.
					holder.recommend_row_1.setVisibility(View.VISIBLE);
					holder.recommend_row_2.setVisibility(View.GONE);
					holder.lsh_else_row_1.setVisibility(View.GONE);
					holder.lsh_else_row_2.setVisibility(View.GONE);
				} else {
					holder.recommend_row_1.setVisibility(View.GONE);
					holder.recommend_row_2.setVisibility(View.GONE);
					holder.lsh_else_row_1.setVisibility(View.VISIBLE);
					holder.lsh_else_row_2.setVisibility(View.GONE);
				}
				// Slots past the item count are cleared because convertView may be recycled from a
				// fuller row. For example, a last recommended row with 2 items clears slots 2 and
				// 3 so that no old icon, title or click listener remains.
				int slots = isRec ? 4 : 3;
				for (int i = items.size(); i < slots; i++) {
					// The other mode uses slots offset by 8, so its indices are 8, 9 and 10.
					int index = isRec ? i : 8 + i;
					holder.more_imgviews[index].setImageDrawable(null);
					holder.more_imgviews[index].setTag(null);
					holder.more_textview[index].setText("");
					holder.mLinearLayouts[index].setOnClickListener(null);
				}
				for (int i = 0; i < items.size(); i++) {
					int index = i;
					if (!isRec) {
						index = 8 + i;
					}
					// 判断应用是内置应用还是外部应用
					// 如果是内置的那么图片从本地资源中取
					ImageData imgData = null;
					// For built-in items, the image URL field holds a drawable resource name,
					// which getResID resolves.
					if ("in".equals(items.get(i).getApp_type())) {
						holder.more_imgviews[index].setImageDrawable(getResources().getDrawable(getResID(items.get(i).getImgurl())));
					} else {
						String imgUrl = items.get(i).getImgurl();
						if (imgUrl != null && imgUrl.length() > 0) {
							TagInfo tag = new TagInfo();
							tag.setPosition(position);
							tag.setUrl(imgUrl);
							// Tagging the view with its URL lets the async callback find the same
							// view with findViewWithTag, and skip it if the view has since been
							// rebound to another URL.
							holder.more_imgviews[index].setTag(imgUrl);
							AsyncImageLoader.ImageCallBack callback = new AsyncImageLoader.ImageCallBack() {
								@Override
								public void obtainImage(TagInfo ret_info) {
									// Turns the adapter position into a visible child index; when
									// the row has scrolled out of view, getChildAt returns null
									// and the loaded image is dropped.
									View row = mListView.getChildAt(ret_info.getPosition() - mListView.getFirstVisiblePosition());
									if (row == null) {
										return;
									}
									ImageView tag_view = (ImageView) row.findViewWithTag(ret_info.getUrl());
									ImageData imgData = ret_info.getImgData();
									if (tag_view != null) {
										if (imgData != null) {
											tag_view.setImageURI(imgData.getUri());
										}
									}
								}
							};
							// A non-null return is applied right below; otherwise the image
							// arrives later through the callback.
							imgData = loader.loadDrawableByTag(tag, callback);
						}
					}
					if (imgData != null) {
						holder.more_imgviews[index].setImageURI(imgData.getUri());
					}
					holder.more_textview[index].setText(items.get(i).getTitle());
					// Each slot's listener is bound to its own item, so recycling the row rebinds
					// it.
					holder.mLinearLayouts[index].setOnClickListener(new ItemOnClickListener(items.get(i), position));
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * getIdentifier returns 0 when the app's package has no drawable with that name.
		 */
		private int getResID(String name) {
			ApplicationInfo appInfo = getApplicationInfo();
			return getResources().getIdentifier(name, "drawable", appInfo.packageName);
		}

		/**
		 * 对用户进行判断应用是否需要安装或者启动或者更新
		 * 
		 * @param packageName
		 * @param versionCode
		 * @param url
		 */
		private void RunApp(String packageName, String versionCode, String url) {
			// Empty or null package names only get a toast. If the package is missing,
			// NameNotFoundException leaves pi null and the install flow starts with needStart
			// true. If the installed versionName equals the given string, the app launches;
			// otherwise a dialog offers an update or the current version.
			if (packageName != null && !packageName.equals("")) {
				PackageInfo pi = null;
				try {
					pi = getPackageManager().getPackageInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
				}
				// 没有安装那么就安装
				if (pi == null) {
					downloadApplication(url,false,true);
				}
				// 版本号一致就直接打开，否则询问是否更新
				else if (versionCode != null 
						&& versionCode.length() > 0
						&& pi.versionName.equals(versionCode)) {
					runApplication(pi);
				}
				// 更新吧
				else {
					showYesNoDialog(R.string.more_update_title, R.string.more_update_hint, new UpdateApplicaton(url,true),
							new RunApplicaton(pi));
				}
			} else {
				mToast.show("软件不能启动，请联系客服！", Toast.LENGTH_SHORT);
			}
		}

		/**
		 * 打开已经安装的软件
		 * 
		 * @param pi
		 */
		private void runApplication(PackageInfo pi) {
			// Asks the package manager for the package's ACTION_MAIN activities and starts the
			// first one returned; if none are found, nothing happens.
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.setPackage(pi.packageName);
			// 找到该应用的主Activity
			List<ResolveInfo> apps = getPackageManager().queryIntentActivities(resolveIntent, 0);
			ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
			if (ri != null) {
				// 找到Activity，并在前台启动
				Intent launchIntent = new Intent(Intent.ACTION_MAIN);
				ComponentName cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
				launchIntent.setComponent(cn);
				startActivity(launchIntent);
			}
		}

		/**
		 * 解析url地址
		 * 
		 * @param apkUrl
		 * @param mContext
		 *           Context
		 */
		private String analyzeUrl(String apkUrl, Context mContext) {
			String savePath;
			// lastIndexOf returns -1 when there is no slash, so nameStart is at least 0 and the
			// whole string becomes the file name. A trailing slash makes nameStart equal to the
			// length, which gives an empty path. For example, ".../foo.apk" maps to SavePath +
			// "foo.apk".
			int nameStart = apkUrl.lastIndexOf("/") + 1;// 获取带.apk的文件名
			if (nameStart < 0 || nameStart == apkUrl.length()) {
				mToast.show("下载地址出错,请稍后再试", 1000);
				savePath = "";// 获得文件名出错那么返回空的地址
			} else {
				String fileName = apkUrl.substring(nameStart);
				savePath = KcCoreService.SavePath + fileName;
			}
			return savePath;
		}

		/**
		 * Passes the local APK path, not a URL, as the plugin location.
		 */
		private void startPluginAcivtiy(String apkUrl, Context mContext) {
			Intent intent = new Intent(mContext, PluginProxyActivity.class);
			intent.putExtra("pluginLocation", apkUrl);
			intent.putExtra("IsPluginActivity", true);
			startActivity(intent);
		}

		/**
		 * 下载外部应用
		 * 
		 * @param url
		 *           app的连接
		 * @param isUpgrade
		 *           是否做升级操作 
		 */
		private void downloadApplication(String url, boolean isUpgrade,boolean needStart) {
			// When the file already exists and this is not an upgrade, it is opened straight away:
			// needStart hands it to the system installer, and otherwise it runs as a plugin. For
			// an upgrade, the old file is deleted first and the download message is posted without
			// asking.
			String apkUrl = analyzeUrl(url, mContext);
			File file = new File(apkUrl);
			// app已经存在的话
			if (file.exists()) {
				// 不是升级操作的话那么就直接打开嘛
				if (!isUpgrade) {
					if(needStart){
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						KcMoreListActivity.this.startActivity(intent);
						return;
					} else {
						startPluginAcivtiy(apkUrl, mContext);
						return;
					}
				}
				// 升级操作先删除旧文件
				else {
					file.delete();
				}
			}
			// 如果是不升级的话那么就弹框
			if (!isUpgrade) {
				// On the non-upgrade path, this dialog's OK posts MSG_ID_DOWNLOAD, and that
				// message opens a second confirm dialog before the download thread starts.
				showYesNoDialog(getResources().getString(R.string.download_title), getResources().getString(R.string.download_content),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// [umeng]应用内下载文件被执行
								MobclickAgent.onEvent(mContext, "loadingaction");
								dialog.dismiss();
								// Delivered to handleBaseMessage on the activity's base handler.
								Message message = mBaseHandler.obtainMessage();
								Bundle bundle = new Bundle();
								bundle.putString("apkUrl", url);
								bundle.putBoolean("needStart", needStart);
								message.what = MSG_ID_DOWNLOAD;
								message.setData(bundle);
								mBaseHandler.sendMessage(message);
							}
						}, new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								MobclickAgent.onEvent(mContext, "loadingcancle");
								dialog.dismiss();
							}
						}, new android.content.DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								MobclickAgent.onEvent(mContext, "loadingbackcancle");
							}
						});
			}
			// 升级的话直接下载
			else {
				// 下载
				Message message = mBaseHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("apkUrl", url);
				bundle.putBoolean("needStart", needStart);
				message.what = MSG_ID_DOWNLOAD;
				message.setData(bundle);
				mBaseHandler.sendMessage(message);
			}
		}

		/**
		 * 推荐应用列中的每应用项点击发生
		 * 
		 *          列表项目位置
		 *          列表位置
		 */
		private class ItemOnClickListener implements View.OnClickListener {
			// 列表项
			private KcMoreAppItem item;
			public ItemOnClickListener(KcMoreAppItem item, int position) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				// "in", "wap" and "in_apk" are matched by value; any other type is treated as a
				// plugin APK held under the save path.
				if ("in".equals(this.item.getApp_type())) {// 应用内函数
					KcUtil.showInView(this.item.getTarget(), mContext);
				} else if ("wap".equals(this.item.getApp_type())) {// 链接
					Intent intent = new Intent();
					intent.putExtra("url", this.item.getTarget());
					intent.putExtra("title", this.item.getTitle());
					intent.setClass(mContext, KcHtmlActivity.class);
					startActivity(intent);
				} else if ("in_apk".equals(this.item.getApp_type())) {// 应用
					RunApp(this.item.getTarget(), this.item.getPkg_version(), this.item.getDown_url());
				} else { // 里面还没有那么存在就给出提示更新不更新
					// The plugin's local file name comes from the last segment of its download
					// URL.
					String apkUrl = analyzeUrl(this.item.getDown_url(), mContext);

					File file = new File(apkUrl);
					// 不存在去下载吧
					if (!file.exists()) {
						downloadApplication(this.item.getDown_url(), false,false);
					}
					// 进入插件引擎吧
					else {
						// Reads the version from the stored archive. If it differs from the item's
						// pkg_version, the user can update, which deletes and downloads again with
						// needStart false, or run the existing file. A null info or a matching
						// version runs it directly.
						PackageInfo info = getPackageManager().getPackageArchiveInfo(apkUrl, PackageManager.GET_ACTIVITIES);

						if (info != null && !info.versionName.equals(this.item.getPkg_version())) {
							showYesNoDialog(R.string.more_update_title, getResources().getString(R.string.product) + getResources().getString(R.string.more_update_hint),
									new UpdateApplicaton(this.item.getDown_url(),false), new DialogInterface.OnClickListener() {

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
			}
		}

		/**
		 * 确定按钮点击事件触发事件 对应用进行安装
		 */
		private class UpdateApplicaton implements DialogInterface.OnClickListener {

			private String url;
			private boolean needStart;
			
			/**
			 * needStart is passed through to downloadApplication, where it later picks between the
			 * system installer and the plugin proxy.
			 */
			public UpdateApplicaton(String url,boolean needStart) {
				this.url = url;
				this.needStart = needStart;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Calls with isUpgrade true, so any cached APK is deleted and the download is
				// posted without the first dialog.
				downloadApplication(this.url,true,needStart);
			}
		}

		/**
		 * 执行图标打开
		 * 
		 */
		private class RunApplicaton implements DialogInterface.OnClickListener {

			PackageInfo pi;

			/**
			 * Holds the installed package so the dialog's other button can launch the current
			 * version unchanged.
			 */
			public RunApplicaton(PackageInfo pi) {
				this.pi = pi;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				runApplication(pi);
			}
		}
	}

	/**
	 * 列表项的控件
	 */
	private class MoreViewHolder {
		/**
		 * Parallel arrays with 14 entries each, indexed by slot, which is the same index used by
		 * getView.
		 */
		private TextView[] more_textview;
		private ImageView[] more_imgviews;
		private LinearLayout[] mLinearLayouts;

		private LinearLayout recommend_row_1;
		private LinearLayout recommend_row_2;
		private LinearLayout lsh_else_row_1;
		private LinearLayout lsh_else_row_2;
	}
}
