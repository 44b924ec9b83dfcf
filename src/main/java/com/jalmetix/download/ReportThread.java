package com.jalmetix.download;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a single report for the finished download. Looper.prepare lets sendReports use a Handler
 * on this thread; the looper is quit before Looper.loop, so the thread ends afterwards.
 */
final class ReportThread extends Thread {
	final FileDownloader owner;
	final String key;
	final DownloadItemHolder item;

	ReportThread(FileDownloader owner, String key,
			DownloadItemHolder item) {
		this.owner = owner;
		this.key = key;
		this.item = item;
	}

	@Override
	public void run() {
		Looper.prepare();
		List list = new ArrayList();
		ReportItem reportItem = new ReportItem();
		reportItem.setUrl(key);
		reportItem.setType("1");
		reportItem.setReqId(item.getAdInfo().getCampaignId());
		reportItem.setAdId(item.getAdInfo().getCreativeId());
		reportItem.setMenuId(item.getAdInfo().getSlotId());
		list.add(reportItem);
		owner.logger.sendClickReports(item.getContext(), list);
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
