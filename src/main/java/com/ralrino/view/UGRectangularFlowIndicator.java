/*
 * Draws a row of small rectangles, one per view of a UGViewFlow (three when none is attached),
 * plus a highlighted rectangle whose x position follows the flow's horizontal scroll. The flow
 * reports scrolling through onScrolled, which stores an offset wrapped to the flow's total width
 * and invalidates, and onDraw maps that offset onto the row. Measuring sizes the row to fit its
 * content unless the parent fixes the size. When an animation this view listens to ends, the view
 * is set GONE until the next scroll makes it visible again.
 */
package com.ralrino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.ralrino.ui.IndicatorRefreshTask;
import com.ralrino.ui.PageListener;
import com.ralrino.ui.ResourceHelper;

public class UGRectangularFlowIndicator extends View implements
		Animation.AnimationListener, PageListener {
	private UGViewFlow viewFlow;

	/**
	 * A new task is started only when none is held or the held one no longer reports itself
	 * running.
	 */
	private IndicatorRefreshTask refreshTask;
	private Animation animation;
	/**
	 * Pixel defaults for the one-argument constructor; the XML constructor replaces them with
	 * dip-converted sizes. itemSpacing is the distance between left edges, so the visible gap is
	 * itemSpacing minus itemWidth.
	 */
	private float itemWidth = 8;
	private float itemHeight = 3;
	private float itemSpacing = 2 * itemWidth;

	private float scale = .5f;

	/**
	 * refresh acts only while this is positive; the refresh task reads it through getState.
	 */
	private int state = 0;

	private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Horizontal scroll of the flow, wrapped to the combined width of all its views by onScrolled.
	 */
	private int offset = 0;
	private int flowWidth = 0;
	public Animation.AnimationListener animationListener = this;

	private boolean animating = false;

	public UGRectangularFlowIndicator(Context context) {
		super(context);
		// Selected rectangle filled and background rectangles outlined, since a bgStyle of 0
		// selects STROKE.
		setupPaints(Color.WHITE, Color.WHITE, 1, 0);

	}

	public UGRectangularFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		itemWidth = ResourceHelper.getInstance().dipToPx(context, (float) (13.3));
		itemHeight = ResourceHelper.getInstance().dipToPx(context, 5.0F);
		itemSpacing = ResourceHelper.getInstance().dipToPx(context, (float) (19));

		scale = .5f;
		state = 0;
		animating = false;

		setupPaints(0xffE9221F, 0xffEBEBEB, 1, 1);

	}

	// Accessors used by the refresh task
	public static int getState(UGRectangularFlowIndicator indicator) {
		return indicator.state;
	}

	public static Animation setIndicatorAnimation(
			UGRectangularFlowIndicator indicator, Animation animation) {
		indicator.animation = animation;
		return animation;
	}

	public static Animation getIndicatorAnimation(
			UGRectangularFlowIndicator indicator) {
		return indicator.animation;
	}

	/**
	 * A bgStyle of 1 fills the background rectangles and any other value outlines them; for the
	 * selected rectangle the sense is reversed, so 0 outlines and any other value fills.
	 */
	private void setupPaints(int selectedColor, int bgColor, int selectedStyle,
			int bgStyle) {
		switch (bgStyle) {
		case 1:
			bgPaint.setStyle(Paint.Style.FILL);
			break;
		default:
			bgPaint.setStyle(Paint.Style.STROKE);
		}
		bgPaint.setColor(bgColor);

		switch (selectedStyle) {
		case 0:
			selectedPaint.setStyle(Paint.Style.STROKE);
			break;
		default:
			selectedPaint.setStyle(Paint.Style.FILL);
			break;
		}
		selectedPaint.setColor(selectedColor);
	}

	/**
	 * Resets the timer of a running task instead of starting a second one.
	 */
	private void refresh() {
		if (state > 0) {
			if (refreshTask != null && IndicatorRefreshTask.isRunning(refreshTask)) {
				refreshTask.resetTimer();
			} else {
				refreshTask = new IndicatorRefreshTask(this, null);
				refreshTask.execute();
			}
		}
	}

	/**
	 * Unless the width is exact, fits count rectangles plus count-1 gaps, plus padding and one
	 * pixel for the truncation to int. With the defaults (8 wide, 16 apart) and three views that
	 * is 24+16+1 = 41 pixels plus padding, capped by the spec size under AT_MOST.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			int count = 3;
			if (viewFlow != null) {
				count = viewFlow.getViewCount();
			}

			float extraSpacing = itemSpacing - itemWidth;
			result = (int) (getPaddingLeft() + getPaddingRight()
					+ (count * itemWidth) + ((count - 1) * extraSpacing) + 1);

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = (int) (itemHeight + getPaddingTop() + getPaddingBottom() + 1);

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		setVisibility(VISIBLE);
		refresh();

		flowWidth = viewFlow.getWidth();
		// The modulo wraps scroll past the last view back into range; with no views or no width
		// yet the raw scroll is kept, avoiding a division by zero.
		if (viewFlow.getViewCount() * flowWidth != 0) {
			offset = h % (viewFlow.getViewCount() * flowWidth);
		} else {
			offset = h;
		}

		invalidate();
	}

	@Override
	public void onViewSwitched(View view, int position) {

	}

	@Override
	public void setViewFlow(UGViewFlow view) {
		// The width read here is 0 if the flow has not been laid out, and onDraw then keeps the
		// highlight at the first slot until onScrolled supplies a width.
		refresh();
		viewFlow = view;
		flowWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int count = 3;
		if (viewFlow != null)
			count = viewFlow.getViewCount();

		int paddingLeft = getPaddingLeft();
		for (int iLoop = 0; iLoop < count; iLoop++) {
			canvas.drawRect(paddingLeft + iLoop * itemSpacing, getPaddingTop() ,
					paddingLeft + iLoop * itemSpacing + itemWidth, getPaddingTop()
							+ itemHeight, bgPaint);

		}

		// One flow width of scroll moves the highlight one slot: with a flow 480 wide, spacing 16
		// and offset 720, pos is 720*16/480 = 24, halfway between slots 1 and 2.
		float pos = flowWidth != 0 ? (offset * itemSpacing) / flowWidth : 0;

		// Drawn after the background rectangles so the highlight sits on top.
		canvas.drawRect((paddingLeft + pos), getPaddingTop(),
				(paddingLeft + pos + itemWidth), getPaddingTop() + itemHeight,
				selectedPaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

}
