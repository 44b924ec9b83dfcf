/*
 * Handles taps on InfoAdapter rows, reading the ActInfo from the tapped view's tag and doing
 * nothing for other tags.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralrino.activity.UGWapActivity;

//资讯条目点击事件
class InfoItemClickListener implements View.OnClickListener {
	final InfoAdapter adapter;
	/**
	 * Holds the note of the latest tapped entry and is shared by all rows, since InfoAdapter keeps
	 * one listener.
	 */
	String link = null;

	InfoItemClickListener(InfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		if (v.getTag() != null && v.getTag() instanceof ActInfoResult.ActInfo) {
			ActInfoResult.ActInfo cardFields = (ActInfoResult.ActInfo) v.getTag();

			if (!TextUtils.isEmpty(cardFields.getNote())) {
				link = cardFields.getNote();

				// Only note 3 opens UGWapActivity with the entry's URL and name; any non-empty
				// note is reported with type 5 and the entry's link.
				if (link.equals("3")) {
					Intent intent = new Intent(this.adapter.context,
							UGWapActivity.class); 
					intent.putExtra(ResultCodes.getInstance().WAP_DATA, cardFields.getUrl());
					intent.putExtra(ResultCodes.getInstance().WAP_TITLE, cardFields.getName());
					this.adapter.context.startActivity(intent);
				}
				//图文链接展示数据上报
				ReportManager.getInstance().queryAsync(new InfoClickCallback(this), this.adapter.context, 5, cardFields.getLink(), null);
			}
		}

	}
}
