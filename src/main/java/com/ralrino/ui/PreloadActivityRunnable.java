package com.ralrino.ui;

/**
 * Resumes item loading once a loaded page has been shown.
 */
class PreloadActivityRunnable implements Runnable {
	final ActivityListView owner;

	PreloadActivityRunnable(ActivityListView paramActivityListView) {
		this.owner = paramActivityListView;
	}

	@Override
	public void run() {
		this.owner.activityLoader.resume();
	}
}
