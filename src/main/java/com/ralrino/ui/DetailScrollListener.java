package com.ralrino.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.ralrino.activity.UGDetailActivity;

/**
 * Tracks the last visible row of the review list. When scrolling stops it resumes the image loads and, at
 * the end of the list while no page is loading, shows the load-more footer; while the list moves it stops
 * the image loads.
 */
public class DetailScrollListener implements OnScrollListener {
	
	public DetailScrollListener(UGDetailActivity activity, ListView listView) {
		this.mActivity = activity;
		this.firstItem = 0;
        this.visibleItems = 0;
        this.totalItems = 0;
        this.mListView = listView;
	}
	
	
	public void reportVisibleRange() {
        // One is subtracted, which appears to skip a header row. For example, a first visible
        // position of 3 gives item 2.
        int firstPosition = mListView.getFirstVisiblePosition() - 1;
        
        int lastPosition = mListView.getLastVisiblePosition();
        // The last position is capped at the adapter count, so rows past the data, such as a
        // footer, are never in the range.
        if (lastPosition >= UGDetailActivity.getAdapter(mActivity).getCount()) {
            lastPosition = UGDetailActivity.getAdapter(mActivity).getCount();
        }
        
        UGDetailActivity.getImageLoader(mActivity).setVisibleRange(firstPosition, lastPosition);
        UGDetailActivity.getImageLoader(mActivity).resume();
    }
	
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 统计最后可见的位置
		int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		// The last visible index is stored on every scroll event, so the value is current when
		// scrolling goes idle.
		UGDetailActivity.setLastVisible(mActivity, lastVisibleItem);
		
		this.firstItem = firstVisibleItem;
        this.visibleItems = visibleItemCount;
        this.totalItems = totalItemCount;
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		int count = UGDetailActivity.getAdapter(mActivity).getCount();
		
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
			//滚动停止，加载图片
			reportVisibleRange();
						
			// The load-more footer is shown only when the last visible row is the footer (its
			// position equals the item count) and no page is loading (loadingFlag is 1).
			if(UGDetailActivity.getLastVisible(mActivity) == count
					&& UGDetailActivity.getLoadingFlag(mActivity) == 1)
			{
				UGDetailActivity.getLoadMoreButton(mActivity).setText("正在加载中. . .");
				UGDetailActivity.getLoadMoreLayout(mActivity).setVisibility(View.VISIBLE);
			}
			
			
		}else if(scrollState == OnScrollListener.SCROLL_STATE_FLING || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
			// The image loads are stopped while the list moves, so rows flicked past are not
			// loaded.
			UGDetailActivity.getImageLoader(mActivity).stopLoading();
		}
		
	}
	
	final UGDetailActivity mActivity;
	private ListView mListView;
	private int firstItem;
    private int visibleItems;
    private int totalItems;

}
