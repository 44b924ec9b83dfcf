/*
 * Applies download events to the task's progress bar on the Looper of the thread that built the
 * DownloadManager. Each message carries the DownloadItemHolder in obj, and optionally a size and
 * error text in its data bundle. The what code selects the event: 1 progress, -1 failure, -2
 * already downloaded, -3 missing install file, -4 failed open. Code 2, which installApk sends,
 * falls to default and changes nothing.
 */
package com.jalmetix.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class DownloadHandler extends Handler {
	final DownloadManager manager;

	DownloadHandler(DownloadManager downloadManager) {
		manager = downloadManager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(!Thread.currentThread().isInterrupted()){
			DownloadItemHolder task = (DownloadItemHolder)msg.obj;
			int size = msg.getData().getInt("size");
			String error = msg.getData().getString("error");
			switch(msg.what){
				case 1:
					if(task!=null&&task.getProgressBar()!=null){
						if(!task.getProgressBar().getText_label().equals("下载中"))
							task.getProgressBar().setProgress(size);
					}
					// A nonzero size at or above the bar's max marks completion. The bar switches
					// to the install state, the task's entries are removed from both
					// LocationHolder maps and the installer starts. With a max of 0, a size of 0
					// only shows the failure toast.
					if(size>=task.getProgressBar().getMax()&&size!=0){
						
						task.getProgressBar().setText_label("安装");
						task.getProgressBar().setProgress(0);
						task.getProgressBar().setText_percent("");
						task.getProgressBar().setText_percentSize("");
						task.getProgressBar().setShowImg(false);
						
						LocationHolder.downloadTasks.remove(task.getAdInfo().getAdId());
						LocationHolder.clickTimes.remove(task.getAdInfo().getAdId());
						
						if(task.getHeadLayout()!=null)task.getHeadLayout().setVisibility(View.VISIBLE);
						if(task.getBodyLayout()!=null)task.getBodyLayout().setVisibility(View.GONE);
						manager.installApk(task);
						
					}else if(size>=task.getProgressBar().getMax()&&size==0){
						Toast.makeText(task.getContext(), "文件下载失败[网络不稳定，文件不能下载]", Toast.LENGTH_LONG).show();
					}
					break;
				case -1:
					Toast.makeText(task.getContext(), error, Toast.LENGTH_LONG).show();
					/**清除下载记录**/
					LocationHolder.downloadTasks.remove(task.getAdInfo().getAdId());
					LocationHolder.clickTimes.remove(task.getAdInfo().getAdId());
					break;
				case -2:
					task.getProgressBar().setProgress(size);
					Toast.makeText(task.getContext(), error, Toast.LENGTH_LONG).show();
					break;
				case -3:
					task.getProgressBar().setText_label("下载");
					task.getProgressBar().setMax(0);
					task.getProgressBar().setProgress(0);
					task.getProgressBar().setText_percent("");
					task.getProgressBar().setText_percentSize("");
					task.getProgressBar().setShowImg(false);
					Toast.makeText(task.getContext(), error, Toast.LENGTH_LONG).show();
					break;
				case -4:
					task.getProgressBar().setMax(0);
					task.getProgressBar().setProgress(0);
					task.getProgressBar().setText_percent("");
					task.getProgressBar().setText_percentSize("");
					task.getProgressBar().setShowImg(false);
					manager.installApk(task);
					break;
				default:
					break;
			}
		}
	}
}
