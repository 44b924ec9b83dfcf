package com.ralrino.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralrino.ui.ReportThread;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.ResultCodes;
import com.ralrino.ui.SpecialThread;
import com.ralrino.ui.WapBackListener;
import com.ralrino.ui.WapHandler;
import com.ralrino.ui.WapMessageHandler;
import com.ralrino.ui.WapWebViewClient;

/**
 * In-app web page (forum, activities, information). Extras: the link and title, whether to hide
 * the title bar, and whether leaving returns the main screen to its home tab. Pages call
 * window.ugame.report(id, rptkey) to report a game click and window.ugame.openSubject(id) to open
 * a special topic.
 */
public class UGWapActivity extends Activity {
	private WebView webView;
	private View loadingView;
	private Handler messageHandler;
	private WapHandler wapHandler;
	private boolean toHomeTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView just below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ResourceHelper res = ResourceHelper.getInstance();
		ResultCodes codes = ResultCodes.getInstance();
		View root = res.inflateLayout(this, "ux_game_wap");
		setContentView(root);
		messageHandler = new WapMessageHandler(this);
		wapHandler = new WapHandler(this);
		// Kept for finish, which reads it on every close.
		toHomeTab = getIntent().getBooleanExtra(codes.TO_HOME_TAB, false);

		if (getIntent().getBooleanExtra(codes.HIDE_TITLE, false)) {
			res.findView(this, "ux_game_title_bar", root).setVisibility(View.GONE);
		}
		// This screen never shows the search entry.
		res.findView(this, "ux_search_info", root).setVisibility(View.GONE);
		String title = getIntent().getStringExtra(codes.WAP_TITLE);
		((android.widget.TextView) res.findView(this, "tv_title", root)).setText(title == null ? "" : title);
		res.findView(this, "lay_back", root).setOnClickListener(new WapBackListener(this));

		loadingView = res.findView(this, "ux_game_wap_loading", root);
		webView = (WebView) res.findView(this, "ux_game_wap_webview", root);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// WapWebViewClient turns images on when the page has loaded.
		settings.setBlockNetworkImage(true);
		// Pages reach this object as window.ugame; only methods marked @JavascriptInterface are
		// callable.
		webView.addJavascriptInterface(new Bridge(), "ugame");
		webView.setWebViewClient(new WapWebViewClient(this, wapHandler));
		String link = getIntent().getStringExtra(codes.WAP_DATA);
		// With no link the view stays blank.
		if (link != null) {
			webView.loadUrl(link);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first and closes the screen only when there is none.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		if (toHomeTab) {
			// Sent before super.finish, on every close including the back key.
			wapHandler.sendEmptyMessage(0);
		}
		super.finish();
	}

	/**
	 * Static accessors for code outside this class; the fields are null before onCreate.
	 */
	public static WebView getWebView(UGWapActivity activity) {
		return activity.webView;
	}

	public static View getLayoutView(UGWapActivity activity) {
		return activity.loadingView;
	}

	public static Handler getMessageHandler(UGWapActivity activity) {
		return activity.messageHandler;
	}

	// Calls from the page's JavaScript (window.ugame).
	class Bridge {
		/**
		 * Called on the WebView's own thread, not the main thread; each call hands its work to a
		 * new thread.
		 */
		@JavascriptInterface
		public void report(int id, String rptKey) {
			new ReportThread(UGWapActivity.this, id, rptKey).start();
		}

		@JavascriptInterface
		public void openSubject(int id) {
			new SpecialThread(UGWapActivity.this, id).start();
		}
	}
}
