package com.ralrino.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The download of one game's APK, keyed by package name. States: 200 not downloaded, 201 waiting,
 * 202 downloading, 203 paused, 204 update available, 205 downloaded, 206 installed. The file is
 * fetched over HTTP and resumed with a Range request; listeners hear of every change on the main
 * thread; the record is kept in AppConf.db through AppDownloadDao.
 */
public class DownloadTask {
	public static final int NOT_DOWNLOADED = 200;
	public static final int WAITING = 201;
	public static final int DOWNLOADING = 202;
	public static final int PAUSED = 203;
	public static final int UPDATE = 204;
	public static final int DOWNLOADED = 205;
	public static final int INSTALLED = 206;

	public long appId;
	public String fileName;
	public long fileSize;
	public long downloadSize;
	public int percent;
	public String fileDirectory;
	public String filePath;
	// The views read status, the rest state: both always hold the same value.
	public int state = NOT_DOWNLOADED;
	public int status = NOT_DOWNLOADED;
	// Percent done (0 to 100), as downloadedSize of totalSize bytes.
	public int progress;
	public long downloadedSize;
	public long totalSize;
	public String url;
	public String packageName;
	public int versionCode;
	public String versionName;
	public String newVersion;
	public AppInfo appInfo;

	/**
	 * Guarded by its own lock; notifyListeners iterates a copy, so listeners may add or remove
	 * themselves while being told.
	 */
	private final List<DownloadListener> listeners = new ArrayList<DownloadListener>();
	/**
	 * The running download thread. A download goes on only while worker is its own thread, so
	 * clearing or replacing it makes that thread stop at its next buffer.
	 */
	private volatile Thread worker;
	/**
	 * Created once, on the first notification, and bound to the main looper, so posts from the
	 * worker run the listeners on the UI thread.
	 */
	private static Handler mainHandler;

	public void addListener(DownloadListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeListener(DownloadListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	// Downloads the APK (again from where it stopped).
	public synchronized void start(Context context) {
		// A second start while waiting or downloading does nothing; without a url nothing starts.
		if (state == WAITING || state == DOWNLOADING || url == null) {
			return;
		}
		// The worker keeps only the application context, so no activity is held for the length of
		// the download.
		final Context ctx = context.getApplicationContext();
		prepareFile(ctx);
		// WAITING is set before the thread starts, so a repeated start before then returns at the
		// check above.
		setState(ctx, WAITING);
		worker = new Thread() {
			public void run() {
				download(ctx, this);
			}
		};
		worker.start();
	}

	public synchronized void pause(Context context) {
		if (state == WAITING || state == DOWNLOADING) {
			// The partial file is kept, so the next start resumes from its length.
			worker = null;
			setState(context.getApplicationContext(), PAUSED);
		}
	}

	// Stops the download, removes the file and the record; the app shows as not downloaded again.
	public synchronized void delete(Context context) {
		Context ctx = context.getApplicationContext();
		// A running thread sees worker cleared and stops at its next buffer.
		worker = null;
		if (filePath != null) {
			new File(filePath).delete();
		}
		AppDownloadDao.deleteByColumns(ctx, new String[] { "packageName" }, new String[] { packageName });
		downloadedSize = downloadSize = 0;
		progress = percent = 0;
		state = status = NOT_DOWNLOADED;
		AppManager.getInstance().refreshState(ctx, this);
		notifyListeners();
	}

	public void install(Context context) {
		if (filePath == null || !new File(filePath).exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		// NEW_TASK lets this be called with a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void open(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	// Starts the download unless it runs already or the app is downloaded or installed.
	public void attach(Context context) {
		// WAITING, DOWNLOADING, DOWNLOADED and INSTALLED are left as they are.
		if (state == NOT_DOWNLOADED || state == UPDATE || state == PAUSED) {
			start(context);
		}
	}

	// True while the installed app is still on the device.
	public boolean isReady(Activity activity) {
		return installedInfo(activity) != null;
	}

	PackageInfo installedInfo(Context context) {
		// Any failure, including a package that is not installed, gives null.
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
			return null;
		}
	}

	private void prepareFile(Context ctx) {
		if (fileDirectory == null) {
			// External app storage is preferred; when it is unavailable, the file goes to internal
			// storage.
			File dir = ctx.getExternalFilesDir("download");
			if (dir == null) {
				dir = new File(ctx.getFilesDir(), "download");
			}
			dir.mkdirs();
			fileDirectory = dir.getAbsolutePath();
		}
		if (fileName == null) {
			// The default name comes from the package, e.g. com.example.game gives
			// com.example.game.apk.
			fileName = packageName + ".apk";
		}
		filePath = new File(fileDirectory, fileName).getAbsolutePath();
	}

	private void download(Context ctx, Thread self) {
		HttpURLConnection conn = null;
		try {
			File file = new File(filePath);
			// The bytes already on disk set the resume offset, e.g. 3000000 bytes ask for
			// bytes=3000000-.
			long done = file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("User-Agent", "jzad_sdk_android");
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				// A 200 reply sends the whole file, so the offset resets to 0 and the file is cut
				// to 0 below.
				done = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				// Any other code ends in PAUSED through the catch below.
				throw new java.io.IOException("HTTP " + code);
			}
			long length = conn.getContentLength();
			synchronized (this) {
				// A pause or delete during the connect drops this run and leaves the state alone.
				if (worker != self) {
					return;
				}
				// Content-Length covers only the rest, so the offset is added, e.g. 3000000 done
				// and 2000000 left gives 5000000. An unknown length (-1) gives 0, and progress
				// then stays 0.
				totalSize = fileSize = length < 0 ? 0 : done + length;
				setProgressBytes(done);
				setState(ctx, DOWNLOADING);
			}
			InputStream in = conn.getInputStream();
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			try {
				// Cutting the file to the offset drops stale bytes when the server restarted at 0.
				out.setLength(done);
				out.seek(done);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (worker != self) {
						return;
					}
					out.write(buffer, 0, n);
					done += n;
					// Listeners are told only when the whole percent changes, at most 101 times,
					// not for every 8 KB block.
					int before = progress;
					setProgressBytes(done);
					if (progress != before) {
						notifyListeners();
					}
				}
			} finally {
				out.close();
				in.close();
			}
			synchronized (this) {
				// Only a thread that is still current may mark the download done; a paused or
				// deleted task keeps its state.
				if (worker == self) {
					worker = null;
					// The bytes actually read become the size, so the size is right even when
					// Content-Length was unknown.
					totalSize = fileSize = done;
					setProgressBytes(done);
					setState(ctx, DOWNLOADED);
				}
			}
		} catch (Exception e) {
			// Any failure, such as a 20-second timeout, leaves the task PAUSED with its partial
			// file kept for a resume.
			e.printStackTrace();
			synchronized (this) {
				if (worker == self) {
					worker = null;
					setState(ctx, PAUSED);
				}
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void setProgressBytes(long done) {
		downloadedSize = downloadSize = done;
		// Long arithmetic before the division keeps large files exact, e.g. 2500000 of 5000000
		// gives 50.
		progress = percent = totalSize > 0 ? (int) (done * 100 / totalSize) : 0;
	}

	// Sets and keeps the state, and tells the listeners.
	synchronized void setState(Context ctx, int newState) {
		// Every state change rewrites the record: the old row is deleted and the task is inserted
		// again.
		state = status = newState;
		AppDownloadDao.deleteByColumns(ctx, new String[] { "packageName" }, new String[] { packageName });
		AppDownloadDao.insertDownload(ctx, this);
		notifyListeners();
	}

	void notifyListeners() {
		synchronized (DownloadTask.class) {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
		}
		mainHandler.post(new Runnable() {
			public void run() {
				List<DownloadListener> copy;
				synchronized (listeners) {
					copy = new ArrayList<DownloadListener>(listeners);
				}
				for (DownloadListener listener : copy) {
					// progress is read when the post runs, so it may be newer than it was when
					// notifyListeners was called.
					listener.onProgressChanged(DownloadTask.this, progress);
				}
			}
		});
	}
}
