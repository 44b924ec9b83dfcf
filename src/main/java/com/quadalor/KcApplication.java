package com.quadalor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialer's Application (manifest android:name): keeps the live activities so that exit() can
 * close them all, and hands out the application context.
 */
public class KcApplication extends Application {
	private static KcApplication instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance and getContext return null until this line has run.
		instance = this;
		DfineAction.res = getResources();
		// Screens enter the list only through addActivity; this callback drops them once
		// destroyed, so the list never holds a dead screen.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityDestroyed(Activity activity) {
				synchronized (activities) {
					activities.remove(activity);
				}
			}
			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
		});
	}

	public static KcApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public void addActivity(Activity activity) {
		synchronized (activities) {
			if (!activities.contains(activity)) {
				activities.add(activity);
			}
		}
	}

	public int getActivitySize() {
		synchronized (activities) {
			return activities.size();
		}
	}

	/** Finishes every live activity, then ends the process. */
	public void exit() {
		List<Activity> all;
		synchronized (activities) {
			// The snapshot is taken and the list cleared under the lock. The finishing then walks
			// the copy, so the destroy callback's remove never touches the list being iterated.
			all = new ArrayList<Activity>(activities);
			activities.clear();
		}
		for (Activity a : all) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
		// The process is killed right after the finish requests, so those screens' onDestroy may
		// never run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
