/*
 * Progress bar bound to a DownloadTask that draws a status label, a percentage and a megabyte
 * count over the bar. Each progress callback runs applyTaskState, which picks a label and
 * indeterminate drawable from the task status and calls setProgress, and the overridden
 * setProgress rebuilds the percent and size strings before the base class stores the value. onDraw
 * then centres the label and percentage so that only one of them is visible, depending on whether
 * the task is downloading.
 */
package com.ralrino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ralrino.ui.AppInfo;
import com.ralrino.ui.DownloadListener;
import com.ralrino.ui.DownloadTask;
import com.ralrino.ui.ResourceHelper;

import java.math.BigDecimal;

public class UGProgressBar extends ProgressBar implements DownloadListener {

	/**
	 * Colours default to -1, which as an ARGB int is opaque white; the sizes stay 0 until an
	 * attribute sets them.
	 */
	private int labelColor = -1;

	private float labelSize;

	private float percentSize;

	private int percentSizeColor = -1;

	private float sizeTextSize;

	private AppInfo progressListener;

	private DownloadTask downloadTask;

	private Paint percentPaint;

	private Paint sizePaint;

	private Paint extraPaint;

	private Drawable progressDrawable;

	private Paint labelPaint;

	private ResourceHelper resourceHelper = ResourceHelper.getInstance();

	private String percentText = "0";

	private String sizeText = "0";

	private String stateText = "0";

	private boolean hideOnComplete = true;

	private boolean showPercent = true;

	private boolean showSize = true;

	private boolean showLabel = true;

	private boolean showOnStart = true;

	private Context context;

	private int percentColor = -1;

	public UGProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		
		this.context = context;

		// Attributes are read with a null namespace; colours are resource references resolved
		// through Resources, sizes are plain integers in dip turned into pixels, and a zero or
		// missing value keeps the default.
		int labelColorRes = attrs.getAttributeResourceValue(null, "labelTextColor", 0);

		if (labelColorRes > 0) {
			labelColor = context.getResources().getColor(labelColorRes);
		}

		int labelTextSize = attrs.getAttributeIntValue(null, "labelTextSize", 0);
		if (labelTextSize > 0) {
			labelSize = resourceHelper.dipToPx(context, labelTextSize);

		}

		int percentColorRes = attrs
				.getAttributeResourceValue(null, "percentTextColor", 0);

		if (percentColorRes > 0) {
			percentColor = context.getResources().getColor(percentColorRes);
		}

		int percentTextSize = attrs.getAttributeIntValue(null, "percentTextSize", 0);
		if (percentTextSize > 0) {
			percentSize = resourceHelper.dipToPx(context, percentTextSize);
		}

		int percentSizeColorRes = attrs.getAttributeResourceValue(null,
				"percentSizeTextColor", 0);

		if (percentSizeColorRes > 0) {
			percentSizeColor = context.getResources()
					.getColor(percentSizeColorRes);
		}

		int percentSizeTextSize = attrs.getAttributeIntValue(null,
				"percentSizeTextSize", 0);

		if (percentSizeTextSize > 0) {

			sizeTextSize = resourceHelper.dipToPx(context, percentSizeTextSize);
		}

		// Paints are built only after every attribute is read, since initPaints copies the colour
		// and size fields into them.
		initPaints();

		
	}

	public UGProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		int labelColorRes = attrs.getAttributeResourceValue(null, "labelTextColor", 0);

		if (labelColorRes > 0) {
			labelColor = context.getResources().getColor(labelColorRes);
		}

		int labelTextSize = attrs.getAttributeIntValue(null, "labelTextSize", 0);
		if (labelTextSize > 0) {
			labelSize = resourceHelper.dipToPx(context, labelTextSize);

		}

		int percentColorRes = attrs
				.getAttributeResourceValue(null, "percentTextColor", 0);

		if (percentColorRes > 0) {
			percentColor = context.getResources().getColor(percentColorRes);
		}

		int percentTextSize = attrs.getAttributeIntValue(null, "percentTextSize", 0);
		if (percentTextSize > 0) {
			percentSize = resourceHelper.dipToPx(context, percentTextSize);
		}

		int percentSizeColorRes = attrs.getAttributeResourceValue(null,
				"percentSizeTextColor", 0);

		if (percentSizeColorRes > 0) {
			percentSizeColor = context.getResources()
					.getColor(percentSizeColorRes);
		}

		int percentSizeTextSize = attrs.getAttributeIntValue(null,
				"percentSizeTextSize", 0);

		if (percentSizeTextSize > 0) {

			sizeTextSize = resourceHelper.dipToPx(context, percentSizeTextSize);
		}

		initPaints();

		

	}

	public UGProgressBar(Context context) {
		super(context);

		this.context = context;

		initPaints();

		
	}

	private void updateTexts(int progress) {
		// The int cast truncates: progress 2500000 of max 5000000 gives 50%, and 4999999 of the
		// same max gives 99%.
		int ceil = (int) (progress * 1.0f / (this.getMax()) * 100);

		percentText = String.valueOf(ceil) + "%";

		// Progress and max are divided by 1,000,000 and rounded half-up to two places, so 2500000
		// of 5000000 gives 2.50MB/5.00MB.
		BigDecimal bigDsize = new BigDecimal(progress * 1.0f / 1000000f)
				.setScale(2, BigDecimal.ROUND_HALF_UP);

		float end = this.getMax() * 1.0f / 1000000f;

		BigDecimal bigDend = new BigDecimal(end).setScale(2,
				BigDecimal.ROUND_HALF_UP);

		sizeText = bigDsize + "MB/" + bigDend + "MB";

	}

	private void initPaints() {

		percentPaint = new Paint();
		percentPaint.setAntiAlias(true);
		percentPaint.setColor(percentColor);
		percentPaint.setTextSize(percentSize);

		sizePaint = new Paint();

		sizePaint.setAntiAlias(true);

		sizePaint.setColor(percentSizeColor);

		sizePaint.setTextSize(sizeTextSize);

		labelPaint = new Paint();

		labelPaint.setAntiAlias(true);

		labelPaint.setColor(labelColor);

		labelPaint.setTextSize(labelSize);

		extraPaint = new Paint();

		// Starts from the bar's current indeterminate drawable so progressDrawable is set before
		// any task is bound.
		progressDrawable = this.getIndeterminateDrawable();

	}

	private void applyTaskState() {

		// NOT_DOWNLOADED, UPDATE and INSTALLED use one drawable and the other statuses a second
		// one; an unlisted status keeps the previous label and drawable.
		switch (this.downloadTask.status) {
		case DownloadTask.NOT_DOWNLOADED:
			stateText = "下载";
			progressDrawable = context
					.getResources()
					.getDrawable(
							resourceHelper
									.getDrawableId(context,
											"ux_game_progress_bar3_disable"));

			break;
		case DownloadTask.WAITING:
			stateText = "等待";
			progressDrawable = context
					.getResources()
					.getDrawable(
							resourceHelper
									.getDrawableId(context,
											"ux_game_progress_bar3_disable2"));
			break;
		case DownloadTask.DOWNLOADING:
			stateText = "暂停";
			progressDrawable = context
					.getResources()
					.getDrawable(
							resourceHelper
									.getDrawableId(context,
											"ux_game_progress_bar3_disable2"));

			break;
		case DownloadTask.PAUSED:
			stateText = "继续";
			progressDrawable = context
					.getResources()
					.getDrawable(
							resourceHelper
									.getDrawableId(context,
											"ux_game_progress_bar3_disable2"));

			break;
		case DownloadTask.UPDATE:
			stateText = "升级";
			progressDrawable = context
					.getResources()
					.getDrawable(
							resourceHelper
									.getDrawableId(context,
											"ux_game_progress_bar3_disable"));

			break;
		case DownloadTask.DOWNLOADED:
			stateText = "安装";
			progressDrawable = context
					.getResources()
					.getDrawable(
							resourceHelper
							.getDrawableId(context,
											"ux_game_progress_bar3_disable2"));

			break;
		case DownloadTask.INSTALLED:
			stateText = "打开";
			progressDrawable = context
					.getResources()
					.getDrawable(
							resourceHelper
									.getDrawableId(context,
											"ux_game_progress_bar3_disable"));

			break;

		default:
			break;

		}

		percentText = this.downloadTask.progress + "%";

		this.setIndeterminateDrawable(progressDrawable);

		// This goes through the overridden setProgress, so percentText is recomputed from progress
		// against getMax() and sizeText is rebuilt.
		this.setProgress(this.downloadTask.progress);

		postInvalidate();

	}

	public AppInfo getProgressListener() {
		return this.progressListener;
	}

	public void setProgressListener(AppInfo progressListener) {
		this.progressListener = progressListener;
	}

	public void setDownloadTask(DownloadTask downloadTask) {

		// A null task is ignored; a non-null one gets this bar as a listener and is drawn at once
		// through applyTaskState.
		if (downloadTask != null) {

			this.downloadTask = downloadTask;
			this.downloadTask.addListener(this);
			applyTaskState();

		}

	}

	@Override
	public void onProgressChanged(DownloadTask task, int progress) {

		applyTaskState();
	}

	public void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	public DownloadTask getDownloadTask() {
		return this.downloadTask != null ? this.downloadTask : null;
	}

	public void setShowSize(boolean shouldShow) {
		showSize = shouldShow;
	}

	public void setShowPercent(boolean shouldShow) {
		showPercent = shouldShow;
	}

	
	@Override
	protected synchronized void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		Rect rect = new Rect();

		// One Rect is reused for all three strings, so each position is computed right after its
		// own getTextBounds call.
		percentPaint.getTextBounds(percentText, 0, percentText.length(), rect);

		// Subtracting the bounds centre puts the text centre at the view centre: width 200 and a
		// bounds centre of 20 gives x0 = 80; y works the same way around the baseline.
		float x0 = (getWidth() / 2) - rect.centerX();

		float y0 = (getHeight() / 2) - rect.centerY();

		float x1 = 0;
		float y1 = 0;

		float x2 = 0;
		float y2 = 0;

		sizePaint.getTextBounds(sizeText, 0, sizeText.length(), rect);

		// Unlike the other two strings, the size text's x is its own bounds centre plus one, so it
		// sits near the left edge rather than being centred.
		x1 = rect.centerX();

		x1 =  x1 + 1;

		y1 = (getHeight() / 2) - rect.centerY();

		labelPaint.getTextBounds(stateText, 0, stateText.length(), rect);

		x2 = (getWidth() / 2) - rect.centerX();

		y2 = (getHeight() / 2) - rect.centerY();

		if (showLabel) {

			// The label is hidden with alpha 0 only in the DOWNLOADING state, while the percentage
			// below is opaque only in that state, so with both flags on exactly one of them shows.
			if (!stateText.equals("暂停")) {

				labelPaint.setAlpha(255);

			} else

				labelPaint.setAlpha(0);

			canvas.drawText(stateText, x2, y2, labelPaint);

		}

		if (showPercent) {

			if (stateText.equals("暂停")) {
				percentPaint.setAlpha(255);

			} else

				percentPaint.setAlpha(0);
			canvas.drawText(percentText, x0, y0, percentPaint);

		}
		if (showSize) {

			// Size text is drawn in every state whenever showSize is on.
			canvas.drawText(sizeText, x1, y1, sizePaint);

		}

	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	public void setProgress(int progress) {

		// Texts are refreshed before the base class stores the value and requests a redraw, so the
		// next onDraw sees matching strings.
		updateTexts(progress);

		super.setProgress(progress);

	}

}
