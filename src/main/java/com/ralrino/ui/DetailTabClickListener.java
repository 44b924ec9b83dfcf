/*
 * Turns a tab click on the detail screen into a pager move. It finds the clicked view's position
 * in the page list, adjusts it for one tab layout, and sets the pager's current item.
 */
package com.ralrino.ui;

import android.view.View;

import com.ralrino.activity.UGDetailActivity;

import java.util.List;

public class DetailTabClickListener extends TabSelector {

	public DetailTabClickListener(UGDetailActivity activity, List tabViews,
			View firstTabView, List viewPageList) {
		super(tabViews, firstTabView);
		this.mActivity = activity;
		this.mViewPageList = viewPageList;
	}
	
	@Override
	public void onItemClick(View view)
	{
		// indexOf returns -1 for a view not in the list, and that -1 is passed on to
		// setCurrentItem.
		int index = mViewPageList.indexOf(view);
		
		// When the tab index is 3, every tab other than the detail tab maps one page lower. For
		// example, a non-detail view at list position 2 opens page 1.
		if(UGDetailActivity.getTabIndex(mActivity) == 3)
		{
			if(view.getId() != UGDetailActivity.getDetailTab(mActivity).getId())
			{
				index--;
			}
		}
		
		UGDetailActivity.getDetailPager(mActivity).setCurrentItem(index);
	}
	
	final UGDetailActivity mActivity;
	final List mViewPageList;
}
