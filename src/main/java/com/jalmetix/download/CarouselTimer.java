/*
 * Runs one banner carousel on its own TimerController thread, named after the platform config id.
 * startTimer calls setTimer with -1 and the GalleryInfo, records the returned id in that info's
 * url field and registers the info in LocationHolder.galleries. stopTimer cancels by that id.
 */
package com.jalmetix.download;

import android.content.Context;

/**
 * 
 *	系统循环定时器
 *
 */
public class CarouselTimer {
	private String tag = "TimeTaskLB";
	private ResourceInflater logger = new ResourceInflater();
	/**TIMER线程**/
	private TimerController timerManager;
	private CarouselTickCallback callback;
	
	public CarouselTimer(Context context, String platformConfigId){
		timerManager = new TimerController("--商城横幅的轮播线程--"+platformConfigId,1);
		logger.log(tag, timerManager.getName()+"已经启动");
		callback = new CarouselTickCallback(this);
	}

	/***
	 * 启动定时器
	 */
    public String startTimer(Object obj,int looptime){
    	String timerId = timerManager.setTimer(looptime, -1, obj, callback);
    	logger.log(tag, "setTimer[id:"+timerId+",obj:"+obj+",time:"+looptime+"]");
    	((GalleryInfo)obj).setUrl(timerId);
    	LocationHolder.galleries.put(timerId,((GalleryInfo)obj));
    	return timerId;
	}
    
    /***
     * 关闭定时器
     */
    public void stopTimer(String id){ 
    	logger.log(tag, "killTimer[Id:"+id+"]");
    	timerManager.cancelTimer(id);
	}
}
