package com.jalmetix.download;

/**
 * Prepares the banner carousel: its GalleryInfo and timer go to the owner, and message 444 has
 * the UI thread start the timer.
 */
final class BannerScrollThread extends Thread {
	/** Milliseconds between two banners. */
	private static final int INTERVAL = 5000;
	final BannerStartTask task;

	BannerScrollThread(BannerStartTask task) {
		this.task = task;
	}

	public void run() {
		RecommendView owner = task.owner;
		GalleryInfo info = new GalleryInfo();
		info.setStatus(0);
		info.setTitle(task.slotId);
		info.setActivity(owner.activity);
		info.setHandler(owner.uiHandler);
		info.setGallery(task.gallery);
		info.setIndex(task.banners.size());
		info.setListener(new CarouselTimer(owner.activity, task.slotId));
		task.pendingList.add(info);
		owner.timer = info.getListener();
		owner.pendingItem = info;
		owner.pendingValue = INTERVAL;
		owner.uiHandler.sendEmptyMessage(444);
	}
}
