/*
 * Flattens a list of AppSection objects into one list in which each section owns getCount()
 * consecutive positions, in list order. Every lookup (getItem, getItemViewType, getCategoryAt,
 * getRankIdAt) walks the sections from the start with a running offset, mapping a global position
 * to a position inside one section. A section's first position is drawn as a header and its last
 * as a footer with a clickable more-link. The positions between are app rows showing icon, rank,
 * counts, labels and a download button. Headers and footers cannot be selected, and app rows open
 * a detail screen when clicked.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGDownStateButton;

import java.util.Iterator;
import java.util.List;

public class ChartListAdapter extends BaseAdapter {

	/**
	 * Passed to openDetail when a row is clicked and shown as the download button's extra text.
	 */
	final String pageTag;
	/**
	 * Raw list whose elements are cast to AppSection during each walk; a null list makes every
	 * lookup report nothing and the count zero.
	 */
	private List items;
	/**
	 * One listener shared by every footer's more-link; the clicked view's tag carries the
	 * section's label and header.
	 */
	private View.OnClickListener itemClickListener = new ListItemClickListener(this);
	/**
	 * Attached to every row's download button and built from the activity in the constructor.
	 */
	private View.OnClickListener clickListener;
	ResourceHelper utils;
	Activity activity;
	/**
	 * Static, so the two-second window is shared by every adapter instance and every caller of
	 * isDoubleClick.
	 */
	private static long lastClickTime;
	/**
	 * Rank indices below this value get the highlighted badge; a negative value also hides the
	 * rank text.
	 */
	private int topRankCount;

	// True when called again within two seconds of the last accepted click.
	public static boolean isDoubleClick() {
		long currentTime = System.currentTimeMillis();
		// Example: a click accepted at t=0 rejects a tap at t=1500 and accepts one at t=2000,
		// because 2000 is not below 2000.
		if (currentTime - lastClickTime < 2000) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}

	public ChartListAdapter(Activity activity, List items, String pageTag,
			int topRankCount) {
		this.activity = activity;
		this.utils = ResourceHelper.getInstance();
		this.items = items;
		this.pageTag = pageTag;
		this.clickListener = new ButtonClickListener(activity);
		this.topRankCount = topRankCount;
	}

	/**
	 * Returns the containing section's getIndex for the inner position. When the list is null, the
	 * position is out of range, or no section holds it, the position itself comes back.
	 */
	public long getRankIdAt(int position) {
		long result = position;
		if (this.items != null && position >= 0 && position <= getCount()) {
			int count = 0;
			Iterator iterator = this.items.iterator();
			while (iterator.hasNext()) {
				AppSection category = (AppSection) iterator.next();
				// Example: with sections of 5 and 7 entries, position 6 fails the first test (6 <
				// 5), the offset becomes 5, and 6 < 12 matches the second section with inner
				// position 1, giving that section's getIndex(1).
				if (position < count + category.getCount()) {
					int innerPosition = position - count;
					ResourceHelper.getInstance().log("@hzy", "--------position="
							+ innerPosition);
					return category.getIndex(innerPosition);
				}
				count += category.getCount();
			}
			return position;
		}

		return result;
	}

	/**
	 * Same walk as getRankIdAt, but it returns the section itself, or null when no section holds
	 * the position.
	 */
	public AppSection getCategoryAt(int position) {
		if (this.items != null && position >= 0 && position <= getCount()) {
			int count = 0;
			Iterator iterator = this.items.iterator();
			while (iterator.hasNext()) {
				AppSection category = (AppSection) iterator.next();
				if (position < count + category.getCount()) {
					int innerPosition = position - count;
					ResourceHelper.getInstance().log("@hzy", "--------position="
							+ innerPosition);
					return category;
				}
				count += category.getCount();
			}
		}

		return null;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only app rows (type 1) are enabled, which is why areAllItemsEnabled returns false; each
		// call walks the sections twice.
		return getItemViewType(position) != 0
				&& getItemViewType(position) != 2;
	}

	@Override
	public int getCount() {
		// Recomputed on every call by summing every section's count, which already includes that
		// section's header and footer positions.
		int result = 0;
		if (this.items != null) {
			Iterator iterator = this.items.iterator();
			while (iterator.hasNext()) {
				AppSection category = (AppSection) iterator.next();
				result += category.getCount();
			}
		}

		ResourceHelper.getInstance().log("@hzy", "--------count=" + result);
		return result;
	}

	@Override
	public Object getItem(int index) {
		// Returns the section's own item at the inner position; getView casts header and footer
		// items to String and row items to AppInfo.
		if (this.items != null && index >= 0 && index <= getCount()) {
			int count = 0;
			Iterator iterator = this.items.iterator();
			while (iterator.hasNext()) {
				AppSection category = (AppSection) iterator.next();
				if (index < count + category.getCount()) {
					int position = index - count;
					ResourceHelper.getInstance().log("@hzy", "--------position="
							+ position);
					return category.getItem(position);
				}
				count += category.getCount();
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	// 0 = section header, 1 = app row, 2 = section footer.
	@Override
	public int getItemViewType(int position) {
		// Falls back to app row (1) when the list is null, the position is out of range, or it
		// matches no section edge.
		int result = 1;
		if (this.items != null && position >= 0 && position <= getCount()) {
			int count = 0;
			Iterator iterator = this.items.iterator();

			while (iterator.hasNext()) {
				AppSection category = (AppSection) iterator.next();
				int categoroyCount = category.getCount();
				// The test runs against each section in turn. For a non-empty section, a position
				// past it has innerPosition of at least categoroyCount and a position before it is
				// negative, so neither matches, and the walk goes on. Example: with sections of 5
				// and 7, position 5 gives 5 in the first section and 0 in the second, so it is a
				// header; position 11 gives 6 = 7 - 1 in the second, so it is a footer.
				int innerPosition = position - count;
				ResourceHelper.getInstance().log("@hzy", "--------position="
						+ position + "-----categroyFirstIndex=" + count);
				// A one-entry section matches here first, so it renders only as a header; a
				// two-entry section is a header followed by a footer.
				if (innerPosition == 0) {
					return 0;
				}

				if (innerPosition == categoroyCount - 1) {
					return 2;
				}
				count += categoroyCount;
			}
		}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the three values getItemViewType returns, so the list recycles each kind of
		// view separately.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because the list recycles views per type, a non-null convertView already carries the
		// layout, and for rows the holder, of this same type.
		int type = getItemViewType(position);
		utils.log("@hzy", "------getview("
				+ position + ")=" + type);
		View view = convertView;
		switch (type) {
		case 0: {
			if (view == null) {
				view = (View) this.utils.inflateLayout(this.activity,
						"ux_game_popchart_layout_item_head");
			}
			View top = (View) utils.findView(this.activity, "ux_game_top",
					view);
			TextView titleText = (TextView) utils.findView(this.activity,
					"ux_game_chart_title", view);
			// The header's item is its title text; a null item hides the whole header block.
			Object item = getItem(position);
			if (item != null) {
				String name = (String) item;
				titleText.setText(name);
				top.setVisibility(View.VISIBLE);
			} else {
				top.setVisibility(View.GONE);
			}
		}
			break;
		case 1: {

			AppItemHolder holder = null;
			// A newly inflated row gets a holder stored in its tag and a recycled row reads it
			// back, so each view lookup runs once per inflated row.
			if (view == null) {
				holder = new AppItemHolder(this);
				view = (View) utils.inflateLayout(this.activity,
						"ux_game_list_item");
				holder.root = (View) utils.findView(this.activity,
						"ux_game_layout", view);
				holder.titleText = (TextView) utils.findView(this.activity,
						"ux_game_list_id", view);
				holder.icon = (ImageView) utils.findView(this.activity,
						"ux_game_appicon", view);
				holder.nameText = (TextView) utils.findView(this.activity,
						"ux_game_appname", view);
				holder.sizeText = (TextView) utils.findView(this.activity,
						"ux_game_downnum", view);
				holder.dateText = (TextView) utils.findView(this.activity,
						"ux_game_appsize", view);
				holder.contentText = (TextView) utils.findView(this.activity,
						"ux_game_version", view);
				holder.tagText = (TextView) utils.findView(this.activity,
						"ux_game_appsize_new", view);
				holder.actionButton = (Button) utils.findView(this.activity,
						"ux_game_label", view);
				holder.secondButton = (Button) utils.findView(this.activity,
						"ux_game_score", view);
				holder.downloadButton = (UGDownStateButton) utils
						.findView(this.activity, "ux_game_down", view);
				holder.statusText = (TextView) utils.findView(this.activity,
						"ux_game_slogan", view);
				view.setTag(holder);
			} else {
				holder = (AppItemHolder) view.getTag();
			}
			AppInfo item = (AppInfo) getItem(position);
			// The task is read before the null check below, so a null item yields no task.
			DownloadTask task = item != null ? item.getAdInfo() : null;
			if (item != null) {
				// The rank text is shown and then hidden again when topRankCount is negative; its
				// text and colors are still set below.
				holder.titleText.setVisibility(View.VISIBLE);
				if (topRankCount < 0) {
					holder.titleText.setVisibility(View.GONE);
				}

				// The shown rank is the section's index plus one, and both branches reset text,
				// color and background because a recycled row may carry the other style. Example:
				// with topRankCount 3, index 2 shows "3" as white on the badge, while index 3
				// shows "4" as gray on transparent.
				long rankId = getRankIdAt(position);
				if (rankId < topRankCount) {
					holder.titleText.setText(String.valueOf(rankId + 1));
					holder.titleText.setTextColor(0xffffffff);
					holder.titleText
							.setBackgroundResource(ResourceHelper.getInstance()
									.getDrawableId(this.activity,
											"ux_game_list_itm_textbg"));
				} else {
					holder.titleText.setText(String.valueOf(rankId + 1));
					holder.titleText.setTextColor(0xff565656);
					holder.titleText.setBackgroundColor(Color.TRANSPARENT);
				}

				ImageView icon = holder.icon;
				// The value from getChecksum is used as the image URL and stored as the icon's
				// tag. The default icon is set before loading starts, so a recycled row does not
				// keep the previous row's image while the new one loads.
				String url = item.getChecksum();
				icon.setTag(url);
				icon.setImageResource(utils.getDrawableId(activity, "ux_game_icon"));
				ImageLoaderManager.getLoader(activity).displayImage(url, icon, new ChartIconLoadListener(this, icon));

				TextView nameText = holder.nameText;
				if (!TextUtils.isEmpty(item.getRanking())) {
					nameText.setText(item.getRanking());
				}

				TextView sizeText = holder.sizeText;
				// The value from getIconUrl is formatted as a count followed by a downloads
				// suffix; when it is empty the text is cleared.
				if (!TextUtils.isEmpty(item.getIconUrl())) {
					sizeText.setText(utils.formatCount(item.getIconUrl())
							+ "下载");
				} else {
					sizeText.setText("");
				}

				TextView dateText = holder.dateText;
				// The value from getBanner is formatted as a size, or the text is cleared.
				if (!TextUtils.isEmpty(item.getBanner())) {
					dateText.setText(utils.formatSize(item.getBanner()));
				} else {
					dateText.setText("");
				}

				// The second button shows the getDownloadPath text, or it is hidden when that text
				// is empty.
				if (!TextUtils.isEmpty(item.getDownloadPath())) {
					holder.secondButton.setVisibility(View.VISIBLE);
					holder.secondButton.setText(item.getDownloadPath());
				} else {
					holder.secondButton.setVisibility(View.GONE);
				}

				// Gray is applied first, so a row with no color string, or with one
				// Color.parseColor rejects, keeps gray; parse errors are caught and printed.
				holder.secondButton.setTextColor(0xff737373);
				if (!TextUtils.isEmpty(item.getLocalPath())) {
					try {
						holder.secondButton.setTextColor(Color.parseColor(item
								.getLocalPath()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Restores the normal layout before the update branch, so a recycled row that
				// showed update info goes back to showing size and date.
				holder.sizeText.setVisibility(View.VISIBLE);
				holder.dateText.setVisibility(View.VISIBLE);
				holder.contentText.setVisibility(View.GONE);
				holder.tagText.setVisibility(View.GONE);
				// For a task in UPDATE state, size, date and the second button give way to an
				// installed-to-new version line and the new size. The swap happens only when the
				// installed package is found; otherwise the normal layout set above stays.
				if ((task != null) && (task.status == DownloadTask.UPDATE)) {
					String appId = task.packageName;
					try {
						PackageInfo pi = activity.getPackageManager()
								.getPackageInfo(appId,
										PackageManager.GET_ACTIVITIES);
						SpannableString title = new SpannableString(
								pi.versionName + "—>" + task.versionName);
						// Example: installed "1.0" and new "1.2" give "1.0—>1.2" (8 chars).
						// firstLength 3 colors [0,3) gray, and lastionLength 5 colors [3,8) green,
						// which is the rest of the string.
						int firstLength = pi.versionName.length();
						int lastionLength = ("—>" + task.versionName).length();
						title.setSpan(
								new ForegroundColorSpan(0xff7a7a7a), 0,
								firstLength,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						title.setSpan(new ForegroundColorSpan(0xff00ff00),
								firstLength, firstLength + lastionLength,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.contentText.setText(title);
						holder.contentText
								.setMovementMethod(LinkMovementMethod
										.getInstance());
						if (!TextUtils.isEmpty(item.getBanner())) {
							String size = utils.formatSize(item
									.getBanner());
							holder.tagText.setText("新版大小：" + size);
						} else {
							holder.tagText.setText("");
						}
						holder.sizeText.setVisibility(View.GONE);
						holder.dateText.setVisibility(View.GONE);
						holder.secondButton.setVisibility(View.GONE);
						holder.contentText.setVisibility(View.VISIBLE);
						holder.tagText.setVisibility(View.VISIBLE);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
				// The label is visible by default; a non-empty channel is parsed as a level, and a
				// parse failure leaves the level at 0.
				holder.actionButton.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(item.getChannel())) {
					String channel = item.getChannel();
					int level = 0;
					try {
						level = Integer.parseInt(channel);
					} catch (Exception e) {
					}

					int labelId = -1;
					// Levels 1, 4 and 5 share the first label drawable, while 2 and 3 have their
					// own; any other level, including 0, hides the label.
					switch (level) {
					case 1:
						labelId = utils.getDrawableId(activity,
								"ux_game_label1");
						break;
					case 2:
						labelId = utils.getDrawableId(activity,
								"ux_game_label2");
						break;
					case 3:
						labelId = utils.getDrawableId(activity,
								"ux_game_label3");
						break;
					case 4:
						labelId = utils.getDrawableId(activity,
								"ux_game_label1");
						break;
					case 5:
						labelId = utils.getDrawableId(activity,
								"ux_game_label1");
						break;
					default:
						break;
					}
					if (labelId != -1) {
						holder.actionButton
								.setBackgroundResource(labelId);
					} else {
						holder.actionButton.setVisibility(View.GONE);
					}
				}

				// An empty getReportPath also hides the label, and setting text never re-shows it.
				// The label therefore appears only when the channel is empty or maps to a
				// drawable, and the text is present.
				if (!TextUtils.isEmpty(item.getReportPath())) {

					holder.actionButton.setText(item.getReportPath());
				} else {
					holder.actionButton.setVisibility(View.GONE);
				}
				// The progress listener is rebound to this item on every bind; the download task
				// is set only when the item has one.
				holder.downloadButton.setProgressListener(item);
				if (task != null) {
					holder.downloadButton.setDownloadTask(task);
				}
				holder.downloadButton.setOnClickListener(this.clickListener);
				holder.downloadButton.setExtraText(this.pageTag);
				holder.downloadButton
						.setUnitText(AppConfig.getInstance().chartSource);

				TextView statusText = holder.statusText;
				if (!TextUtils.isEmpty(item.getDailyCount()))
					statusText.setText(item.getDailyCount());
				else
					statusText.setText("");
				// A new listener is made on each bind and captures this row's item, so a recycled
				// root opens the item it now shows.
				holder.root.setOnClickListener(new ChartItemClickListener(
						this, item));
			}
		}

			break;
		case 2: {
			if (view == null) {
				view = (View) utils.inflateLayout(activity,
						"ux_game_popchart_layout_item_bottom");
			}
			View bottom = (View) utils.findView(activity, "ux_game_bottom",
					view);
			TextView moreText = (TextView) utils.findView(activity,
					"ux_game_chart_more", view);
			// The footer's item is the more-link text; the tag carries the containing section's
			// label and header to the shared itemClickListener.
			Object item = getItem(position);
			if (item != null) {
				String name = (String) item;
				moreText.setText(name);
				// getCategoryAt repeats the walk that getItem just made, so it finds the same
				// section and is not null when the item is non-null.
				AppSection category = getCategoryAt(position);
				ListItemTag tag = new ListItemTag(this);
				tag.id = category.getLabel();
				tag.title = category.getHeader();
				moreText.setTag(tag);
				moreText.setOnClickListener(this.itemClickListener);
				bottom.setVisibility(View.VISIBLE);
			} else {
				bottom.setVisibility(View.GONE);
			}

		}
			break;
		}
		return view;
	}

}
