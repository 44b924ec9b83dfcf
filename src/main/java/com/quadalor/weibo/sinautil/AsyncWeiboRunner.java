/*
 * Runs a Weibo request on a fresh background thread and passes the response string to the
 * listener's onComplete, or a WeiboException to onError; both callbacks fire on that background
 * thread, not on the caller's.
 */
package com.quadalor.weibo.sinautil;

import android.content.Context;

import java.io.IOException;

public class AsyncWeiboRunner {

    private Weibo mWeibo;
    
    public AsyncWeiboRunner(Weibo weibo) {
        mWeibo = weibo;
    }

    public void request(
            final Context context, final String url, final WeiboParameters params,
            final String httpMethod, final RequestListener listener) {
        new Thread() {
            @Override public void run() {
                try {
                	// The token is read from the wrapped Weibo when the thread runs, not when
                	// request was called.
                	String response=mWeibo.request(context, url, params, httpMethod,mWeibo.getAccessToken());
                    listener.onComplete(response);
                } catch (WeiboException e) {
                    listener.onError(e);
                }
            }
        }.start();
    }

    public static interface RequestListener {
        public void onComplete(String response);
        public void onIOException(IOException e);
        public void onError(WeiboException e);
    }
}
