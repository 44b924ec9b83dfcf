package com.jalmetix.common.bean;

import android.content.Context;

import com.jalmetix.download.LocationHolder;
import com.jalmetix.download.PushScheduler;

public class JZADBase {
	private String appid;
	private String username;
	private String key;

	

	/**
	 * 保存用户名、密钥和应用ID，并同步到全局配置
	 * @param userName 用户名
	 * @param key 密钥
	 * @param appid 应用ID
	 */
	public JZADBase(String userName, String key, String appid) {
		this.appid = appid;
		this.key = key;
		this.username = userName;
		LocationHolder.appid = appid;
		LocationHolder.key = key;
		LocationHolder.username = userName;
	}
	
	public JZADBase() {
		
	}

	public String getAppid() {
		return appid;
	}

	public String getM() {
		return key;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * 启动推送任务
	 * @param context 上下文
	 */
	public void initPush(Context context){
		PushScheduler scheduler = new PushScheduler(context);
		scheduler.startPush();
	}
	
	public void setAppid(String appid) {
		this.appid = appid;
		LocationHolder.appid = appid;
	}

	public void setM(String key) {
		this.key = key;
		LocationHolder.key = key;
	}

	public void setUsername(String username) {
		this.username = username;
		LocationHolder.username = username;
	}
}
