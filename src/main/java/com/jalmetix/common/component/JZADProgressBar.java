package com.jalmetix.common.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jalmetix.download.ResourceInflater;

import java.math.BigDecimal;

public class JZADProgressBar extends ProgressBar {
	// 工具类
	private ResourceInflater utils = new ResourceInflater();
	// 百分比、大小与标签文本
	private String percentText = "0", percentSizeText = "0", labelText = "0";
	// 是否显示各部分
	private boolean showPercent = true, showPercentSize = true, showLabel = true,
			showImg = true;
	// 颜色与大小
	private int percent_text_color = Color.WHITE,
			percentSize_text_color = Color.WHITE, label_text_color = Color.WHITE;
	private float percent_text_size, percentSize_text_size, label_text_size;
	// 图标
	private Bitmap img;
	private boolean pause;
	private Paint percentPaint, percentSizePaint, labelPaint, bitmapPaint;
	private Context context;
	private String appPackageName;
	private String fileName;

	public JZADProgressBar(Context context) {
		super(context);
		this.context = context;
		pause = false;
		initPaints();
	}

	public JZADProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		pause = false;
		int label_text_color_id = attrs.getAttributeResourceValue(null,
				"labelTextColor", 0);
		if (label_text_color_id > 0) {
			label_text_color = context.getResources().getColor(
					label_text_color_id);
		}
		int label_text_size_id = attrs.getAttributeIntValue(null,
				"labelTextSize", 0);
		if (label_text_size_id > 0) {
			label_text_size = utils.dipToPx(context, label_text_size_id);
		}
		int percent_text_color_id = attrs.getAttributeResourceValue(null,
				"percentTextColor", 0);
		if (percent_text_color_id > 0) {
			percent_text_color = context.getResources().getColor(
					percent_text_color_id);
		}
		int percent_text_size_id = attrs.getAttributeIntValue(null,
				"percentTextSize", 0);
		if (percent_text_size_id > 0) {
			percent_text_size = utils.dipToPx(context, percent_text_size_id);
		}
		int percentSize_text_color_id = attrs.getAttributeResourceValue(null,
				"percentSizeTextColor", 0);
		if (percentSize_text_color_id > 0) {
			percentSize_text_color = context.getResources().getColor(
					percentSize_text_color_id);
		}
		int percentSize_text_size_id = attrs.getAttributeIntValue(null,
				"percentSizeTextSize", 0);
		if (percentSize_text_size_id > 0) {
			percentSize_text_size = utils.dipToPx(context,
					percentSize_text_size_id);
		}
		initPaints();
	}

	public JZADProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		pause = false;
		int label_text_color_id = attrs.getAttributeResourceValue(null,
				"labelTextColor", 0);
		if (label_text_color_id > 0) {
			label_text_color = context.getResources().getColor(
					label_text_color_id);
		}
		int label_text_size_id = attrs.getAttributeIntValue(null,
				"labelTextSize", 0);
		if (label_text_size_id > 0) {
			label_text_size = utils.dipToPx(context, label_text_size_id);
		}
		int percent_text_color_id = attrs.getAttributeResourceValue(null, "percentTextColor",
				0);
		if (percent_text_color_id > 0) {
			percent_text_color = context.getResources().getColor(
					percent_text_color_id);
		}
		int percent_text_size_id = attrs.getAttributeIntValue(null,
				"percentTextSize", 0);
		if (percent_text_size_id > 0) {
			percent_text_size = utils.dipToPx(context, percent_text_size_id);
		}
		int percentSize_text_color_id = attrs.getAttributeResourceValue(null,
				"percentSizeTextColor", 0);
		if (percentSize_text_color_id > 0) {
			percentSize_text_color = context.getResources().getColor(
					percentSize_text_color_id);
		}
		int percentSize_text_size_id = attrs.getAttributeIntValue(null,
				"percentSizeTextSize", 0);
		if (percentSize_text_size_id > 0) {
			percentSize_text_size = utils.dipToPx(context,
					percentSize_text_size_id);
		}
		initPaints();
	}

	private void initPaints() {
		percentPaint = new Paint();
		percentPaint.setAntiAlias(true);
		percentPaint.setColor(percent_text_color);
		percentPaint.setTextSize(percent_text_size);
		percentSizePaint = new Paint();
		percentSizePaint.setAntiAlias(true);
		percentSizePaint.setColor(percentSize_text_color);
		percentSizePaint.setTextSize(percentSize_text_size);
		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(label_text_color);
		labelPaint.setTextSize(label_text_size);
		bitmapPaint = new Paint();
	}

	private void updatePercent(int progress) {
		int percent = (int) ((progress * 1.f / this.getMax()) * 100.f);
		percentText = String.valueOf(percent) + "%";
		float megabytes = progress * 1.f / 1000000.f;
		BigDecimal doneMb = new BigDecimal(megabytes).setScale(2, BigDecimal.ROUND_HALF_UP);
		megabytes = this.getMax() * 1.f / 1000000.f;
		BigDecimal totalMb = new BigDecimal(megabytes).setScale(2, BigDecimal.ROUND_HALF_UP);
		percentSizeText = doneMb + "MB/" + totalMb + "MB";

	}

	public String getApppackagename() {
		return appPackageName;
	}

	public String getFileName() {
		return fileName;
	}

	public Bitmap getImg() {
		return img;
	}

	public int getLabel_text_color() {
		return label_text_color;
	}

	public float getLabel_text_size() {
		return label_text_size;
	}

	public int getPercentSize_text_color() {
		return percentSize_text_color;
	}

	public float getPercentSize_text_size() {
		return percentSize_text_size;
	}

	public int getPercent_text_color() {
		return percent_text_color;
	}

	public float getPercent_text_size() {
		return percent_text_size;
	}

	public String getText_label() {
		return labelText;
	}

	public String getText_percent() {
		return percentText;
	}

	public String getText_percentSize() {
		return percentSizeText;
	}
	
	public boolean isPause() {
		return pause;
	}

	public boolean isShowImg() {
		return showImg;
	}

	public boolean isShowPercent() {
		return showPercent;
	}

	public boolean isShowPercentSize() {
		return showPercentSize;
	}

	public boolean isShowlabel() {
		return showLabel;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		percentPaint.getTextBounds(percentText, 0, percentText.length(), rect);
		percentSizePaint.getTextBounds(percentSizeText, 0, percentSizeText.length(),
				rect);
		labelPaint.getTextBounds(labelText, 0, labelText.length(), rect);
		// 百分比
		float percent_x = (float) (getWidth() / 1.05 - rect.centerX() * 2);
		float percent_y = (float) (getHeight() / 2 - rect.centerY());
		// 尺寸
		float percentSize_x = 1.0f + rect.centerX();
		float percentSize_y = getHeight() / 2 - rect.centerY();
		// 标签坐标
		float label_x = (float) (getWidth() / 2 - rect.centerX());
		float label_y = (float) (getHeight() / 2 - rect.centerY());
		// 显示图标时的标签坐标
	    float lable_x = getWidth()/10*5;
	    float lable_y = getHeight() / 2 - rect.centerY();
		// 图片坐标
		float bitmap_x = getWidth() / 10 * 3;
		float bitmap_y = rect.centerY() - rect.centerY()
				* utils.dipToPx(context, 1.5f);
        //绘制百分比、大小、进度条文字以及图标
		if (showPercent) {
			canvas.drawText(percentText, percent_x, percent_y, percentPaint);
		}
		if (showPercentSize) {
			canvas.drawText(percentSizeText, percentSize_x, percentSize_y,percentSizePaint);
		}
		if (showLabel) {
			
			if(showImg){
				canvas.drawText(labelText, lable_x, lable_y, labelPaint); 
			}else{
				canvas.drawText(labelText, label_x, label_y, labelPaint); 
			}
		}
		if (showImg && img != null) {
			canvas.drawBitmap(img, bitmap_x, bitmap_y, bitmapPaint);  
		}
	}

	public void setApppackagename(String apppackagename) {
		this.appPackageName = apppackagename;
	}

	/**
	 * 设置文件名
	 * @param fileName 文件名称
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 设置图标
	 * @param img 图标对象
	 */
	public void setImg(Bitmap img) {
		this.img = img;
	}
	
	/**
	 * 标签文字的颜色
	 * @param label_text_color 颜色
	 */
	
	public void setLabel_text_color(int label_text_color) {
		this.label_text_color = label_text_color;
		labelPaint.setColor(label_text_color);
	}

	/**
	 * 标签文字大小
	 * @param label_text_size 文字大小
	 */
	public void setLabel_text_size(float label_text_size) {
		this.label_text_size = label_text_size;
		labelPaint.setTextSize(label_text_size);
	}

	/**
	 * 设置暂停状态
	 * @param pause true表示暂停否则为false
	 */
	public void setPause(boolean pause) {
		this.pause = pause;
	}

	/**
	 * Set size text color
	 * @param percentSize_text_color 颜色
	 */
	public void setPercentSize_text_color(int percentSize_text_color) {
		this.percentSize_text_color = percentSize_text_color;
		percentSizePaint.setColor(percentSize_text_color);
	}

	/**
	 * Set size text size
	 * @param percentSize_text_size 文字大小
	 */
	public void setPercentSize_text_size(float percentSize_text_size) {
		this.percentSize_text_size = percentSize_text_size;
		percentSizePaint.setTextSize(percentSize_text_size);
	}

	/**
	 * Set percent text color
	 * @param percent_text_color 颜色
	 */
	public void setPercent_text_color(int percent_text_color) {
		this.percent_text_color = percent_text_color;
		percentPaint.setColor(percent_text_color);
	}

	/**
	 * Set percent text size
	 * @param percent_text_size 文字大小
	 */
	public void setPercent_text_size(float percent_text_size) {
		this.percent_text_size = percent_text_size;
		percentPaint.setTextSize(percent_text_size);
	}

	@Override
/**
 * 设置进度条进度
 * @param progress 进度
 */
	public void setProgress(int progress) {
		updatePercent(progress);
		super.setProgress(progress);
	}

	/**
	 * 设置是否显示图标
	 * @param showImg 是否显示
	 */
	public void setShowImg(boolean showImg) {
		this.showImg = showImg;
	}

	/**
	 * 设置是否显示百分比
	 * @param showPercent 是否显示
	 */
	public void setShowPercent(boolean showPercent) {
		this.showPercent = showPercent;
	}

	/**
	 * Set size visible
	 * @param showPercentSize 设置大小显示
	 */
	public void setShowPercentSize(boolean showPercentSize) {
		this.showPercentSize = showPercentSize;
	}

	/**
	 * Set label visible
	 * @param showLabel 设置标签显示
	 */
	public void setShowlabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	/**
	 * 设置标签文字
	 * @param text_label 文本
	 */
	public void setText_label(String text_label) {
		this.labelText = text_label;
	}

	/**
	 * 设置百分比文本
	 * @param text_percent 文本内容
	 */
	public void setText_percent(String text_percent) {
		this.percentText = text_percent;
	}

	/**
	 * 设置大小文本
	 * @param text_percentSize 文本内容
	 */
	public void setText_percentSize(String text_percentSize) {
		this.percentSizeText = text_percentSize;
	}
}
