/*
 * Supplies rows for a list of area items. getView inflates a row layout only for a new view,
 * caches its children in an AreaViewHolder kept as the view's tag, then binds one item's texts,
 * icon, background and clicks. Every row shares one AreaItemClickListener, which reads the item
 * back from the clicked view's tag. Each bind creates an AreaImageListener that rounds the loaded
 * icon.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGMarqueeTextView;

import java.util.List;

/**
 * Adapter for the area list, built from AreaListResult.AreaItem items; row views are looked up by resource
 * name through ResourceHelper.
 */
public class AreaListAdapter extends BaseAdapter {

    /**
     * Singleton used to inflate layouts, find views and drawables by name, and round icons.
     */
    ResourceHelper resourceHelper = ResourceHelper.getInstance();
    /**
     * One instance serves every row; it tells rows apart by the tag set on the tapped view.
     */
    View.OnClickListener clickListener;
    Activity activity;
    /**
     * The same list object the caller passed in, not a copy, so changes by either side show in
     * both.
     */
    private List items;

    public AreaListAdapter(Activity activity, List items) {
        clickListener = new AreaItemClickListener(this);
        this.activity = activity;
        this.items = items;
    }

    /**
     * Adds to the backing list without notifying; the caller must call notifyDataSetChanged for
     * the new rows to appear.
     */
    public void appendItems(List items) {
        this.items.addAll(items);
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
        // Only a new row is inflated and searched; a recycled convertView already carries its
        // holder as tag.
        if (convertView == null) {
            AreaViewHolder holder = new AreaViewHolder(this);
            convertView = resourceHelper.inflateLayout(activity, "ux_game_online_area_item");
            holder.root = resourceHelper.findView(activity, "ux_game_layout", convertView);
            holder.line = resourceHelper.findView(activity, "ux_game_line", convertView);
            holder.icon = (ImageView) resourceHelper.findView(activity, "ux_game_appicon", convertView);
            holder.nameText = (TextView) resourceHelper.findView(activity, "ux_game_area_name", convertView);
            holder.dateText = (TextView) resourceHelper.findView(activity, "ux_game_area_date", convertView);
            holder.contentText = (UGMarqueeTextView) resourceHelper.findView(activity, "ux_game_area_content", convertView);
            holder.clickText = (TextView) resourceHelper.findView(activity, "ux_game_click", convertView);
            convertView.setTag(holder);
        }
        AreaViewHolder holder;
        holder = (AreaViewHolder) convertView.getTag();
        AreaListResult.AreaItem item = (AreaListResult.AreaItem) items.get(position);
        if (item != null) {
            // An empty name or content leaves whatever text the recycled row last showed.
            if (!TextUtils.isEmpty(item.getFirst())) {
                holder.nameText.setText(item.getFirst());
            }
            if (!TextUtils.isEmpty(item.getFourth())) {
                holder.contentText.setText(item.getFourth());
                // A limit of -1 makes the marquee repeat without end.
                holder.contentText.setMarqueeRepeatLimit(-1);
            }
            // The date is hidden first, so a recycled row that showed a date does not keep it when
            // this item has none.
            holder.dateText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getThird())) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(item.getThird());
            }
            // Only items with an icon URL get click listeners and a background; rows without one
            // have their listeners cleared and keep the recycled view's background.
            if (!TextUtils.isEmpty(item.getSecond())) {
                ImageLoaderManager.getLoader(activity).displayImage(item.getSecond(), holder.icon, new AreaImageListener(this, holder));
                holder.clickText.setTag(item);
                holder.clickText.setOnClickListener(clickListener);
                // With 5 items, position 0 gets the top background, 4 the bottom and 1 to 3 the
                // middle. With a single item, position 0 matches first and gets the top
                // background.
                if (position == 0) {
                    holder.root.setBackgroundResource(resourceHelper.getDrawableId(activity, "ux_game_list_itm_top"));
                } else {
                    if (position == getCount() - 1) {
                        holder.root.setBackgroundResource(resourceHelper.getDrawableId(activity, "ux_game_list_itm_bottom"));
                    } else {
                        holder.root.setBackgroundResource(resourceHelper.getDrawableId(activity, "ux_game_list_itm_middle"));
                    }
                }
                holder.root.setTag(item);
                holder.root.setOnClickListener(clickListener);
                holder.line.setVisibility(View.VISIBLE);
                // The divider line is shown on every clickable row except the first.
                if (position == 0) {
                    holder.line.setVisibility(View.GONE);
                }
            } else {
                // Clearing tags and listeners stops a recycled row from opening the item it showed
                // before.
                holder.clickText.setTag(null);
                holder.clickText.setOnClickListener(null);
                holder.root.setTag(null);
                holder.root.setOnClickListener(null);
            }
        } else
            convertView = null;
        // When the item at this position is null, convertView was set to null above, so null is
        // returned.
        return convertView;
    }

}
