/*
 * Adapter for the download manager list, built from two ItemLists passed to setGroups: active
 * tasks at index 0 and finished ones at index 1. The two groups are flattened into one list. Each
 * group's first entry is an Integer header row (view type 0), and the rest are AppInfo rows (type
 * 1). Binding a row registers the adapter as a listener on that row's DownloadTask, and
 * onProgressChanged moves finished tasks into history. Small listener classes handle the row
 * buttons and dialogs by calling back into the package-private fields and methods here.
 * detachListeners undoes the registrations.
 */
package com.ralrino.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下载管理器使用的Adapter
 */
public class DownloadManagerAdapter extends BaseAdapter implements
		DownloadListener {
	/**
	 * Flat position of the row whose bottom actions are shown, or -1 for none. ExpandClickListener
	 * toggles it, and the delete handler resets it.
	 */
	int selectedPosition;
	ResourceHelper resUtil;
	Context context;
	/**
	 * The confirmation dialog shown last. The cancel listener and the delete handler dismiss this
	 * one.
	 */
	AlertDialog dialog;
	private List groups = new ArrayList();
	private ProgressDialog progressDialog;

	/**
	 * Built with the no-argument Handler constructor, so its messages run on the looper of the
	 * thread that creates the adapter.
	 */
	Handler handler = new DownloadDeleteHandler(this);

	private int padding;

	/**
	 * Constructs the Adapter object
	 */
	public DownloadManagerAdapter(Context context) {
		this.context = context;
		this.resUtil = ResourceHelper.getInstance();
		// 10 dp of row padding in pixels, used for the row insets in getView.
		padding =resUtil.dipToPx(this.context,
				10.0F);
	}

	/**
	 * Removes one entry. Installed apps lose the file at task.filePath; other tasks are deleted
	 * through the task. The item then leaves history or the active group, depending on its state.
	 * Every branch detaches the adapter so the removed task stops calling back. A null task does
	 * nothing, and errors are printed and swallowed.
	 */
	void deleteItem(AppInfo item) {
		try {
			DownloadTask task = item.getAdInfo();
			if (task != null) {
				if (task.state == DownloadTask.INSTALLED) {
					File file = new File(task.filePath);
					if (file.exists()) {
						file.delete();
					}
					task.removeListener(this);
					// Installed and downloaded items live in history at index 1, because
					// onProgressChanged moves them there.
					ItemList history = (ItemList) groups.get(1);
					history.removeItem(item);
				} else if (task.state == DownloadTask.DOWNLOADED) {
					task.removeListener(this);
					task.delete(this.context);
					ItemList history = (ItemList) groups.get(1);
					history.removeItem(item);
				} else {
					task.removeListener(this);
					task.delete(this.context); // delete download task
					// Any other state is still active, so the item is in group 0.
					ItemList active = (ItemList) groups.get(0);
					active.removeItem(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the row's size text, progress bar and action button from the task state, and registers
	 * the adapter for the task's events. A bar maximum of 100 means task.progress is read as a
	 * percentage. The button's icon is drawn below its label.
	 */
	private void bindItemButtons(DownloadRowHolder holder, final AppInfo info,
			final int po) {
		final DownloadTask task = info.getAdInfo();
		task.addListener(this);
		TextView tvButton = holder.buttonView;
		// The listener picked here sets what a tap does: only log while waiting, pause while
		// downloading, continue when paused, install when downloaded, open when installed.
		switch (task.state) {
		case DownloadTask.WAITING:
			holder.descView
					.setText(resUtil.formatSize(String.valueOf(task.downloadedSize))
							+ "/"
							+ resUtil.formatSize(String
									.valueOf(task.totalSize)));
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress(task.progress);

			tvButton.setText("等待");
			tvButton.setCompoundDrawablePadding(8);
			tvButton.setCompoundDrawablesWithIntrinsicBounds(
					0,
					0,
					0,
					resUtil.getDrawableId(context,
							"ux_game_download04"));
			tvButton.setOnClickListener(new LogClickListener(
					this, po, info));
			break;
		case DownloadTask.DOWNLOADING:
			holder.descView
					.setText(resUtil.formatSize(String.valueOf(task.downloadedSize))
							+ "/"
							+ resUtil.formatSize(String
									.valueOf(task.totalSize)));
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress(task.progress);

			tvButton.setText("暂停");
			tvButton.setCompoundDrawablePadding(8);
			tvButton.setCompoundDrawablesWithIntrinsicBounds(
					0,
					0,
					0,
					resUtil.getDrawableId(context,
							"ux_game_download04"));
			tvButton.setOnClickListener(new PauseClickListener(
					this, po, info, task));
			break;
		case DownloadTask.PAUSED:
			holder.descView
					.setText(resUtil.formatSize(String.valueOf(task.downloadedSize))
							+ "/"
							+ resUtil.formatSize(String
									.valueOf(task.totalSize)));
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress(task.progress);

			tvButton.setText("继续");
			tvButton.setCompoundDrawablePadding(8);
			tvButton.setCompoundDrawablesWithIntrinsicBounds(
					0,
					0,
					0,
					resUtil.getDrawableId(context,
							"ux_game_download03"));
			tvButton.setOnClickListener(new ContinueClickListener(
					this, po, info, task));
			break;
		// A finished download shows the total size on both sides of the slash and hides the bar.
		case DownloadTask.DOWNLOADED:
			holder.descView
					.setText(resUtil.formatSize(String.valueOf(task.totalSize))
							+ "/"
							+ resUtil.formatSize(String
									.valueOf(task.totalSize)));
			holder.progressBar.setVisibility(View.GONE);

			tvButton.setText("安装");
			tvButton.setCompoundDrawablePadding(8);
			tvButton
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							0,
							resUtil.getDrawableId(context,
									"ux_game_download06"));
			tvButton.setOnClickListener(new InstallClickListener(
					this, po, info, task));
			break;
		case DownloadTask.INSTALLED:
			holder.descView
					.setText(resUtil.formatSize(String.valueOf(task.totalSize))
							+ "/"
							+ resUtil.formatSize(String
									.valueOf(task.totalSize)));
			holder.progressBar.setVisibility(View.GONE);

			tvButton.setText("打开");
			tvButton.setCompoundDrawablePadding(8);
			tvButton
					.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							0,
							resUtil.getDrawableId(context,
									"ux_game_download07"));
			tvButton.setOnClickListener(new OpenClickListener(
					this, po, info, task));
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the confirmation dialog for deleting one item (type 1) or clearing a group (any other
	 * type) and wires its buttons. The dialog is kept in this.dialog so the listeners can close
	 * it.
	 */
	void showConfirmDialog(final ItemList group, final AppInfo item,
			final int type) {
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.create();
		this.dialog = dialog;
		// show() runs before setContentView so the custom layout replaces the dialog's content
		// once its window is set up.
		dialog.show();
		View view = resUtil.inflateLayout(
				context, "ux_game_exit_down");
		dialog.setContentView(view);

		TextView title = (TextView) resUtil.findView(context,
				"textView2", view);
		final CheckBox cb = (CheckBox) resUtil.findView(context,
				"ux_game_checkbox", view);
		if (type == 1) {
			title.setText("您确认要删除该条记录吗？");
		} else {
			title.setText("您确认要清空所有下载记录吗？");
		}
		// The layout's checkbox is not used for deletes.
		cb.setVisibility(View.GONE);

		Button sure = (Button) resUtil.findView(context,
				"ux_game_sure", view);
		sure.setOnClickListener(new ConfirmDeleteClickListener(this,
				type, item, group));

		Button cancel = (Button) resUtil.findView(context,
				"ux_game_cancel", view);
		cancel.setOnClickListener(new CancelClickListener(this));

	}

	/**
	 * Replaces any open progress dialog with a modal, indeterminate one showing str.
	 * dismissProgress closes it.
	 */
	void showProgress(String str) {
		dismissProgress();
		ProgressDialog p = new ProgressDialog(context);
		p.setIndeterminate(true);
		p.setCancelable(false);
		p.setMessage(str);
		p.show();
		progressDialog = p;
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Unregisters the adapter from every task in both groups, undoing the addListener calls made
	 * while binding rows.
	 */
	public void detachListeners() {
		Iterator iterator = groups.iterator();
		while (iterator.hasNext()) {
			ItemList g = (ItemList) iterator.next();
			int count = g.getCount();
			for (int i = 0; i < count; ++i) {
				Object o = g.getItem(i);
				if (o instanceof AppInfo) {
					AppInfo item = (AppInfo) o;
					DownloadTask task = item.getAdInfo();
					if (task != null) {
						task.removeListener(this);
					}
				}
			}
		}
	}

	/**
	 * The order of groups is fixed: the active tasks, then the history. Other methods
	 * index them as 0 and 1.
	 */
	public void setGroups(ItemList active, ItemList history) {
		// Clearing first keeps exactly two groups, even when setGroups is called again.
		groups.clear();
		groups.add(active);
		groups.add(history);
	}

	@Override
	public void onProgressChanged(final DownloadTask task, int event) {
		ItemList active = (ItemList) groups.get(0);
		ItemList history = (ItemList) groups.get(1);
		ResourceHelper.log("@hzy",
				"g1.size = " + active.getCount() + "  g2.size = "
						+ history.getCount());
		for (int i = 0; i < active.getCount(); ++i) {
			try {
				Object o = active.getItem(i);
				if (o instanceof AppInfo) {
					AppInfo item = (AppInfo) o;
					if (task == item.getAdInfo()
							&& (task.state == DownloadTask.DOWNLOADED || task.state == DownloadTask.INSTALLED)) {
						active.removeItem(item);
						history.addItem(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The list refreshes after every event, which also redraws the progress bars.
		notifyDataSetChanged();
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Sum of both group sizes, with the header entries included.
	 */
	public int getCount() {
		int count = 0;
		if (groups != null) {
			Iterator iterator = groups.iterator();
			while (iterator.hasNext()) {
				count += ((ItemList) iterator.next()).getCount();
			}
		}
		return count;
	}

	/**
	 * Maps a flat position to a group and an index inside it. For example, with 3 active and 4
	 * history entries, position 5 passes over the first group (count becomes 3) and returns
	 * history.getItem(2).
	 */
	public Object getItem(int position) {
		if (groups != null && position >= 0 && position <= getCount()) {
			int count = 0;
			Iterator iterator = groups.iterator();
			while (iterator.hasNext()) {
				ItemList g = (ItemList) iterator.next();
				int size = g.getCount();
				int t = position - count;
				if (t < size) {
					return g.getItem(t);
				}
				count += size;
			}
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns 0 only when position is the first index of a group, which is its header. For
	 * example, with 3 active entries, positions 0 and 3 are headers and position 4 is a row (1).
	 */
	public int getItemViewType(int position) {
		if (groups != null && position >= 0 && position <= getCount()) {
			int count = 0;
			int type = 0;
			Iterator iterator = groups.iterator();
			while (iterator.hasNext()) {
				ItemList g = (ItemList) iterator.next();
				int size = g.getCount();
				if (position - count == 0) {
					return type;
				}
				count += size;
			}
		}
		return 1;
	}

	/**
	 * A header row shows its group's title and entry count. Any other row binds a
	 * DownloadRowHolder, the state button, the expand toggle, the action listeners and the icon.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		final Object item = getItem(position);
		if (type == 0) {
			if (convertView == null) {
				convertView = (LinearLayout) resUtil
						.inflateLayout(this.context,
								"ux_game_down_history_group_item");
			}
			// The header's Integer value picks the group: 0 for active, anything else for history.
			final int count = ((Integer) item).intValue();
			TextView title = (TextView) resUtil.findView(
					this.context, "down_item_group_tv_title", convertView);
			TextView tvClear = (TextView) resUtil.findView(
					this.context, "down_item_group_tv_clear", convertView);
			if (count == 0) {
				final ItemList active = (ItemList) groups.get(0);
				int activeSize = active.getCount();
				if (activeSize == 1) {
					title.setText("下载任务");
				} else {
					// Size minus one leaves out the header, so 3 entries show a count of 2.
					title.setText("下载任务" + "(" + (activeSize - 1) + ")");
				}
				tvClear.setVisibility(View.GONE);
			} else {
				final ItemList history = (ItemList) groups.get(1);
				int historySize = history.getCount();
				if (historySize == 1) {
					title.setText("下载历史");
					tvClear.setVisibility(View.GONE);
				} else {
					title.setText("下载历史" + "(" + (historySize - 1) + ")");
					// Clear is offered only when history has at least one entry besides its
					// header.
					tvClear.setVisibility(View.VISIBLE);
				}
				tvClear.setOnClickListener(new GroupClearClickListener(this,
						history));
			}
		} else {
			try {
				DownloadRowHolder holder;
				// A new row looks up its views once and keeps them in a holder set as its tag; a
				// recycled row reads them back from the tag.
				if (convertView == null) {
					LinearLayout layout = (LinearLayout) resUtil
							.inflateLayout(this.context,
									"ux_game_down_manager_item");
					holder = new DownloadRowHolder(this);
					holder.itemLayout = (LinearLayout) resUtil.findView(
							this.context, "down_item_item_lay", layout);
					holder.divider = resUtil.findView(this.context,
							"down_item_view_line", layout);
					holder.icon = (ImageView) resUtil.findView(this.context,
							"down_item_imv_icon", layout);
					holder.topLayout = (LinearLayout) resUtil.findView(
							this.context, "down_item_lay_top", layout);
					holder.titleView = (TextView) resUtil.findView(this.context,
							"down_item_tv_title", layout);
					holder.descView = (TextView) resUtil.findView(this.context,
							"down_item_tv_desc", layout);
					holder.progressBar = (ProgressBar) resUtil.findView(
							this.context, "down_item_pb_gauge", layout);
					holder.arrowView = (ImageView) resUtil.findView(
							this.context, "down_item_imv_arrow", layout);
					holder.buttonView = (TextView) resUtil.findView(
							this.context, "down_item_tv_button", layout);
					holder.bottomLayout = (LinearLayout) resUtil.findView(
							this.context, "down_item_lay_bottom", layout);
					holder.detailLayout = (LinearLayout) resUtil.findView(
							this.context, "down_item_lay_detail", layout);
					holder.deleteLayout = (LinearLayout) resUtil.findView(
							this.context, "down_item_lay_delete", layout);
					layout.setTag(holder);
					convertView = layout;
				} else {
					holder = (DownloadRowHolder) convertView.getTag();
				}

				final AppInfo info = (AppInfo) item;
				holder.itemLayout.setPadding(padding, padding / 2, padding,
						padding / 2);
				holder.divider.setVisibility(View.VISIBLE);
				convertView.setPadding(padding, 0, padding, 0);
				// Only the last row of the flat list gets bottom padding.
				if (position == getCount() - 1) {
					convertView.setPadding(padding, 0, padding, padding);
				}

				holder.titleView.setText(info.getRanking());
				bindItemButtons(holder, info, position);

				final LinearLayout lBottom = holder.bottomLayout;
				final LinearLayout lTop = holder.topLayout;
				holder.arrowView.setVisibility(View.VISIBLE);
				// The expanded row shows its bottom actions and an up arrow; every other row
				// collapses.
				if (selectedPosition == position) {
					lBottom.setVisibility(View.VISIBLE);
					holder.arrowView.setImageResource(resUtil
							.getDrawableId(context, "ux_game_arrow_up"));
				} else {
					lBottom.setVisibility(View.GONE);
					holder.arrowView.setImageResource(resUtil
							.getDrawableId(context, "ux_game_arrow_down"));
				}

				// Each listener captures this row's position or item when the row is bound.
				lTop.setOnClickListener(new ExpandClickListener(this, position));

				holder.detailLayout.setOnClickListener(new ReportClickListener(this, info));

				holder.deleteLayout
						.setOnClickListener(new DeleteClickListener(this,
								position, info));

				ImageView iv = holder.icon;
				// The AppInfo's checksum is passed as the image URI, and the listener rounds the
				// bitmap once it loads.
				ImageLoaderManager.getLoader(this.context).displayImage(
						info.getChecksum(), iv, new IconLoadingListener(this, iv));

			} catch (Exception e) {
				// A binding error is printed, and the partly bound view is still returned.
				e.printStackTrace();
			}
		}
		return convertView;
	}

	/**
	 * Two view types keep recycled header views and row views apart, which matches the casts in
	 * getView.
	 */
	public int getViewTypeCount() {
		return 2;
	}
}
