/*
 * Keeps every link inside the wap WebView and swaps between the page and a layout view while pages
 * load: a page start shows the layout view, and a finish or an error shows the page again.
 */
package com.ralrino.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrino.activity.UGWapActivity;

public class WapWebViewClient extends WebViewClient {
	final UGWapActivity activity;
	long pageStartTime;

	private WapWebViewClient(UGWapActivity activity) {
		this.activity = activity;
	}

	public WapWebViewClient(UGWapActivity activity, WapHandler wapHandler) {
		this(activity);
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		UGWapActivity.getWebView(activity).setVisibility(View.VISIBLE);
		UGWapActivity.getLayoutView(activity).setVisibility(View.GONE);
	}

	/**
	 * INVISIBLE keeps the web view's layout space while it is hidden.
	 */
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.pageStartTime = System.currentTimeMillis();
		UGWapActivity.getLayoutView(activity).setVisibility(View.VISIBLE);
		UGWapActivity.getWebView(activity).setVisibility(View.INVISIBLE);
	}
	
	public void onPageFinished(WebView view, String url) {
		UGWapActivity.getWebView(activity).setVisibility(View.VISIBLE);
		UGWapActivity.getLayoutView(activity).setVisibility(View.GONE);
		// Network images are allowed once the page has finished.
		UGWapActivity.getWebView(activity).getSettings().setBlockNetworkImage(false);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading here keeps the URL in this WebView instead of handing it to
		// the system.
		view.loadUrl(url);
		return true;
	}
}
