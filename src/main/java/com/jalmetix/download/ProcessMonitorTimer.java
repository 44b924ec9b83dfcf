/*
 * Schedules app-open checks on its own TimerController thread. startTimer passes the object, the
 * given time and the value 1 to setTimer with a ProcessCheckCallback, and returns the id that
 * stopTimer cancels. ProcessCheckCallback creates a new instance for each follow-up check.
 */
package com.jalmetix.download;

import android.content.Context;

/**
 * 
 *	进程监控
 *
 */
public class ProcessMonitorTimer {
	ResourceInflater logger = new ResourceInflater();
	/**TIMER线程**/
	private TimerController timerManager;
	private String tag = "TimeTask";
	private ProcessCheckCallback callback;
	
	public ProcessMonitorTimer(Context context){
		timerManager = new TimerController("--监控apk打开线程--",1);
		logger.log(tag, timerManager.getName()+"已经启动");
		callback = new ProcessCheckCallback(this);
	}

	/***
	 * 启动定时器
	 */
    public String startTimer(Object obj,int looptime){
    	String timerId = timerManager.setTimer(looptime, 1, obj, callback);
    	logger.log(tag, "setTimer[obj:"+obj+",time:"+looptime+",id:"+timerId+"]");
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
