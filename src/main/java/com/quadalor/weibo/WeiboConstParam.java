/*
 * Shared constants for weibo binding and sharing: integer mode codes, intent action strings for
 * broadcasts and service requests, short platform name tags, and credential and permission
 * settings.
 */
package com.quadalor.weibo;

public interface WeiboConstParam {
	/**
	 * WEIBO_BIND and WEIBO_FX are distinct codes 0 and 1, and code comparing against them relies
	 * on the two staying different.
	 */
	int WEIBO_BIND = 0;
	int WEIBO_FX = 1;
	
	// 和imservice交互时的go的endpoint 
	String WEIBO_ACTION_BROAD = "android.intent.action.WEIBO_BIND";
	String QZONE_WEIBO_ACTION_BROAD = "android.intent.action.WEIBO_BIND_Qzone";
	String TENCENT_WEIBO_ACTION_BROAD = "android.intent.action.WEIBO_BIND_TENCENT";
	/**
	 * Paired success and failure actions let a receiver tell the outcome from the action alone.
	 */
	String QZONE_WEIBO_ACTION_SEND_SUC = "android.intent.action.QZONE_SEND_SUC"; // 分享到Qzone成功广播
	String QZONE_WEIBO_ACTION_SEND_FAL = "android.intent.action.QZONE_SEND_FAL"; // 分享到Qzone失败广播
	String TENCENT_WEIBO_ACTION_SEND_SUC = "android.intent.action.TENCENT_SEND_SUC"; // 分享到腾讯微博成功广播
	String TENCENT_WEIBO_ACTION_SEND_FAL = "android.intent.action.TENCENT_SEND_FAL"; // 分享到腾讯微博失败广播

	// 和weiboService 交互的go的endpoint
	String WEIBO = "com.guoling.intent.action.WEIBO";
	String SHARE_WEIBO = "com.guoling.intent.action.SHARE_WEIBO";
	String SHARE_WEIBO_WEBVIEW = "com.guoling.intent.action.SHARE_WEIBO_webView";
	String SINA_WEIBO_BIND = "com.guoling.intent.action.SINA_WEIBO";
	String WEIBO_ACTION_DISAPPEAR = "android.intent.action.WEIBO_DISAPPEAR";// 分享成功时在webview中发出此广播，action消失

	String SINA_NAME = "sina";
	String TX_WEIBO = "txwb";
	String SINA_WEIBO = "weibo";
	String QZ_WEIBO = "qzone";
	
	String SINA_CONSUMER_KEY = "YOUR_SINA_CONSUMER_KEY";
	String SINA_CONSUMER_SECRET = "YOUR_SINA_CONSUMER_SECRET";
	String TENCENT_APPID = "YOUR_TENCENT_APPID";
	String TENCENT_SECRET = "YOUR_TENCENT_SECRET";
	String TENCENT_CALLBACK = "tencentauth://auth.qq.com";
	/**
	 * Kept as one comma-separated string of permission names with no spaces.
	 */
	String TENCENT_SCOPE = "get_user_info,get_user_profile,get_simple_userinfo,add_share,add_topic,add_t,add_pic_t,add_idol";
	String WEIXIN_APPID = "YOUR_WEIXIN_APPID"; 
}
