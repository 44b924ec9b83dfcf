/*
 * Caches one personal-gift row's views: a tappable header, a collapsible panel with detail and
 * delete areas, the icon, three texts and the copy button. It is kept as the row's tag.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PersonalGiftViewHolder {
	final PersonalGiftAdapter adapter;
	View root;
	View showInfo;
	View detailLayout;
	View deleteLayout;
	ImageView icon;
	TextView nameText;
	TextView codeText;
	TextView timeText;
	Button copyButton;

	public PersonalGiftViewHolder(PersonalGiftAdapter adapter) {
		this.adapter = adapter;
	}

}
