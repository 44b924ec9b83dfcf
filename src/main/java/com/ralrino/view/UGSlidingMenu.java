/*
 * A horizontal sliding container with at most two children: with two, child 0 is a menu laid out
 * left of x 0 and child 1 is content filling the view; a single child is content alone. Opening
 * scrolls the group to minus the menu width to reveal the menu and closing scrolls back to 0,
 * animated by a Scroller that computeScroll steps each frame. onInterceptTouchEvent claims mostly
 * horizontal drags, onTouchEvent follows the finger within that range and on release settles open
 * or closed by fling speed or distance, and a SlidingListener hears open-state changes and can
 * veto interception.
 */
package com.ralrino.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.ralrino.ui.SlidingListener;

public class UGSlidingMenu extends ViewGroup {

	private boolean opened = false;
	private boolean scrollEnabled = true;
	private int currentScrollX = 0;
	private int menuWidth;
	private View contentView = null;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int maxVelocity;
	private int minFlingVelocity;
	private SlidingListener listener = null;

	private int margin;
	private Context context;

	public UGSlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public UGSlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		scroller = new Scroller(context);

		ViewConfiguration conf = ViewConfiguration.get(getContext());
		this.touchSlop = conf.getScaledTouchSlop();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Density-scaled values: at density 2, velocity is capped at 2000 px/s, a fling needs more
		// than 300 px/s, and the menu is 530 px wide.
		this.maxVelocity = ((int) (1000.0F * dm.density + 0.5F));
		this.minFlingVelocity = ((int) (150.0F * dm.density + 0.5F));

		menuWidth = ((int) (265.0F * dm.density + 0.5F));
		margin =(int) (dm.density*10.0F+0.5F);
	}

	private void setOpened(boolean opened) {
		boolean oldOpened = this.opened;
		this.opened = opened;
		if (this.opened) {
			this.currentScrollX = getClosedX();
		} else {
			currentScrollX = 0;
		}
		// The listener hears only real changes, not a repeated open or close.
		if ((opened ^ oldOpened)) {
			if (this.listener != null)
				this.listener.onSlidingChanged(opened);
		}
	}

	private int getClosedX() {
		return 0;
	}

	private int getOpenX() {
		return -menuWidth;
	}

	public void open() {
		if (scrollEnabled) {
			smoothScrollBy(getOpenX() - getScrollX());
			setOpened(true);
		}
	}

	public void setMenuWidth(int width) {
		this.menuWidth = width;
	}

	public void setSlidingListener(SlidingListener slidingListener) {
		this.listener = slidingListener;
	}

	public void setScrollEnabled(boolean enabled) {
		this.scrollEnabled = enabled;
	}

	public void close() {
		if (scrollEnabled) {
			smoothScrollBy(-1 * getScrollX());
			setOpened(false);
		}
	}

	/**
	 * The animation lasts one millisecond per pixel, so fully opening a 530 pixel menu takes 530
	 * ms.
	 */
	void smoothScrollBy(int dx) {
		if (dx == 0)
			return;
		this.scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		invalidate();
	}

	public boolean isOpened() {
		return this.opened;
	}

	/**
	 * Each frame scrolls to the Scroller's position and schedules another until the animation
	 * finishes.
	 */
	public void computeScroll() {
		if ((this.scroller.computeScrollOffset())) {
			scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			postInvalidate();
		}
	}

	private float lastX;
	private float lastY;
	private boolean contentTouchable = false;

	/**
	 * 1 while a horizontal drag is in progress, 0 otherwise; shared by interception and
	 * onTouchEvent.
	 */
	private int dragState = 0;

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = true;
		int action = ev.getAction();
		// A listener returning false leaves the event to the children; during a drag, moves
		// (action 2) are intercepted without rechecking.
		if (this.listener != null && !this.listener.onSlidingTouch(ev)) {
			intercept = false;
		} else if ((action != 2) || (this.dragState == 0)) {
			float x = ev.getX();
			float y = ev.getY();
			switch (action) {
			case 0:
				lastX = x;
				lastY = y;
				// A down (action 0) during an unfinished animation is intercepted at once so the
				// touch can catch the moving menu.
				this.dragState = (this.scroller.isFinished() ? 0 : 1);

				break;
			case 2:
				int absDiffX = (int) Math.abs(lastX - x);
				// lastX is not updated on moves here, so distance counts from the down point; a
				// move 20 px across and 10 down, with a slop of 16, has ratio 0.5 and starts a
				// drag.
				if ((absDiffX > this.touchSlop)
						&& (Math.abs(lastY - y) / Math.abs(lastX - x) < 1.0F)) {
					this.dragState = 1;
				}
				break;
			case 1:
			case 3:
				this.dragState = 0;
				break;
			default:
				break;
			}
			if (this.dragState == 0) {
				intercept = false;
			}
		}

		return intercept;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		if (childCount > 0) {
			if (this.contentView != null) {
				this.contentView.layout(0, 0,
						this.contentView.getMeasuredWidth(),
						this.contentView.getMeasuredHeight());
			}
			if (childCount > 1) {
				View menu = getChildAt(0);
				LayoutParams lp = menu.getLayoutParams();
				// A MATCH_PARENT menu (width -1) is laid out menuWidth wide.
				int menuW = lp.width == -1 ? menuWidth : lp.width;
				menu.layout(-menuW, 0, 0, menu.getMeasuredHeight());
			}

		}

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Both dimensions must be EXACTLY because the children are measured with this group's own
		// specs.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"SlidingMenuState only canmCurScreen run at EXACTLY mode!");
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"SlidingMenuState only can run at EXACTLY mode!");
		}
		int childCount = getChildCount();
		// Children past the first two are removed.
		for (int i = childCount - 1; i >= 2; i--) {
			removeViewAt(i);
		}

		if (getChildCount() > 0) {
			if (getChildCount() > 1) {
				contentView = getChildAt(1);
				View menu = getChildAt(0);
				menu.measure(widthMeasureSpec, heightMeasureSpec);
			} else {
				contentView = getChildAt(0);
			}

			contentView.measure(widthMeasureSpec, heightMeasureSpec);
		}

		// While closed, restores the scroll kept in currentScrollX after remeasuring.
		if (!this.opened) {
			scrollTo(this.currentScrollX, 0);
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		int touchScrollX = getScrollX();
		// After a finished gesture, a touch outside the content's bounds, shifted by the scroll,
		// is not consumed: opened at -530, a touch at x 100 maps to -430 on the menu, while one at
		// x 600 maps to 70 and can drag the content.
		if (this.contentView != null && (this.dragState != 1)
				&& (this.contentTouchable)) {
			Rect rect = new Rect();
			contentView.getHitRect(rect);
			if (!rect.contains((int) ev.getX() + touchScrollX, (int) ev.getY())){
				return false;
			}
		}
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(ev);
		int action = ev.getAction();
		float x = ev.getX();
		switch (action) {
		case 0:
			if (!this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}
			this.contentTouchable = false;
			lastX = x;
			break;
		case 1:
		case 3:
			if (this.scrollEnabled) {
				VelocityTracker tracker = this.velocityTracker;
				tracker.computeCurrentVelocity(1000, this.maxVelocity);
				int currentScrollX = getScrollX();
				// Partly open: a rightward fling above minFlingVelocity opens, a leftward one
				// closes, otherwise the nearer end wins; with a 530 px menu, releasing at -200 is
				// above -265 and closes.
				if (currentScrollX < 0) {
					int velocity = (int) tracker.getXVelocity();
					if (velocity > this.minFlingVelocity) {
						smoothScrollBy(getOpenX() - currentScrollX);
						setOpened(true);
					} else if (velocity < -this.minFlingVelocity) {
						smoothScrollBy(-currentScrollX);
						setOpened(false);
					} else if (currentScrollX >= getOpenX() / 2) {
						smoothScrollBy(-currentScrollX);
						setOpened(false);
					} else {
						smoothScrollBy(getOpenX() - currentScrollX);
						setOpened(true);
					}
				} else {
					if (currentScrollX > 0) {
						smoothScrollBy(-currentScrollX);
					}
					setOpened(false);
				}
				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
				this.dragState = 0;
				this.contentTouchable = true;
			}
			break;
		case 2:
			if (this.scrollEnabled) {
				int diff = (int) (lastX - x);
				int scrollX = getScrollX();
				// Keeps the scroll between minus the menu width and 0. At an edge lastX moves only
				// by the part actually scrolled, so it stays where the edge was reached and the
				// finger must come back past that point before the menu moves again.
				if (scrollX + diff < getOpenX()) {
					int dx = getOpenX() - scrollX;
					lastX -= dx;
					diff = dx;
				} else if (scrollX + diff > getClosedX()) {
					int dx = getClosedX() - scrollX;
					lastX -= dx;
					diff = dx;
				} else {
					lastX = x;
				}
				if (diff != 0) {
					scrollBy(diff, 0);
				}
				this.currentScrollX = getScrollX();
				break;
			}
		}

		// Every event that passes the content check is consumed.
		return true;
	}

}
