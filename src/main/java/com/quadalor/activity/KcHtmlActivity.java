package com.quadalor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quadalor.KcApplication;
import com.normetix.R;

/** Web page screen: extras "url", "title", and "flag" ("true" shows a loading indicator). */
public class KcHtmlActivity extends KcBaseActivity {
	private WebView mWebView;
	private ProgressBar mLoading;
	private boolean showLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_html);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			mTitleTextView.setText(title);
		}
		// Only the exact string "true" shows the indicator; a missing extra or a boolean extra
		// hides it.
		showLoading = "true".equals(getIntent().getStringExtra("flag"));
		mLoading = (ProgressBar) findViewById(R.id.web_nextback_layout);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (showLoading) {
					mLoading.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Hidden on every finished page, whatever the flag.
				mLoading.setVisibility(View.GONE);
			}
		});
		String url = getIntent().getStringExtra("url");
		// A null or empty url leaves the page blank and only shows a toast.
		if (url != null && url.length() > 0) {
			mWebView.loadUrl(url);
		} else {
			mToast.show(getString(R.string.html_no_url), 0);
		}
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the web history before closing the screen.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
