/*
 * Finishes the activity held by the owning DetailImageAdapter when any image in the list is
 * tapped, whatever its position.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.AdapterView;

/*点击图片关闭页面*/
public class DetailCloseListener implements AdapterView.OnItemClickListener {
	final DetailImageAdapter owner;
	
	public DetailCloseListener(DetailImageAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.activity.finish();
	}
}
