/*
 * On a tap, copies one gift's code, read through getFileMd5, to the clipboard and confirms with a
 * toast. An empty code does nothing.
 */
package com.ralrino.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class CopyCodeListener implements  View.OnClickListener {
	final PersonalGiftAdapter adapter;
	final ReportData gift;

	CopyCodeListener(PersonalGiftAdapter adapter, ReportData gift) {
		this.adapter = adapter;
		this.gift = gift;
	}

	@Override
	public void onClick(View v) {
		if(TextUtils.isEmpty(gift.getFileMd5()))
			return;
		// This is the android.text ClipboardManager, which takes plain text through setText.
		ClipboardManager cm = (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(gift.getFileMd5());
		Toast.makeText(adapter.activity, "复制成功!", Toast.LENGTH_SHORT).show();
	}
	
}
