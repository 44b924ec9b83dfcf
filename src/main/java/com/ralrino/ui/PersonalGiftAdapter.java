/*
 * Lists the user's own gifts, leaving out any deleted before, and lets each row expand, copy its
 * code, open details or be deleted. Deletion is remembered in the "gift" preferences file under
 * the key user name + "gift" + summary, where false means hidden. The constructor and appendGifts
 * filter through that key, and removeGift writes it. getView recycles rows through
 * PersonalGiftViewHolder and builds fresh listeners on each bind; expiry comes from the publish
 * date, read in one of two formats.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonalGiftAdapter extends BaseAdapter {
    /**
     * Used both as the preferences file name and as the middle part of every per-gift key.
     */
    private final String prefKey = "gift";
    ResourceHelper resourceHelper;
    Activity activity;
    private List items;
    /**
     * Read in the constructor; it starts every key, so each user name has its own set of hidden
     * gifts.
     */
    private String userPrefix = "";
    private SharedPreferences prefs;
    /**
     * The copy button's label as inflated, taken from the first new row, so recycled rows can be
     * reset after showing the expired label.
     */
    private CharSequence copyLabel;

    public PersonalGiftAdapter(Activity activity, List items) {
        this.activity = activity;
        userPrefix = UserPrefs.getUserName(this.activity);
        prefs = this.activity.getSharedPreferences(prefKey, Context.MODE_APPEND);
        resourceHelper = ResourceHelper.getInstance();
        // The caller's list is not kept; only visible gifts are copied into a new one.
        this.items = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            ReportData gift = (ReportData) items.get(i);
            if (isGiftVisible(gift)) {
                this.items.add(gift);
            }
        }
    }

    /**
     * Returns true once at least one whole day has passed since the parsed date, which holds no
     * time part. Now 36 hours after it gives 1 day and true; 20 hours gives 0 and false; a future
     * date gives a negative count and false.
     */
    private boolean isExpired(String date_old1) {
        boolean ret = false;
        Date now = ResourceHelper.getInstance().toDate(System.currentTimeMillis());
        ResourceHelper.getInstance().log("@dev", "now=" + now.toString());
        try {
            // The pattern with year, month and day characters is tried first; if parsing throws,
            // the catch retries with the plain dash pattern.
            SimpleDateFormat formatter_old = new SimpleDateFormat("yyyy年-MM月dd日");
            Date date_old = formatter_old.parse(date_old1);
            ResourceHelper.getInstance().log("@dev", "date_old=" + date_old.toString());
            // 判断是否过期
            long intervalMilli = now.getTime() - date_old.getTime();
            // Integer division drops part days, so any interval under 24 hours counts as 0.
            int xcts = (int) (intervalMilli / (24 * 60 * 60 * 1000));
            if (xcts < 1) {
                ret = false;
            } else {
                ret = true;
            }
            return ret;
        } catch (Exception e) {
            try {
                SimpleDateFormat formatter_old = new SimpleDateFormat("yyyy-MM-dd");
                Date date_old = formatter_old.parse(date_old1);
                ResourceHelper.getInstance().log("@dev", "date_old=" + date_old.toString());
                // 判断是否过期
                long intervalMilli = now.getTime() - date_old.getTime();
                int xcts = (int) (intervalMilli / (24 * 60 * 60 * 1000));
                if (xcts < 1) {
                    ret = false;
                } else {
                    ret = true;
                }
                return ret;
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
        // Reached only when neither pattern parses the string, so an unreadable date returns false
        // and never marks a gift expired.
        return ret;
    }

    private void hideGift(ReportData gift) {
        // commit writes synchronously, so the hidden flag is stored before removeGift refreshes
        // the list.
        prefs.edit().putBoolean(userPrefix + prefKey + gift.getSummary(), false).commit();
    }

    private boolean isGiftVisible(ReportData gift) {
        // A gift with no stored flag defaults to visible.
        return prefs.getBoolean(userPrefix + prefKey + gift.getSummary(), true);
    }

    /**
     * Matches by summary, the same value used in the preference key, so a removed gift stays
     * hidden when the list is built again.
     */
    public void removeGift(ReportData gift) {
        for (int i = 0; i < items.size(); i++) {
            ReportData gitem = (ReportData) items.get(i);
            if (gift.getSummary().equals(gitem.getSummary())) {
                hideGift(gift);
                items.remove(i);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Filters the new gifts by their stored flag, then adds them without calling
     * notifyDataSetChanged.
     */
    public void appendGifts(List gifts) {
        List items = new ArrayList();
        for (int i = 0; i < gifts.size(); i++) {
            ReportData gift = (ReportData) gifts.get(i);
            if (isGiftVisible(gift))
                items.add(gift);
        }
        if (items != null && items.size() != 0)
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
        // Only a new row is inflated. lay_show_info is the tappable header, and lay_gone_info is
        // the panel it toggles.
        if (convertView == null) {
            PersonalGiftViewHolder holder = new PersonalGiftViewHolder(this);
            convertView = resourceHelper.inflateLayout(activity, "ux_game_personal_gift_item");
            holder.root = resourceHelper.findView(activity, "lay_show_info", convertView);
            holder.showInfo = resourceHelper.findView(activity, "lay_gone_info", convertView);
            holder.detailLayout = resourceHelper.findView(activity, "lay_detail", convertView);
            holder.deleteLayout = resourceHelper.findView(activity, "lay_del", convertView);
            holder.icon = (ImageView) resourceHelper.findView(activity, "img_icon", convertView);
            holder.nameText = (TextView) resourceHelper.findView(activity, "tv_name", convertView);
            holder.codeText = (TextView) resourceHelper.findView(activity, "tv_code", convertView);
            holder.timeText = (TextView) resourceHelper.findView(activity, "tv_time", convertView);
            holder.copyButton = (Button) resourceHelper.findView(activity, "bt_copycode", convertView);
            // Captured once from the first new row, before any bind can change the button's text.
            if (copyLabel == null) {
                copyLabel = holder.copyButton.getText();
            }
            convertView.setTag(holder);
        }
        PersonalGiftViewHolder holder;
        holder = (PersonalGiftViewHolder) convertView.getTag();
        ReportData item = (ReportData) getItem(position);
        if (item != null) {
            // The default icon is set first, so a recycled row does not show the previous gift's
            // image while loading or when no URL is given.
            holder.icon.setImageResource(resourceHelper.getDrawableId(activity, "ux_game_icon"));
            if (!TextUtils.isEmpty(item.getType())) {
                holder.icon.setTag(item.getType());
                ImageLoaderManager.getLoader(activity).displayImage(item.getType(), holder.icon, new PersonalGiftImageListener(this, holder));
            }
            // An empty name or code leaves the recycled row's previous text.
            if (!TextUtils.isEmpty(item.getCover())) {
                holder.nameText.setText(item.getCover());
            }
            if (!TextUtils.isEmpty(item.getFileMd5())) {
                holder.codeText.setText("活动卡号：" + item.getFileMd5());
            }
            holder.copyButton.setText(copyLabel);
            holder.copyButton.setEnabled(true);
            if (!TextUtils.isEmpty(item.getPublishDate())) {
                holder.timeText.setText("有效期至：" + item.getPublishDate());
                // An expired gift's copy button is disabled; the button's label and state are reset
                // above when the row is recycled.
                if (isExpired(item.getPublishDate())) {
                    holder.copyButton.setText("已过期");
                    holder.copyButton.setEnabled(false);
                }
            }
            // New listeners are made on each bind so each one holds this row's current item and
            // holder.
            holder.copyButton.setOnClickListener(new CopyCodeListener(this, item));
            holder.root.setOnClickListener(new GiftInfoToggleListener(this, holder));
            holder.detailLayout.setOnClickListener(new GiftDetailListener(this, item));
            holder.deleteLayout.setOnClickListener(new GiftDeleteListener(this, item, holder));
        } else
            convertView = null;
        // When the item at this position is null, convertView was set to null above, so null is
        // returned.
        return convertView;
    }
}
