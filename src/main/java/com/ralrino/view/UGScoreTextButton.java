/*
 * An image view that paints a text string rotated about its centre and positioned by fixed ratios
 * of its size. applyStyle sets the text paint and the background drawable, and setText stores the
 * string and redraws.
 */
package com.ralrino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrino.ui.ResourceHelper;

public class UGScoreTextButton extends ImageView {
	private final float widthRatio = 0.609F;
	private final float heightRatio = 0.798F;

	private String text;
	private Drawable background;
	private Context context;
	ResourceHelper helper = ResourceHelper.getInstance();
	/**
	 * Selects the angle in onDraw: 0 gives 45 degrees, 1 gives -45, and any other value, including
	 * the initial -1, gives -53.
	 */
	private int rotation = -1;

	public UGScoreTextButton(Context context) {
		super(context);
		this.context = context;
	}

	public UGScoreTextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public UGScoreTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private Paint textPaint = new Paint();

	/**
	 * Must run before text is shown for the colour and 9dip size to apply; index 0 loads the same
	 * drawable that is set just above.
	 */
	public void applyStyle(int index) {
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(
				helper.getColorId(getContext(), "ux_game_white")));

		textPaint.setTextSize(helper.dipToPx(context, 9.0F));

		background = getResources().getDrawable(
				helper.getDrawableId(getContext(), "ux_game_score1"));

	
		// 在这里判断 图片
		if (index == 0) {
			background = getResources().getDrawable(
					helper.getDrawableId(getContext(), "ux_game_score1"));
		} 
		
		setBackgroundDrawable(background);

	}

	public void setText(String text) {
		textPaint.measureText(text);
		this.text = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (text != null) {
			canvas.save();
			int ro = -53;
			if (rotation == 0) {
				ro = 45;
			} else if (rotation == 1) {
				ro = -45;
			}
			canvas.rotate(ro, getWidth() / 2, getHeight() / 2);
			float txtwidth = textPaint.measureText(text);
			// For a 100 pixel square view with text 30 pixels wide, x = (100/0.609*0.7 - 30)/2 ≈
			// 42.5 and the baseline is at 100*0.798/2 ≈ 39.9.
			canvas.drawText(text,
					(getWidth() / widthRatio * 0.7F - txtwidth) / 2, getHeight()
							* heightRatio / 2, textPaint);
			canvas.restore();
		}
		// The image content is drawn after the text, so it covers the text where they overlap.
		super.onDraw(canvas);
	}

}
