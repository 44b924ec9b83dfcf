/*
 * Mutable holder for one gallery entry: title, url, status, an index and a total, the hosting
 * Activity, a Handler, the JZADGallery view and a CarouselTimer. Fields start null or zero and
 * change only through the setters, which accept any value.
 */
package com.jalmetix.download;

import android.app.Activity;
import android.os.Handler;

import com.jalmetix.common.component.JZADGallery;

public class GalleryInfo {
	private int status;
	private String title;

	public CarouselTimer getListener() {
		return listener;
	}

	private String url;
	private Activity activity;

	private Handler handler;
	private JZADGallery gallery;
	private CarouselTimer listener;

	/**
	 * total and index are stored as given, with no check that index is below total.
	 */
	private int total;
	private int index;

	public JZADGallery getGallery() {
		return gallery;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setGallery(JZADGallery gallery) {
		this.gallery = gallery;
	}

	public void setListener(CarouselTimer listener) {
		this.listener = listener;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public GalleryInfo() {

	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public int getStatus() {
		return status;
	}

	public int getIndex() {
		return index;
	}

}
