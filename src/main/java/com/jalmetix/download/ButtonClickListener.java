/*
 * Handles a download item submitted to the DownloadManager queue. A paused item whose label is
 * neither 安装 nor 打开 is either started or, when it is already tracked, rebound to the new views. An
 * item labelled 安装 is routed to installApk and one labelled 打开 to openApp. Start requests share
 * two static maps in LocationHolder, both keyed by task key: clickTimes, used to debounce, and
 * downloadTasks, which holds the items in progress.
 */
package com.jalmetix.download;

import java.sql.Timestamp;

final class ButtonClickListener implements ObjectHandler {
	final DownloadManager manager;

	ButtonClickListener(DownloadManager downloadManager) {
		manager = downloadManager;
	}

	public void onRequest(Object task) {
		DownloadItemHolder downloaditem = (DownloadItemHolder)task;
		// Only a paused bar starts or rebinds a download. An unpaused bar whose label is neither
		// 安装 nor 打开 falls through both checks and nothing happens.
		if(downloaditem.getProgressBar().isPause()&&!downloaditem.getProgressBar().getText_label().equals("安装")&&!downloaditem.getProgressBar().getText_label().equals("打开")){
			if(LocationHolder.clickTimes!=null&&LocationHolder.clickTimes.size()>0){
				if(LocationHolder.clickTimes.containsKey(downloaditem.getTaskKey())){
					/**上次点击事件的时间**/
					Timestamp startTime = (Timestamp)LocationHolder.clickTimes.get(downloaditem.getTaskKey());
					Timestamp endTime = DateUtils.currentTimestamp();
					// This is the time in ms since the last accepted click. The stored time
					// changes only when a click is accepted, so clicks at 0, 1500 and 2500 ms give
					// 1500 (ignored) and then 2500 (accepted).
					long mistiming = endTime.getTime()-startTime.getTime();
					if(mistiming>2000L){
						LocationHolder.clickTimes.put(downloaditem.getTaskKey(), endTime);
						if(LocationHolder.downloadTasks!=null&&LocationHolder.downloadTasks.size()>0){
							if(LocationHolder.downloadTasks.containsKey(downloaditem.getTaskKey())){
								// The cached holder is the object the running download reports on.
								// Giving it the new context, code, label, bar and button makes
								// later progress messages update the newly bound widgets.
								DownloadItemHolder downloaditem_Caching = (DownloadItemHolder)LocationHolder.downloadTasks.get(downloaditem.getTaskKey());
								downloaditem_Caching.setContext(downloaditem.getContext());
								downloaditem_Caching.setCode(downloaditem.getCode());
								downloaditem_Caching.setLabel(downloaditem.getLabel());
								downloaditem.getProgressBar().setMax(downloaditem_Caching.getProgressBar().getMax());
								downloaditem.getProgressBar().setFileName(downloaditem_Caching.getProgressBar().getFileName());
								downloaditem.getProgressBar().setApppackagename(downloaditem_Caching.getProgressBar().getApppackagename());
								if(downloaditem_Caching.getProgressBar().isPause()){//暂停，继续
									downloaditem.getProgressBar().setText_label("暂停");
									downloaditem.getProgressBar().setPause(true);
									if(downloaditem.getButton()!=null){
										downloaditem.getButton().setText("暂停");
										downloaditem.getButton().setmId(4);
										downloaditem.getButton().setPause(true);
									}
								}else{
									downloaditem.getProgressBar().setText_label("继续");
									downloaditem.getProgressBar().setPause(false);
									if(downloaditem.getButton()!=null){
										downloaditem.getButton().setText("继续");
										downloaditem.getButton().setmId(3);
										downloaditem.getButton().setPause(false);
									}
								}
								
								downloaditem_Caching.setProgressBar(downloaditem.getProgressBar());
								if(downloaditem.getButton()!=null){
									downloaditem_Caching.setButton(downloaditem.getButton());
								}
							}else{
								LocationHolder.downloadTasks.put(downloaditem.getTaskKey(), downloaditem);
								manager.startDownload(downloaditem);
							}
						}else{
							LocationHolder.downloadTasks.put(downloaditem.getTaskKey(), downloaditem);
							manager.startDownload(downloaditem);
						}
					}
				}else{
					// On the first click for this key, its time is recorded, the item is tracked
					// and the download starts with no debounce check.
					LocationHolder.clickTimes.put(downloaditem.getTaskKey(), DateUtils.currentTimestamp());
					LocationHolder.downloadTasks.put(downloaditem.getTaskKey(), downloaditem);
					manager.startDownload(downloaditem);
				}
			}else{
				LocationHolder.clickTimes.put(downloaditem.getTaskKey(), DateUtils.currentTimestamp());
				LocationHolder.downloadTasks.put(downloaditem.getTaskKey(), downloaditem);
				manager.startDownload(downloaditem);
			}
			return;
		}
		
		if(downloaditem.getProgressBar().getText_label().equals("安装")){
			manager.installApk(downloaditem);
		}else if(downloaditem.getProgressBar().getText_label().equals("打开")){
			manager.openApp(downloaditem);
		}
	}
}
