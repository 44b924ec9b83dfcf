/*
 * Updates the search page for a chosen keyword: it shows a fixed message in the no-data view,
 * copies the item's title into the keyword input and hides the hot-tip text.
 */
package com.jalmetix.download;

import android.view.View;

final class ItemLoadRunnable implements Runnable {
	final ItemLoadThread outer;
	ItemLoadRunnable( ItemLoadThread _this ){
		outer = _this;
	}
	@Override
	public void run() {
		outer.outer.controller.noDataText.setText("\u6b63\u5728\u52a0\u8f7d\u6570\u636e. . .");
		outer.outer.controller.noDataText.setVisibility(View.VISIBLE);
		outer.outer.controller.keywordInput.setText(outer.item.getTitle());
		outer.outer.controller.hotTipText.setVisibility(View.GONE);
	}
}
