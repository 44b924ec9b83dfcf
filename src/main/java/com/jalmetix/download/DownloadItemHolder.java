/*
 * Holds the values that code for one download entry passes around: the context, a progress bar and
 * button, the ad id and ad info, code and label strings, and progress and mode numbers. The first
 * constructor ties the holder to an ad and a button, and the second does the same without a
 * button. The third sets only title, mode and label, leaving progress bar, ad id and ad info null.
 * Context, button, progress bar, code, label, progress and mode can be changed later; ad id, ad
 * info and title are fixed at construction.
 */
package com.jalmetix.download;

import android.content.Context;
import android.widget.LinearLayout;

import com.jalmetix.common.component.JZADButton;
import com.jalmetix.common.component.JZADProgressBar;

public class DownloadItemHolder {
	private JZADButton button;
	private Context context;
	private JZADProgressBar progressBar;
	private String adId;
	private AdInfo adInfo;
	/**
	 * These defaults remain only where a constructor skips the field. The first two constructors
	 * leave mode at 4 and progress at 0, and the third leaves code at "0". Every constructor sets
	 * label.
	 */
	private String code = "0";
	private String label = "5";
	private int progress = 0;
	private int mode = 4;
	private String title = "";
	private LinearLayout headLayout;
	private LinearLayout bodyLayout;
	public DownloadItemHolder(Context context,JZADProgressBar progressBar,String adId,AdInfo adInfo,String code  ,JZADButton button,String label) {
		this.context = context;
		this.progressBar = progressBar;
		this.adId = adId;
		this.adInfo = adInfo;
		this.code = code;
		this.button = button;
		this.label = label;
	}
	public DownloadItemHolder(Context context,JZADProgressBar progressBar,String adId,AdInfo adInfo,String code  ,String label) {
		this.context = context;
		this.progressBar = progressBar;
		this.adId = adId;
		this.adInfo = adInfo;
		this.code = code;
		this.label = label;
	}
	public DownloadItemHolder(Context context,String title,int mode,String label) {
		this.context = context;
		this.title = title;
		this.mode = mode;
		this.label = label;
	}
	
	/** The 3rd constructor's mode is the number of polls left. */
	public int getMode() {
		return mode;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public void setButton(JZADButton button) {
		this.button = button;
	}
	public void setProgressBar(JZADProgressBar progressBar) {
		this.progressBar = progressBar;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getProgress() {
		return progress;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public LinearLayout getHeadLayout() {
		return headLayout;
	}
	public LinearLayout getBodyLayout() {
		return bodyLayout;
	}
	/** The 3rd constructor's title is the package name. */
	public String getTitle() {
		return title;
	}
	public JZADButton getButton() {
		return button;
	}
	public Context getContext() {
		return context;
	}
	public JZADProgressBar getProgressBar() {
		return progressBar;
	}
	public String getAdId() {
		return adId;
	}
	public AdInfo getAdInfo() {
		return adInfo;
	}
	public String getCode() {
		return code;
	}
	public String getLabel() {
		return label;
	}
	/** Key of LocationHolder.clickTimes/downloadTasks and of the stored record: the ad id. */
	public String getTaskKey() {
		return adInfo.getAdId();
	}
}
