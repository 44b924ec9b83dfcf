/*
 * Feeds a list of game rows from two parallel lists: items holds AppInfo entries and extras holds
 * the DownloadTask, or null, at the same index. getView inflates the row layout by name once per
 * new view, caches its views in a HotItemHolder stored as the tag, then binds texts, colours,
 * label, download button and click handlers. Icons load asynchronously through ImageLoaderManager,
 * and HotIconLoadingListener rounds their corners. Row taps go through HotItemClickListener, which
 * is throttled by the static isRapidClick shared by every adapter instance. clearItems and
 * addItems change both lists together because getView reads extras at the item's position.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGDownStateButton;

import java.util.List;

public class HotGameAdapter extends BaseAdapter {
	/**
	 * Time in milliseconds of the last click isRapidClick accepted, shared across all instances;
	 * it starts at 0, so the first click is accepted.
	 */
	private static long lastClickTime;
	private View.OnClickListener clickListener;
	Activity activity;
	ResourceHelper helper;
	private List items;
	private List extras = null;
	/**
	 * Passed as the download button's extra text and, through HotItemClickListener, to openDetail.
	 */
	final String key;

	public HotGameAdapter(Activity activity, List items, List extras,
			String key) {
		this.activity = activity;
		this.helper = ResourceHelper.getInstance();
		this.items = items;
		this.extras = extras;
		this.key = key;
		// One listener instance serves every row's download button.
		this.clickListener = new ButtonClickListener(activity);
	}

	// true when called again within two seconds of the last accepted click
	public static boolean isRapidClick() {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime < 2000L) {
			return true;
		}
		// Only accepted clicks move the timestamp, so rejected taps do not extend the window:
		// accepted at 10000, a tap at 11500 is rejected, and a tap at 12000 is accepted because
		// 2000 is not below 2000.
		lastClickTime = currentTime;
		return false;
	}

	public void clearItems() {
		items.clear();
		extras.clear();
	}

	/**
	 * Both lists are appended together and must have equal lengths, or getView's
	 * extras.get(position) goes out of range.
	 */
	public void addItems(List items, List extras) {
		this.items.addAll(items);
		this.extras.addAll(extras);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("**** gridview2 ****", position + "");
		HotItemHolder holder = null;
		if (convertView == null) {
			holder = new HotItemHolder(this);
			convertView = helper.inflateLayout(activity, "ux_game_portal_hot_item");
			holder.layout = helper.findView(activity, "ux_game_layout", convertView);
			holder.icon = (ImageView) helper.findView(activity, "ux_game_appicon",
					convertView);
			holder.name = (TextView) helper.findView(activity, "ux_game_appname",
					convertView);
			holder.downloads = (TextView) helper.findView(activity, "ux_game_downnum",
					convertView);
			holder.size = (TextView) helper.findView(activity, "ux_game_appsize",
					convertView);
			holder.version = (TextView) helper.findView(activity, "ux_game_version",
					convertView);
			holder.newSize = (TextView) helper.findView(activity,
					"ux_game_appsize_new", convertView);
			holder.label = (Button) helper.findView(activity, "ux_game_label",
					convertView);
			holder.score = (Button) helper
					.findView(activity, "ux_game_score", convertView);
			holder.downloadButton = (UGDownStateButton) helper.findView(activity,
					"ux_game_down", convertView);
			holder.slogan = (TextView) helper.findView(activity, "ux_game_slogan",
					convertView);
			holder.line = helper.findView(activity, "ux_game_line", convertView);
			convertView.setTag(holder);
		} else {
			holder = (HotItemHolder) convertView.getTag();
		}
		// A one-item list gets the top background, because position 0 is tested before the last
		// position.
		if (position == 0) {
			holder.layout.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,
					"ux_game_list_itm_top"));
		} else if (position == items.size() - 1) {
			holder.layout.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,
					"ux_game_list_itm_bottom"));
		} else {
			holder.layout.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,
					"ux_game_list_itm_middle"));
		}
		AppInfo item = (AppInfo) items.get(position);
		// extras must be at least as long as items; a null entry means the row has no download
		// task.
		DownloadTask task = (DownloadTask) extras.get(position);
		if (item != null) {
			ImageView icon = holder.icon;
			final String url = item.getChecksum();
			// The getChecksum value serves as the image URL and the icon's tag. The placeholder is
			// set before the asynchronous load, so a recycled row does not show the previous
			// game's icon while loading.
			icon.setTag(url);
			icon.setImageResource(helper.getDrawableId(activity, "ux_game_icon"));
			ImageLoaderManager.getLoader(activity).displayImage(url, icon,
					new HotIconLoadingListener(HotGameAdapter.this, icon));
			TextView name = holder.name;
			if (!TextUtils.isEmpty(item.getRanking())) {
				name.setText(item.getRanking());
			}
			TextView downloads = holder.downloads;
			if (!TextUtils.isEmpty(item.getIconUrl())) {
				String dcPreStr = helper.formatCount(item.getIconUrl());
				// formatCount output gets a fixed suffix; the name, count, size and slogan are
				// written only when their source string is non-empty.
				downloads.setText(dcPreStr + "下载");
			}
			TextView size = holder.size;
			if (!TextUtils.isEmpty(item.getBanner())) {
				String readableSize = helper.formatSize(item.getBanner());
				size.setText(readableSize);
			}
			// The score button is made visible first because a recycled row may have hidden it.
			holder.score.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(item.getDownloadPath())) {
				holder.score.setText(item.getDownloadPath());
			} else {
				holder.score.setVisibility(View.GONE);
			}
			// The grey default is applied before parsing, so an empty value or one
			// Color.parseColor rejects (for example "red1") leaves the grey; "#ff0000" turns the
			// score red.
			int defaultColor = 0xff737373;
			ResourceHelper.getInstance().log(
					"@dev",
					"--------color." + position + "=" + item.getLocalPath());
			holder.score.setTextColor(defaultColor);
			if (!TextUtils.isEmpty(item.getLocalPath())) {
				try {
					int color = Color.parseColor(item.getLocalPath());
					holder.score.setTextColor(color);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// These visibilities restore the normal layout, which the update branch below may have
			// changed on a recycled row.
			holder.downloads.setVisibility(View.VISIBLE);
			holder.size.setVisibility(View.VISIBLE);
			holder.version.setVisibility(View.GONE);
			holder.newSize.setVisibility(View.GONE);

			// For an update, the row shows the installed and new versions instead of downloads,
			// size and score. With versionName "1.2" and newVersion "1.3", the text "1.2—>1.3" is
			// grey over 0..3 and green over 3..8.
			if (task != null
					&& task.state == DownloadTask.UPDATE) {
				String packageName = task.packageName;
				PackageManager manager = activity.getPackageManager();
				try {
					PackageInfo info = manager.getPackageInfo(packageName,
							PackageManager.GET_ACTIVITIES);
					SpannableString spanText = new SpannableString(
							info.versionName + "—>" + task.newVersion);
					int localVersionLength = info.versionName.length();
					int newVersionLength = ("—>" + task.newVersion).length();
					spanText.setSpan(new ForegroundColorSpan(0xff7a7a7a), 0,
							localVersionLength,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spanText.setSpan(
							new ForegroundColorSpan(Color.GREEN),
							localVersionLength, localVersionLength
									+ newVersionLength,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.version.setText(spanText);
					holder.version.setMovementMethod(LinkMovementMethod
							.getInstance());
					if (!TextUtils.isEmpty(item.getBanner())) {
						String readableSize = helper.formatSize(item.getBanner());
						holder.newSize.setText("新版大小：" + readableSize);
					}
					holder.downloads.setVisibility(View.GONE);
					holder.size.setVisibility(View.GONE);
					holder.score.setVisibility(View.GONE);
					holder.version.setVisibility(View.VISIBLE);
					holder.newSize.setVisibility(View.VISIBLE);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Channel values 1, 4 and 5 select label1, 2 selects label2 and 3 selects label3.
			// Unparseable text stays 0 and, like any other value, reaches the default and hides
			// the label.
			holder.label.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(item.getChannel())) {
				int drawableId = 0;
				int labelType = 0;
				try {
					labelType = Integer.parseInt(item.getChannel());
				} catch (Exception e) {
				}
				switch (labelType) {
				case 1:
					drawableId = helper.getDrawableId(activity, "ux_game_label1");
					break;
				case 2:
					drawableId = helper.getDrawableId(activity, "ux_game_label2");
					break;
				case 3:
					drawableId = helper.getDrawableId(activity, "ux_game_label3");
					break;
				case 4:
					drawableId = helper.getDrawableId(activity, "ux_game_label1");
					break;
				case 5:
					drawableId = helper.getDrawableId(activity, "ux_game_label1");
					break;
				default:
					drawableId = -1;
					break;
				}
				if (drawableId != -1) {
					holder.label.setBackgroundResource(drawableId);
				} else {
					holder.label.setVisibility(View.GONE);
				}
			}
			// An empty report path hides the label even when a drawable was chosen.
			if (!TextUtils.isEmpty(item.getReportPath())) {
				holder.label.setText(item.getReportPath());
			} else {
				holder.label.setVisibility(View.GONE);
			}
			holder.downloadButton.setProgressListener(item);
			// The task is passed only when one exists for this position.
			if (task != null) {
				holder.downloadButton.setDownloadTask(task);
			}
			holder.downloadButton.setOnClickListener(clickListener);
			holder.downloadButton.setExtraText(key);
			holder.downloadButton.setUnitText("22");
			TextView slogan = holder.slogan;
			if (!TextUtils.isEmpty(item.getDailyCount())) {
				slogan.setText(item.getDailyCount());
			}
			// A new listener is created on every bind so it captures this position's item.
			holder.layout
					.setOnClickListener(new HotItemClickListener(this, item));
		}

		// The divider is hidden only above the first row.
		holder.line.setVisibility(View.VISIBLE);
		if (position == 0) {
			holder.line.setVisibility(View.GONE);
		}
		return convertView;
	}

}
