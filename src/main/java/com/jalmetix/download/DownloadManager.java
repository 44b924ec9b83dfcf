/*
 * Runs downloads on a ControllerThread queue. addTask submits a DownloadItemHolder, which the
 * registered ButtonClickListener turns into a call to startDownload, installApk or openApp.
 * Outcomes are sent as Messages to the DownloadHandler field, which updates the progress bar,
 * shows toasts and clears the LocationHolder tracking maps. Progress during a transfer reaches the
 * same handler through DownloadProgressListener.
 */
package com.jalmetix.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

public class DownloadManager{
    
	private ResourceInflater logger = new ResourceInflater();
    private String tag = "MulThreadDownloader";
    /**下载队列**/
    private ControllerThread downloadQueue;
     
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager, so
     * construction must happen on a thread that has one.
     */
    Handler handler = new DownloadHandler(this);
	
	/***
	 * 下载管理器创建
	 * @param linenum  下载队列链接数
	 */
	public DownloadManager(int linenum){
		downloadQueue = new ControllerThread("下载线程",linenum);
		downloadQueue.register(DownloadItemHolder.class,new ButtonClickListener(this));
		downloadQueue.start();
		logger.log(tag, downloadQueue.getName()+"下载已经启动");
	}
	
	public void addTask(DownloadItemHolder task){
		downloadQueue.submit(task);
	}
	
	/***
	 * 安装apk
	 */
	public void installApk(final DownloadItemHolder task){
		String filename = task.getAdInfo().getFileName();
		if(!StringChecker.isNonNullText(filename))
			filename = task.getProgressBar().getFileName();
		
		// The name only has to contain .apk and resolve inside the download directory. Anything
		// else is reported with code -1.
		if(StringChecker.isNonNullText(filename)&&filename.lastIndexOf(".apk")!=-1&&isInDownloadDir(filename)){
			final File apkfile = new File(logger.getDownloadDir(), filename);
			if(apkfile.isFile()){
				Uri uri = Uri.fromFile(apkfile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				
				// Integer.parseInt runs outside the try, so a value that is not a valid int ends
				// the method before the installer starts.
				int requestId = Integer.parseInt(task.getAdInfo().getRequestId()+task.getCode()); 
				try{
					((Activity)task.getContext()).startActivityForResult(intent, requestId);
				}catch(Exception e){
					e.printStackTrace();
					task.getContext().startActivity(intent);
				}
				
				Message message = new Message();
				message.what = 2;
				message.obj = task;
				handler.sendMessage(message);
			}else{
				new AdDataStore(task.getContext()).removeRecord(task.getTaskKey());
				Message message = new Message();
				message.what = -3;
				message.obj = task;
				message.getData().putString("error", "安装错误，安装文件不存在或格式错误，请重新下载!");
				handler.sendMessage(message);
			}
		}else{
			Message message = new Message();
			message.what = -1;
			message.obj = task;
			message.getData().putString("error", "不符合安装格式的文件!");
			handler.sendMessage(message);
		}
	}

	/**
	 * Compares canonical paths so that ../ segments cannot leave the download directory. With base
	 * /sd/dl the prefix is /sd/dl/: a.apk gives /sd/dl/a.apk and passes, while ../a.apk gives
	 * /sd/a.apk and fails. The added separator keeps /sd/dl2 from matching, and an IOException
	 * counts as outside.
	 */
	private boolean isInDownloadDir(String filename){
		try{
			String base = new File(logger.getDownloadDir(), "").getCanonicalPath();
			String path = new File(logger.getDownloadDir(), filename).getCanonicalPath();
			String prefix = base.endsWith(File.separator)?base:base+File.separator;
			return path.startsWith(prefix);
		}catch(IOException e){
			return false;
		}
	}

	/***
	 * 打开应用程序
	 */
	public void openApp(final DownloadItemHolder task){
		try{
			String adPackagename = task.getAdInfo().getPackageName();
			String packagename = (StringChecker.isNonNullText(adPackagename)?adPackagename:task.getProgressBar().getApppackagename());
			Intent openintent = new Intent();
			// getLaunchIntentForPackage returns null for a package that has no launch activity.
			// Any exception in this block is reported as -4, which clears the bar and calls
			// installApk.
			openintent = task.getContext().getPackageManager().getLaunchIntentForPackage(packagename);
			task.getContext().startActivity(openintent);
		}catch(Exception e){
			Message message = new Message();
			message.what = -4;
			message.obj = task;
			message.getData().putString("error", "打开错误，应用未安装或安装错误，请重新安装!");
			handler.sendMessage(message);
		}
	}
    
	
	/***
	 * 开始下载
	 */
	public void startDownload(final DownloadItemHolder task){
		
	    // The unit of getFreeSpace is set by ResourceInflater; at 10 or below no download is tried.
	    if(logger.getFreeSpace()>10){
			try{
				FileDownloader loader = new FileDownloader(task);
				// Max is set from the content length before the validity check, so it changes even
				// when the -1 branch follows.
				task.getProgressBar().setMax(loader.getContentLength());
				if (loader.isValid()) {
					if(!loader.hasSavedProgress()){//判断文件是否已经下载
						//开始下载
						loader.start(handler,task,new DownloadProgressListener(this,task));
					}else{
						Message message = new Message();
						message.what = -2;
						message.obj = task;
						message.getData().putInt("size", loader.getContentLength());
						message.getData().putString("error", "文件已经下载");
						handler.sendMessage(message);
					}
				}else{
					Message message = new Message();
					message.what = -1;
					message.obj = task;
					message.getData().putString("error", "网络不稳定，文件不能下载");
					handler.sendMessage(message);
				}
			}catch(Exception e){
				Message message = new Message();
				message.what = -1;
				message.obj = task;
				message.getData().putString("error", "文件下载失败[网络不稳定，文件不能下载]");
				handler.sendMessage(message);
			}
		}else{
			Message message = new Message();
			message.what = -1;
			message.obj = task;
			message.getData().putString("error", "无sd卡或sd剩余空间不足");
			handler.sendMessage(message);
		}
	}

}
