/*
 * Lists ActInfo entries as labelled rows, recycling views through an InfoViewHolder kept in each
 * row's tag. Each bind writes the name and label and stores the entry as the row layout's tag. It
 * attaches one listener shared by all rows, which reads the entry back from the tag on click.
 * Backgrounds mark the first, last and middle rows.
 */
package com.ralrino.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class InfoAdapter extends BaseAdapter {
	Context context;
	private List items;
	private ResourceHelper resHelper = ResourceHelper.getInstance();
	/**
	 * One instance serves every row because it takes the entry from the clicked view's tag rather
	 * than holding one.
	 */
	View.OnClickListener clickListener = new InfoItemClickListener(this);

	public InfoAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public void addAll(List newItems) {
		items.addAll(newItems);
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

		InfoViewHolder holder;
		if (convertView == null) {
			convertView = resHelper
					.inflateLayout(context, "ux_game_actinformation_item");
			holder = new InfoViewHolder(this);
			holder.labelView = (TextView) resHelper.findView(context,
					"ux_game_label", convertView);
			holder.titleView = (TextView) resHelper.findView(context,
					"ux_game_title", convertView);
			holder.layoutView = (View) resHelper.findView(context,
					"ux_game_layout", convertView);
			convertView.setTag(holder);
		} else {
			holder = (InfoViewHolder) convertView.getTag();
		}

		ActInfoResult.ActInfo cardFields = (ActInfoResult.ActInfo) items.get(position);
		// A null entry leaves the recycled row's old text, tag and background in place.
		if (cardFields != null) {
			// Empty fields are set to empty text rather than skipped, so a recycled row never
			// keeps the previous entry's words.
			if (!TextUtils.isEmpty(cardFields.getName())) {
				holder.titleView.setText(cardFields.getName());
			} else {
				holder.titleView.setText("");
			}
			if (!TextUtils.isEmpty(cardFields.getLabel())) {
				holder.labelView.setText(cardFields.getLabel());
			} else {
				holder.labelView.setText("");
			}
			
			holder.layoutView.setTag(cardFields);
			holder.layoutView.setOnClickListener(this.clickListener);
			// Position 0 is checked before last, so a one-row list gets the top background; with
			// three rows, 0 is top, 1 middle and 2 bottom.
			if (position == 0) {
				holder.layoutView.setBackgroundResource(resHelper.getDrawableId(
						context, "ux_game_list_itm_top"));
			} else if (position == items.size() - 1) {
				holder.layoutView.setBackgroundResource(resHelper.getDrawableId(
						context, "ux_game_list_itm_bottom"));
			} else {
				holder.layoutView.setBackgroundResource(resHelper.getDrawableId(
						context, "ux_game_list_itm_middle"));
			}
		}

		return convertView;
	}
}
