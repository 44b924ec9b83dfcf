package com.quadalor.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadalor.activity.KcBaseActivity;
import com.quadalor.util.KcUpdateAPK;
import com.normetix.R;

import java.io.File;

/**
 * Downloads "apkUrl" into KcCoreService.SavePath with a progress bar; then installs it
 * ("needStart") or broadcasts com.kc_startplugin with its path for the plugin host.
 */
public class KcDownloadActivity extends KcBaseActivity {
	private static final int MSG_PROGRESS = 1, MSG_DONE = 2, MSG_FAIL = 3;
	private ProgressBar mProgress;
	private TextView mPercent;
	private boolean needStart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_download_view);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(R.string.download_title);
		((TextView) findViewById(R.id.download_des)).setText(getIntent().getStringExtra("des"));
		mProgress = (ProgressBar) findViewById(R.id.download_progress);
		mPercent = (TextView) findViewById(R.id.download_percent);
		needStart = getIntent().getBooleanExtra("needStart", false);
		final String url = getIntent().getStringExtra("apkUrl");
		// The download runs off the main thread; progress and result reach the views only through
		// mBaseHandler and handleBaseMessage.
		new Thread(new Runnable() {
			public void run() {
				// A missing apkUrl skips the download and ends in MSG_FAIL.
				File f = url == null ? null : KcUpdateAPK.download(url, new KcUpdateAPK.Progress() {
					public void onProgress(int percent) {
						mBaseHandler.obtainMessage(MSG_PROGRESS, percent, 0).sendToTarget();
					}
				});
				// obj is the downloaded file on MSG_DONE and null on MSG_FAIL.
				mBaseHandler.obtainMessage(f == null ? MSG_FAIL : MSG_DONE, f).sendToTarget();
			}
		}).start();
	}

	@Override
	protected void handleBaseMessage(android.os.Message msg) {
		switch (msg.what) {
		case MSG_PROGRESS:
			// arg1 carries the percent as reported, e.g. 42 shows "42%".
			mProgress.setProgress(msg.arg1);
			mPercent.setText(msg.arg1 + "%");
			break;
		case MSG_DONE:
			File f = (File) msg.obj;
			if (needStart) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The APK MIME type is what routes this view intent to the package installer.
				intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
				startActivity(intent);
			} else {
				Intent intent = new Intent("com.kc_startplugin");
				intent.putExtra("pluginLocation", f.getAbsolutePath());
				sendBroadcast(intent);
			}
			finish();
			break;
		case MSG_FAIL:
			// Duration 0 is the short toast.
			mToast.show(getString(R.string.download_fail), 0);
			finish();
			break;
		}
	}
}
