package com.quadalor.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.quadalor.service.KcCoreService;
import com.normetix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads an APK into KcCoreService.SavePath, then installs it or hands it to the plugin host. */
public class KcUpdateAPK {
	/**
	 * One fixed id, so each progress update replaces the same notification. Concurrent downloads
	 * share it.
	 */
	private static final int NOTIFY_ID = 0x4b43;
	private final Context mContext;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public KcUpdateAPK(Context context) {
		mContext = context.getApplicationContext();
	}

	/** Downloads with a progress notification; when done, installs the APK if install is true. */
	public void NotificationDowndload(final String url, final boolean install, final Handler doneHandler) {
		final NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification.Builder builder = new Notification.Builder(mContext).setSmallIcon(R.drawable.icon)
				.setContentTitle(mContext.getString(R.string.app_name)).setOngoing(true);
		new Thread(new Runnable() {
			public void run() {
				File file = download(url, new Progress() {
					public void onProgress(int percent) {
						// Only called when the percentage changes, so at most 101 updates per
						// download.
						builder.setProgress(100, percent, false).setContentText(percent + "%");
						nm.notify(NOTIFY_ID, builder.build());
					}
				});
				nm.cancel(NOTIFY_ID);
				if (file != null && install) {
					install(file);
				}
				if (doneHandler != null) {
					// 1 for a finished download, 0 for a failure.
					doneHandler.sendEmptyMessage(file != null ? 1 : 0);
				}
			}
		}).start();
	}

	/** Downloads in the background; then installs (needStart) or broadcasts com.kc_startplugin. */
	public void DowndloadThread(final String url, final boolean needStart) {
		new Thread(new Runnable() {
			public void run() {
				File file = download(url, null);
				if (file == null) {
					return;
				}
				if (needStart) {
					install(file);
				} else {
					Intent intent = new Intent("com.kc_startplugin");
					intent.putExtra("pluginLocation", file.getAbsolutePath());
					mContext.sendBroadcast(intent);
				}
			}
		}).start();
	}

	public interface Progress {
		void onProgress(int percent);
	}

	/** Saves the URL as SavePath + its last segment; null on failure. */
	public static File download(String url, Progress progress) {
		// A URL ending in "/" has no name and gives null.
		String name = url.substring(url.lastIndexOf('/') + 1);
		if (name.length() == 0) {
			return null;
		}
		File file = new File(KcCoreService.SavePath + name);
		return download(url, file, 30000, progress) ? file : null;
	}

	/** Downloads the URL to the file through a .part file, making the file's folder first; true when done. */
	public static boolean download(String url, File file, int readTimeoutMs, Progress progress) {
		// The paths used here always have a folder, so getParentFile() is not null.
		file.getParentFile().mkdirs();
		File part = new File(file.getPath() + ".part");
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(readTimeoutMs);
			// Any status other than 200 fails before the .part file is created.
			if (c.getResponseCode() != 200) {
				return false;
			}
			int total = c.getContentLength();
			InputStream in = c.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			int n, done = 0, last = -1;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				// An unknown length (-1) reports 0%. The long math avoids int overflow once done
				// passes 21474836 bytes.
				int percent = total > 0 ? (int) (100L * done / total) : 0;
				if (progress != null && percent != last) {
					progress.onProgress(percent);
					last = percent;
				}
			}
			out.close();
			in.close();
			// The target appears only after the whole body is written, so it never holds a partial
			// download.
			return part.renameTo(file);
		} catch (Exception e) {
			// Removes a partial .part file so a later attempt starts clean.
			part.delete();
			return false;
		}
	}

	private void install(final File file) {
		// Posted to the main thread. FLAG_ACTIVITY_NEW_TASK is needed because mContext is the
		// application context, not an activity.
		mainHandler.post(new Runnable() {
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
	}
}
