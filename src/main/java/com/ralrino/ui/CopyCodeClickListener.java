/*
 * Copies a gift's code from the row's code TextView to the clipboard when its copy button is
 * tapped, then shows a short confirmation toast.
 */
package com.ralrino.ui;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyCodeClickListener implements View.OnClickListener {
	final ListViewHolder holder;
	final GiftAdapter adapter;
	
	CopyCodeClickListener(GiftAdapter adapter, ListViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	public void onClick(View v) {
		// An empty code means there is nothing to copy, so the click is ignored and no toast
		// appears.
		if(holder.code.getText().toString().equals("") || holder.code.getText().toString() == null) {
			return;
		}else {
			ClipboardManager cmb = (ClipboardManager) this.adapter.activity.getSystemService(this.adapter.activity.CLIPBOARD_SERVICE);
			cmb.setText(holder.code.getText().toString());
			Toast.makeText(this.adapter.activity, "复制成功!", Toast.LENGTH_SHORT).show(); 
		}
		

	}

}
