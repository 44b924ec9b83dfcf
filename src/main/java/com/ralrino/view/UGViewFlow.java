package com.ralrino.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.ralrino.ui.PageListener;

/**
 * Horizontal pager over an adapter's views, one screen wide each, swiped by hand or advanced
 * every time span (wrapping after the last item). A bound indicator hears of scrolls and
 * switches.
 */
public class UGViewFlow extends AdapterView<Adapter> {
	/**
	 * Pixels per second, since velocity is computed over 1000 ms; a faster fling moves one page
	 * whatever the distance.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Adapter adapter;
	private int current;
	private int itemCount;
	/**
	 * Milliseconds between automatic advances.
	 */
	private long timeSpan = 3000;
	private PageListener indicator;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastX;
	private boolean dragging;
	private int touchSlop;
	private final Handler handler = new Handler();

	private final Runnable autoFlow = new Runnable() {
		public void run() {
			// With one or no pages, or during a drag, this tick is skipped, but the timer still
			// reposts itself below.
			if (getViewCount() > 1 && !dragging) {
				// Wraps at the view count, not the child count: with itemCount 3 and 5 children
				// the pages go 0, 1, 2, 0.
				snapTo((current + 1) % getViewCount());
			}
			handler.postDelayed(this, timeSpan);
		}
	};

	private final DataSetObserver observer = new DataSetObserver() {
		public void onChanged() {
			reload();
		}
	};

	public UGViewFlow(Context context) {
		super(context);
		init(context);
	}

	public UGViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		reload();
	}

	private void reload() {
		// Every adapter view is built up front and kept; no views are recycled.
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// The trailing true stops each add from requesting layout; the single
				// requestLayout below does it once.
				addViewInLayout(adapter.getView(i, null, this), -1,
						new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
			}
		}
		// current is not reset here, so after the list shrinks getSelectedView can return null.
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return current < getChildCount() ? getChildAt(current) : null;
	}

	@Override
	public void setSelection(int position) {
		// Clamped to the existing children: position 9 with 4 children becomes 3, and with none it
		// becomes 0.
		current = Math.max(0, Math.min(position, Math.max(0, getChildCount() - 1)));
		scroller.forceFinished(true);
		// The running scroll is stopped first so computeScroll does not move the page away from
		// this jump.
		scrollTo(current * getWidth(), 0);
		switched();
	}

	public void setFlowIndicator(PageListener flowIndicator) {
		indicator = flowIndicator;
		// flowIndicator must not be null, because setViewFlow is called on it at once.
		indicator.setViewFlow(this);
	}

	public void setItemCount(int count) {
		itemCount = count;
	}

	public void setTimeSpan(long span) {
		timeSpan = span;
	}

	public void startAutoFlowTimer() {
		// Removing first keeps only one pending timer, so calling this twice does not double the
		// speed.
		handler.removeCallbacks(autoFlow);
		handler.postDelayed(autoFlow, timeSpan);
	}

	public int getViewCount() {
		// itemCount caps how many pages the timer cycles through; 0 or less means all children.
		return itemCount > 0 ? Math.min(itemCount, getChildCount()) : getChildCount();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer so the handler no longer keeps this view after detach.
		handler.removeCallbacks(autoFlow);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int width = MeasureSpec.getSize(widthSpec);
		int height = 0;
		// Without an exact height, children are measured unconstrained and the tallest one sets
		// the height.
		int childHeightSpec = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY ? heightSpec
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children sit side by side one width apart, so page i starts at x = i * width.
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		if (changed && scroller.isFinished()) {
			// After a size change the view jumps to the current page at the new width, unless an
			// animation is still running.
			scrollTo(current * (r - l), 0);
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			indicator.onScrolled(h, v, oldh, oldv);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			// A touch during a running scroll is taken at once, so a moving page can be caught.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		default:
			// Up, cancel and any other action end interception.
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastX = ev.getX();
			dragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// The scroll stays between the first and last page: with 3 children 400px wide, from 0
			// to 800.
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			int dx = (int) (lastX - ev.getX());
			scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float vx = velocityTracker.getXVelocity();
			// With no fling the nearest page wins: scrollX 620 at width 400 gives (620 + 200) /
			// 400 = 2.
			int target = getWidth() == 0 ? current : (getScrollX() + getWidth() / 2) / getWidth();
			// Positive velocity means a swipe to the right, which goes back one page from current,
			// not from the nearest page.
			if (vx > SNAP_VELOCITY && current > 0) {
				target = current - 1;
			} else if (vx < -SNAP_VELOCITY && current < getChildCount() - 1) {
				target = current + 1;
			}
			snapTo(target);
			// The tracker is recycled and dropped so the next down obtains a fresh one.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		// Every event is consumed, so this view keeps the whole gesture once it sees the down.
		return true;
	}

	private void snapTo(int page) {
		// With no children, getChildCount() - 1 is -1 and the page clamps to 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		// A 400 ms animation from the current scroll to the page start, driven by computeScroll.
		scroller.startScroll(getScrollX(), 0, page * getWidth() - getScrollX(), 0, 400);
		invalidate();
		// Listeners hear only of real page changes; snapping back to the same page tells them
		// nothing.
		if (page != current) {
			current = page;
			switched();
		}
	}

	private void switched() {
		if (indicator != null && getSelectedView() != null) {
			indicator.onViewSwitched(getSelectedView(), current);
			indicator.onPageSelected(current);
		}
	}
}
