/*
 * Supplies rows for a list of gift ReportData items, recycling row views through a GiftViewHolder
 * kept as each view's tag. getView fills the name, marquee content, claim-button label and icon.
 * It wires the shared GiftItemClickListener to both the button and the row, so the tapped view's
 * tag leads back to the item. updateGift swaps in a changed gift by title, and appendItems adds to
 * the caller's own list.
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

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {

    ResourceHelper resourceHelper = ResourceHelper.getInstance();
    View.OnClickListener clickListener;
    Activity activity;
    private List items;
    /**
     * Created on first use. Each bind with content appends the row's content view to it again.
     */
    private List marqueeViews;

    public GiftListAdapter(Activity activity, List items) {
        clickListener = new GiftItemClickListener(this);
        this.activity = activity;
        this.items = items;
    }

    /**
     * Replaces, at the same index, every item whose title equals the gift's, refreshing after each
     * replacement. When nothing matches, nothing changes.
     */
    public void updateGift(ReportData gift) {
        for (int i = 0; i < items.size(); i++) {
            ReportData item = (ReportData) items.get(i);
            if (gift.getTitle().equals(item.getTitle())) {
                items.remove(i);
                items.add(i, gift);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds to the backing list without notifying; call notifyDataSetChanged afterwards for the
     * rows to appear.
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
        // Only a new row is inflated and searched; a recycled view already carries its holder as
        // tag.
        if (convertView == null) {
            GiftViewHolder holder = new GiftViewHolder(this);
            convertView = resourceHelper.inflateLayout(activity, "ux_game_online_gift_item");
            holder.root = resourceHelper.findView(activity, "ux_game_layout", convertView);
            holder.line = resourceHelper.findView(activity, "ux_game_line", convertView);
            holder.icon = (ImageView) resourceHelper.findView(activity, "ux_game_appicon", convertView);
            holder.nameText = (TextView) resourceHelper.findView(activity, "ux_game_gift_name", convertView);
            holder.contentText = (UGMarqueeTextView) resourceHelper.findView(activity, "ux_game_gift_content", convertView);
            holder.getButton = (TextView) resourceHelper.findView(activity, "ux_game_getgift", convertView);
            convertView.setTag(holder);
        }
        GiftViewHolder holder;
        holder = (GiftViewHolder) convertView.getTag();
        ReportData item = (ReportData) items.get(position);
        if (item != null) {
            // An empty name leaves the recycled row's previous text.
            if (!TextUtils.isEmpty(item.getCover()))
                holder.nameText.setText(item.getCover());
            if (!TextUtils.isEmpty(item.getFileSize())) {
                holder.contentText.setText(item.getFileSize());
                holder.contentText.setMarqueeRepeatLimit(-1);
                if (marqueeViews == null) {
                    marqueeViews = new ArrayList();
                }
                marqueeViews.add(holder.contentText);
            }
            // An empty code means not yet claimed. Any other value shows the claimed label and
            // changes the label's color.
            if (item.getFileMd5().equals("")) {
                holder.getButton.setText("点击领取");
            } else {
                holder.getButton.setText("已领取");
                holder.getButton.setTextColor(0xff0b7ec8);
            }
            // Only items with an icon URL, read through getType, get listeners and a
            // position-based background. With 4 items, position 0 gets top, 3 gets bottom and 1 to
            // 2 get middle.
            if (!TextUtils.isEmpty(item.getType())) {
                ImageLoaderManager.getLoader(activity).displayImage(item.getType(), holder.icon, new GiftImageListener(this, holder));
                holder.getButton.setTag(item);
                holder.getButton.setOnClickListener(clickListener);
                holder.root.setTag(item);
                holder.root.setOnClickListener(clickListener);
                if (position == 0) {
                    holder.root.setBackgroundResource(resourceHelper.getDrawableId(activity, "ux_game_list_itm_top"));
                } else {
                    if (position == getCount() - 1) {
                        holder.root.setBackgroundResource(resourceHelper.getDrawableId(activity, "ux_game_list_itm_bottom"));
                    } else {
                        holder.root.setBackgroundResource(resourceHelper.getDrawableId(activity, "ux_game_list_itm_middle"));
                    }
                }
                holder.line.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.line.setVisibility(View.GONE);
                }
            } else {
                // Only the listeners are removed; the tags set by an earlier bind stay in place.
                holder.getButton.setOnClickListener(null);
                holder.root.setOnClickListener(null);
            }
        } else
            convertView = null;
        // When the item at this position is null, convertView was set to null above, so null is
        // returned.
        return convertView;
    }

}
