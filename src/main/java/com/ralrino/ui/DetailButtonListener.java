/*
 * On a tap, splits the game's review-count string into entries and shows them in an image grid on
 * the detail activity, hiding the image-text layout. Each entry becomes an AppInfo holding it as
 * extra. The grid gets one column and 212 dp of width per entry. A new DetailImageAdapter is
 * stored on the activity and set on the grid, and the raw string is kept as the grid's tag.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.ralrino.activity.UGDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DetailButtonListener implements View.OnClickListener {

    final UGDetailActivity activity;
    final AppInfo gameInfo;

    public DetailButtonListener(UGDetailActivity activity, AppInfo gameInfo) {
        this.activity = activity;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(View v) {
        String data = gameInfo.getReviewCount();
        // entries are separated by '§'
        String[] arrays = data.split("§");
        List dataList = new ArrayList();
        // split always returns at least one element, so this branch runs for any non-null string;
        // an empty string yields one empty entry.
        if (arrays.length > 0) {
            UGDetailActivity.getImageTextLayout(activity).setVisibility(View.GONE);
            UGDetailActivity.getImageGrid(activity).setVisibility(View.VISIBLE);
            for (String str : arrays) {
                AppInfo info = new AppInfo();
                info.setExtra(str);
                dataList.add(info);
            }
        }
        UGDetailActivity.getImageGrid(activity).setNumColumns(dataList.size());
        // Three entries give a width of 3 × dipToPx(212) pixels, so each column is 212 dp wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dataList.size() * ResourceHelper.getInstance().dipToPx(activity, 212.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        UGDetailActivity.getImageGrid(activity).setLayoutParams(layoutParams);
        UGDetailActivity.setImageAdapter(activity, new DetailImageAdapter(activity, dataList, "bigimgOFdetail", UGDetailActivity.getImageGrid(activity), null, UGDetailActivity.getImageLoader(activity)));
        UGDetailActivity.getImageGrid(activity).setAdapter(UGDetailActivity.getImageAdapter(activity));
        UGDetailActivity.getImageGrid(activity).setTag(gameInfo.getReviewCount());
    }

}
