package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGActInformationActivity;

/**
 * Click listener that reloads the information activity's data by calling initData on every click,
 * whatever view was clicked.
 */
public class InfoClickListener implements View.OnClickListener {
    final UGActInformationActivity activity;

    public InfoClickListener(UGActInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.initData();
    }

}
