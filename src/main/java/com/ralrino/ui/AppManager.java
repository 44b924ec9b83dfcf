package com.ralrino.ui;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the download tasks, one per package name. It loads the kept download records once,
 * and marks each app as installed or as having an update by asking the package manager.
 */
public class AppManager {
	private static AppManager instance;

	/**
	 * Keyed by package name, or by getAppId when an app has no package name (see getTask).
	 */
	private final Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
	private Context context;
	private boolean loaded;

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	// Loads the kept downloads on the first call; with checkInstalled every task's installed
	// state is looked up again.
	public synchronized void init(Context ctx, boolean checkInstalled) {
		// Keeps the application context, so the singleton never holds an Activity.
		context = ctx.getApplicationContext();
		if (!loaded) {
			loaded = true;
			AppDataStore store = AppDataStore.getInstance(context);
			// Every integer from WAITING to INSTALLED is queried, so records in a state outside
			// that range are never loaded.
			for (int state = DownloadTask.WAITING; state <= DownloadTask.INSTALLED; state++) {
				List found = AppDownloadDao.findDownloads(context, new String[] { "state" },
						new String[] { String.valueOf(state) });
				for (Object o : found) {
					DownloadTask task = (DownloadTask) o;
					// A download cut off by the end of the process continues only when asked.
					if (task.state == DownloadTask.WAITING || task.state == DownloadTask.DOWNLOADING) {
						task.state = DownloadTask.PAUSED;
					}
					task.status = task.state;
					task.totalSize = task.fileSize;
					task.downloadedSize = task.downloadSize;
					task.progress = task.percent;
					task.filePath = new File(task.fileDirectory, task.fileName).getAbsolutePath();
					task.appInfo = store.getDmData(task.packageName);
					if (task.appInfo != null) {
						// The kept app data's getAppId replaces the stored url when present.
						task.url = task.appInfo.getAppId() != null ? task.appInfo.getAppId() : task.url;
						task.versionName = task.newVersion = task.appInfo.getThumbnail();
					}
					// States are queried in ascending order, so for a package stored twice the
					// record in the higher state wins.
					tasks.put(task.packageName, task);
				}
			}
		}
		if (checkInstalled) {
			for (DownloadTask task : tasks.values()) {
				refreshState(context, task);
			}
		}
	}

	// The task of a listed app, made on first sight.
	public synchronized DownloadTask getTask(AppInfo app) {
		String key = app.getPackageName() != null ? app.getPackageName() : app.getAppId();
		DownloadTask task = tasks.get(key);
		if (task == null) {
			task = new DownloadTask();
			task.packageName = key;
			try {
				// A null or non-numeric game name leaves appId at 0.
				task.appId = Long.parseLong(app.getGameName());
			} catch (Exception e) {
				task.appId = 0;
			}
			tasks.put(key, task);
		}
		// Waiting, downloading, paused and downloaded tasks keep their stored app info and url.
		if (task.appInfo == null || task.state == DownloadTask.NOT_DOWNLOADED
				|| task.state == DownloadTask.UPDATE || task.state == DownloadTask.INSTALLED) {
			task.appInfo = app;
			task.url = app.getAppId();
			// The long is narrowed to int, keeping only its low 32 bits.
			task.versionCode = (int) app.getCreateTime();
			task.versionName = task.newVersion = app.getThumbnail();
		}
		// Falls back to SdkConfig.appContext before init; with neither, the state is not
		// refreshed.
		Context ctx = context != null ? context : SdkConfig.appContext;
		if (ctx != null) {
			refreshState(ctx, task);
		}
		return task;
	}

	// Installed apps are 206, or 204 when the store has a newer version code; an app that is no
	// longer installed falls back to downloaded (file present) or not downloaded.
	void refreshState(Context ctx, DownloadTask task) {
		int state = task.state;
		// Active and paused downloads are never overwritten from the package manager.
		if (state == DownloadTask.WAITING || state == DownloadTask.DOWNLOADING
				|| state == DownloadTask.PAUSED) {
			return;
		}
		PackageInfo installed = task.installedInfo(ctx);
		if (installed != null) {
			// Example: installed versionCode 5 and store versionCode 6 give UPDATE.
			state = installed.versionCode < task.versionCode ? DownloadTask.UPDATE : DownloadTask.INSTALLED;
		} else if (task.filePath != null && new File(task.filePath).exists()
				&& task.totalSize > 0 && task.downloadedSize == task.totalSize) {
			state = DownloadTask.DOWNLOADED;
		} else {
			state = DownloadTask.NOT_DOWNLOADED;
		}
		if (state != task.state) {
			task.state = task.status = state;
			// Listeners hear only actual changes.
			task.notifyListeners();
		}
	}

	// Leaving the game center: running downloads stop (they can be resumed later).
	public synchronized void exit(Context ctx) {
		for (DownloadTask task : tasks.values()) {
			task.pause(ctx);
		}
	}

	/**
	 * Both bounds are inclusive.
	 */
	private synchronized List<DownloadTask> inStates(int first, int last) {
		List<DownloadTask> list = new ArrayList<DownloadTask>();
		for (DownloadTask task : tasks.values()) {
			if (task.state >= first && task.state <= last) {
				list.add(task);
			}
		}
		return list;
	}

	public List<DownloadTask> getDownloadingTasks() {
		return inStates(DownloadTask.WAITING, DownloadTask.DOWNLOADING);
	}

	public List<DownloadTask> getPausedTasks() {
		return inStates(DownloadTask.PAUSED, DownloadTask.PAUSED);
	}

	public List<DownloadTask> getUpdateTasks() {
		return inStates(DownloadTask.UPDATE, DownloadTask.UPDATE);
	}

	public List<DownloadTask> getCompletedTasks() {
		return inStates(DownloadTask.DOWNLOADED, DownloadTask.DOWNLOADED);
	}

	public synchronized Map<String, DownloadTask> getDownloadMap() {
		// A copy, so callers can iterate without the lock; the tasks inside are still shared.
		return new HashMap<String, DownloadTask>(tasks);
	}
}
