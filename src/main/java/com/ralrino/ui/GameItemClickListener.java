/*
 * Opens the subject page for a tapped row of GameListPage's list and reports the tap
 * asynchronously.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralrino.activity.UGSpeicalActivity;

class GameItemClickListener implements AdapterView.OnItemClickListener {
    final GameListPage owner;

    GameItemClickListener(GameListPage owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView gives header and footer rows, such as the load-more footer, the id -1, so only
        // real items go on; the row id then serves as the adapter index.
        int index = (int) id;
        if (id != -1) {
            SubjectInfo subjectBean = (SubjectInfo) owner.adapter.getItem(index);
            Intent intent = new Intent();
            intent.setClass(owner.activity, UGSpeicalActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("keyid", subjectBean.getTitle());
            bundle.putString("title", subjectBean.getIconUrl());
            ResourceHelper.log("@xyz", "subjectBean.keyid = "+subjectBean.getTitle());
            // 303 is the same source id GameListPage sets, sent both as fromView and clicktype.
            bundle.putString("fromView", "303");
            bundle.putString("clicktype", "303");
            intent.putExtras(bundle);
            owner.activity.startActivity(intent);

            // Report type 1 keyed by the subject's title; SubjectClickCallback ignores the result.
            ReportManager.getInstance().queryAsync(new SubjectClickCallback(this), owner.activity, 1, subjectBean.getTitle(), null);
        }


    }

}
