/*
 * Adapter for the search page's ranking board, where each text cell is sized so that three fit
 * across the screen width. The constructor copies the caller's list and works out the cell width
 * once. getView inflates a layout found by resource name and puts items.get(position) into its
 * text view. Each item must be a CharSequence, because getView casts it to one.
 */
package com.ralrino.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页榜单的Adapter
 */
public class BillboardAdapter extends BaseAdapter {

	private Context context;
	private List items; // Item的数据集合
	private int itemWidth;
	private int padding;

	private LayoutInflater inflater;

	public BillboardAdapter(Context context, List list) {
		this.context = context;
		setItems(list);
		WindowManager wm =(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		padding = ResourceHelper.getInstance().dipToPx(context, 10);
		// Three cells and three paddings share the display width. For example, if padding comes to
		// 30 px on a 1080 px display, itemWidth is (1080 - 90) / 3 = 330.
		itemWidth = (wm.getDefaultDisplay().getWidth() - padding*3)/3;
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list are
	 * not seen here. The list must not be null, and the caller must refresh the view itself.
	 */
	public void setItems(List list) {
		if (null == items) {
			items = new ArrayList();
		}
		items.clear();
		items.addAll(list);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == inflater) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		int id1 = context.getResources().getIdentifier(
				"ux_game_search_billboraditem", "layout",
				context.getApplicationContext().getPackageName());
		// A new view is inflated on every call, so convertView is never reused.
		convertView = inflater.inflate(id1 , null);
		// Inflating with a null root drops the layout's own root params, so they are set here. The
		// height is five eighths of the cell width: with itemWidth 330 that is 206 px after
		// integer division.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemWidth*5/8);
		convertView.setLayoutParams(params);
		
		TextView textView = (TextView) ResourceHelper.getInstance().findView(context,"ux_game_billborad_text", convertView);
		textView.setText((CharSequence)items.get(position));
		convertView.setTag(textView);
		return convertView;
	}

}
