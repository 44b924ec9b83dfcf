package com.jalmetix.download;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetix.common.component.JZADProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the store pages. Types "28" (search results), "29" (category ads) and "21" (recommend
 * tab) are app rows whose bar runs the download; "searchDFKeys" are hot keywords;
 * "sortDFKeys" and "sort_singleDFKeys" are categories.
 */
public class ResultAdapter extends BaseAdapter {
	/** The one download queue, made on the UI thread (its handler's thread) by the first adapter. */
	static DownloadManager downloadManager;
	Activity activity;
	private List items = new ArrayList();
	private String type;
	private AdListImageLoader imageLoader;
	private ResourceInflater resources = new ResourceInflater();

	public ResultAdapter(Activity activity, List items, String type, AdListImageLoader imageLoader) {
		this.activity = activity;
		this.type = type;
		this.imageLoader = imageLoader;
		addItems(items);
		// All adapters share one queue; it is remade when an adapter is built on a thread other
		// than the one its handler runs on.
		if (downloadManager == null || downloadManager.handler.getLooper() != Looper.myLooper()) {
			downloadManager = new DownloadManager(1);
		}
	}

	public void addItems(List more) {
		// Null is ignored; new items are appended after the current ones.
		if (more != null) {
			items.addAll(more);
		}
	}

	public void clearItems() {
		items.clear();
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
		// The id equals the adapter position; SearchResultItemClickListener relies on this to look
		// rows up while ignoring header rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdInfo item = (AdInfo) items.get(position);
		if ("searchDFKeys".equals(type)) {
			View row = resources.inflateLayout(activity, "jzad_30_2_searchdfkeys_listview_item");
			((TextView) resources.findView(activity, "jzad_30_appname", row)).setText(item.getTitle());
			return row;
		}
		if ("sortDFKeys".equals(type) || "sort_singleDFKeys".equals(type)) {
			View cell = resources.inflateLayout(activity, "jzad_30_2_sortdfkeys_listview_item");
			((TextView) resources.findView(activity, "jzad_30_appname", cell)).setText(item.getTitle());
			imageLoader.loadImage((ImageView) resources.findView(activity, "jzad_30_appicon", cell), item.getIcon(), position);
			return cell;
		}
		AdItemView rowView = new AdItemView(activity);
		View row = rowView.buildView(type);
		rowView.getAppName().setText(item.getTitle());
		rowView.getSlogan().setText(item.getSlogan());
		rowView.getSize().setText(item.getSize());
		rowView.getScoreView().setText(item.getScore());
		try {
			// A missing or non-numeric star value shows as zero stars.
			rowView.getRating().setRating(Float.parseFloat(item.getStar()));
		} catch (Exception noStar) {
			rowView.getRating().setRating(0);
		}
		imageLoader.loadImage(rowView.getIcon(), item.getIcon(), position);
		JZADProgressBar bar = rowView.getDownloadBar();
		// Items not passed through buildItems have no label and show 下载.
		bar.setText_label(item.getLabel() == null ? "下载" : item.getLabel());
		bar.setFileName(item.getFileName());
		bar.setApppackagename(item.getPackageName());
		bar.setOnClickListener(new DownloadClickListener(this, item));
		return row;
	}

	/** Click type of the reports of a download started here: 10 search, 13 category, 6 recommend. */
	String clickType() {
		// Any other type, including "21", gives "6".
		return "28".equals(type) ? "10" : "29".equals(type) ? "13" : "6";
	}

	String getType() {
		return type;
	}
}
