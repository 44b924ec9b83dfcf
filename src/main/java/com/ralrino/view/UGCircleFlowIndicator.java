package com.ralrino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.ralrino.ui.PageListener;
import com.ralrino.ui.RefreshTask;
import com.ralrino.ui.ResourceHelper;

/**
 * Page-dot indicator for a UGViewFlow: one normal circle per view plus one highlighted circle that
 * slides with the scroll offset.
 */
public class UGCircleFlowIndicator extends View implements AnimationListener,
		PageListener {
	private float mRadius = 4f;

	/**
	 * Only a default; the attribute constructor replaces it with 15 dp converted to pixels, and
	 * the single-argument constructor keeps 12f unconverted.
	 */
	private float mSpacing = mRadius + 2 * mRadius;

	private int mActiveCount = 0;

	private float mHighlightPadding = 0.5f;

	private UGViewFlow mViewFlow;

	private Animation mIndicatorAnimation;

	private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mScrollOffset = 0;

	private int mViewFlowWidth = 0;

	private RefreshTask mRefresh;

	public AnimationListener animationListener = this;

	private boolean loaded = false;

	public UGCircleFlowIndicator(Context pContext, AttributeSet attrs) {
		super(pContext, attrs);

		// mRadius is converted from 4 dp here; the single-argument constructor leaves it at 4 raw
		// pixels.
		mRadius = ResourceHelper.getInstance().dipToPx(pContext, mRadius);
		mSpacing = ResourceHelper.getInstance().dipToPx(pContext, 15f);

		mHighlightPadding = 0.5f;
		mActiveCount = 0;

		loaded = false;

		// Active circle filled orange, others filled light grey.
		setPaintStyles(0xffe97f02, 0xffecdfdd, 1, 1);

	}

	public UGCircleFlowIndicator(Context context) {
		super(context);
		setPaintStyles(-1, -1, 1, 0);

	}

	@Override
	public void setViewFlow(UGViewFlow view) {
		// Runs before mViewFlow is assigned, so it does not depend on the flow being set.
		startRefreshTask();
		mViewFlow = view;
		// The width is 0 until the flow has been laid out; onDraw then pins the highlight at the
		// first dot until onPageScrolled reads it again.
		mViewFlowWidth = mViewFlow.getWidth();
		invalidate();
	}

	private void startRefreshTask() {
		// mActiveCount starts at 0 and nothing shown changes it, so no RefreshTask is started or
		// cancelled.
		if (this.mActiveCount > 0) {

			// A running task is cancelled rather than restarted, so two calls in a row start and
			// then stop it.
			if ((mRefresh != null) && (RefreshTask.isRunning(this.mRefresh))) {
				this.mRefresh.cancel();
			} else {
				this.mRefresh = new RefreshTask(this, null);
				this.mRefresh.execute(new Void[0]);
			}

		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hides the indicator once the animation finishes; onPageScrolled makes it visible again.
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

		// With no flow bound, three dots are drawn as a placeholder, the same count measureWidth
		// uses.
		int l = 3;
		if (this.mViewFlow != null) {
			l = this.mViewFlow.getViewCount();
		}

		float shiftX = getPaddingLeft() + this.mRadius;

		float shiftY = getPaddingTop() + this.mRadius;

		for (int localIndex = 0; localIndex < l; localIndex++) {
			float drawLong = shiftX + localIndex * mSpacing;

			canvas.drawCircle(drawLong, shiftY, mRadius, mNormalPaint);
		}

		// Maps scroll pixels to dot spacing: an offset of 2 x width with 15 px spacing moves the
		// highlight 30 px, exactly onto the third dot.
		float cx = this.mViewFlowWidth == 0 ? 0.0f : this.mScrollOffset
				* this.mSpacing / this.mViewFlowWidth;

		// The highlight is drawn last and mHighlightPadding larger so it covers the normal dot
		// beneath.
		canvas.drawCircle(shiftX + cx, shiftY, this.mRadius
				+ this.mHighlightPadding, this.mActivePaint);

	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {

		setMeasuredDimension(measureWidth(pWidthMeasureSpec),
				measureHeight(pHeightMeasureSpec));

	}

	@Override
	public void onScrolled(int localPosition, int positionOffset,
			int positionOffsetPixels, int childId) {

		// Every scroll shows the indicator again in case an end animation hid it.
		setVisibility(View.VISIBLE);
		startRefreshTask();
		// mViewFlow must already be set; this call dereferences it without a check.
		this.mViewFlowWidth = mViewFlow.getWidth();
		// The modulo wraps offsets past the last view back to the start; a zero count or width
		// would divide by zero, so the raw position is used instead.
		if (mViewFlow.getViewCount() * mViewFlowWidth != 0) {

			this.mScrollOffset = localPosition
					% (mViewFlow.getViewCount() * mViewFlowWidth);
		} else {
			this.mScrollOffset = localPosition;
		}

		invalidate();
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onViewSwitched(View child, int childId) {


	}

	/**
	 * <p>
	 * Determines the width of this view
	 * </p>
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The width of the view, honoring constraints from measureSpec
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			int count = 3;
			// Calculate the width according the views count
			if (this.mViewFlow != null) {
				count = mViewFlow.getViewCount();
			}

			// Diameters plus the gaps between them plus 1 px for rounding: 3 dots, radius 4,
			// spacing 15 give 24 + 2 x 7 + 1 = 39 px before padding.
			result = (int) (getPaddingLeft() + getPaddingRight()
					+ (count * 2 * mRadius) + ((count - 1) * (mSpacing-2 * mRadius)) + 1);
			// Respect AT_MOST value if that was what is called for by
			// measureSpec
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	/**
	 * Determines the height of this view
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			// One diameter plus padding, with 1 px so the truncating cast does not clip the
			// antialiased edge.
			result = (int) (getPaddingTop() + getPaddingBottom()
					+ (2 * mRadius) + 1);
			// Respect AT_MOST value if that was what is called for by
			// measureSpec
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * <p>
	 * Sets the styles for the indicator
	 * </p>
	 * 
	 * @param activeColor
	 *            color of the highlighted circle
	 * @param normalColor
	 *            color of the other circles
	 * @param activeType
	 *            <ul>
	 *            <li>0 = STROKE</li> <li>otherwise FILL</li>
	 *            </ul>
	 * @param normalType
	 *            <ul>
	 *            <li>1 = FILL</li> <li>otherwise STROKE</li>
	 *            </ul>
	 */
	private void setPaintStyles(int activeColor, int normalColor,
			int activeType, int normalType) {

		// Fill Paint
		switch (normalType) {
		case 1:
			this.mNormalPaint.setStyle(Paint.Style.FILL);
			break;
		default:
			this.mNormalPaint.setStyle(Paint.Style.STROKE);
		}

		this.mNormalPaint.setColor(normalColor);

		// Stroke Paint
		switch (activeType) {
		case 0:
			this.mActivePaint.setStyle(Paint.Style.STROKE);
			break;
		default:
			this.mActivePaint.setStyle(Paint.Style.FILL);

		}

		this.mActivePaint.setColor(activeColor);

	}

	/**
	 * Static accessors that reach private fields of the given indicator; only the animation is
	 * stored, nothing starts it.
	 */
	public static Animation setIndicatorAnimation(
			UGCircleFlowIndicator circleFlowIndicator, Animation animation) {
		circleFlowIndicator.mIndicatorAnimation = animation;

		return animation;
	}

	public static int getActiveCount(UGCircleFlowIndicator circleFlowIndicator) {

		return circleFlowIndicator.mActiveCount;
	}

	public static Animation getIndicatorAnimation(
			UGCircleFlowIndicator circleFlowIndicator) {


		return circleFlowIndicator.mIndicatorAnimation;
	}

}
