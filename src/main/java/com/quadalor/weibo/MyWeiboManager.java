/*
 * Process-wide holder for a weibo client: the first getInstance call with app key, secret and
 * redirect URL configures the Weibo object and sets the OAuth2 header on NetworkUtilities, and
 * later calls return that same holder. It builds the authorize URL for the token flow, takes the
 * resulting AccessToken through setAccessToaken, and with that token posts statuses asynchronously
 * or follows an account synchronously.
 */
package com.quadalor.weibo;

import android.content.Context;

import com.quadalor.KcApplication;
import com.quadalor.weibo.sinautil.AccessToken;
import com.quadalor.weibo.sinautil.AsyncWeiboRunner;
import com.quadalor.weibo.sinautil.NetworkUtilities;
import com.quadalor.weibo.sinautil.Oauth2AccessTokenHeader;
import com.quadalor.weibo.sinautil.Weibo;
import com.quadalor.weibo.sinautil.WeiboException;
import com.quadalor.weibo.sinautil.WeiboParameters;
import com.normetix.R;

import java.io.IOException;
import java.net.MalformedURLException;

public class MyWeiboManager {
    
	private static MyWeiboManager mWeiboManager;

    private Weibo mWeibo;
    private String mAppkey;
    private String mRedictUrl;
    private Context context;
    
    /**
     * Arguments count only on the first call; later calls return the existing instance and ignore
     * them.
     */
    public static MyWeiboManager getInstance(String appkey, String secret,
            String redictUrl) {
        if (mWeiboManager == null) {
            mWeiboManager = new MyWeiboManager(appkey, secret, redictUrl);
            return mWeiboManager;
        } else {
            return mWeiboManager;
        }
    }
    
    /**
     * Returns null until the three-argument getInstance has run.
     */
    public static MyWeiboManager getInstance() {
        return mWeiboManager;
    }

	private MyWeiboManager(String appkey, String secret, String redictUrl) {
        context = KcApplication.getContext();
        mWeibo = Weibo.getInstance();
        mWeibo.setupConsumerConfig(appkey, secret);
        mWeibo.setRedirectUrl(redictUrl);
        
        NetworkUtilities.getInstance().setAuthorization(
                new Oauth2AccessTokenHeader());
        mAppkey = appkey;
        mRedictUrl = redictUrl;
        NetworkUtilities.getInstance().setAuthorization(
                new Oauth2AccessTokenHeader());
    }
    
    public String getRedictUrl() {
        return mRedictUrl;
    }
    
    public String getAppKey() {
        return mAppkey;
    }
    
    public boolean isSessionValid() {
        return mWeibo.isSessionValid();
    }
    
    /**
     * response_type token asks for the access token to come back on the redirect URL rather than a
     * code; a still-valid token is added as access_token. NetworkUtilities encodes the parameters
     * into the query appended to Weibo.URL_OAUTH2_ACCESS_AUTHORIZE.
     */
    public String getAuthoUrl() {
        // 认证地址
        WeiboParameters parameters = new WeiboParameters();
        parameters.add("client_id", Weibo.getKey());
        
        parameters.add("response_type", "token");
        parameters.add("redirect_uri", mWeibo.getRedirectUrl());
        parameters.add("display", "mobile");
        parameters.add("scope","friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
        if (mWeibo.isSessionValid()) {
            parameters.add("access_token", mWeibo.getAccessToken().getToken());
        }
        String url = Weibo.URL_OAUTH2_ACCESS_AUTHORIZE
                + "?"
                + NetworkUtilities.getInstance().encodeUrl(
                        parameters);
        return url;
    }
    
    public void setAccessToaken(AccessToken accessToken) {
    	mWeibo.setAccessToken(accessToken);
    }
    
    /**
     * The POST runs through AsyncWeiboRunner, so the server reply reaches listener; the returned
     * string is always empty.
     */
    public String update(String content,AsyncWeiboRunner.RequestListener listener)
            throws MalformedURLException, IOException, WeiboException {
        WeiboParameters bundle = new WeiboParameters();
        bundle.add("source", getAppKey());
        bundle.add("status", content);
        String rlt = "";
        String url = Weibo.SERVER;
        url += "statuses/update.json";
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(mWeibo);
        weiboRunner.request(context, url, bundle,
                "POST", listener);
        return rlt;
    }
    
    /**
     * 关注本产品的官方微博
     * @return 返回json格式的结果，失败时为null
     */
    public String friendShips() {
    	
    	WeiboParameters bundle = new WeiboParameters();
    	bundle.add("source", mAppkey);
    	// The screen name is the product string followed directly by the network_phone string.
    	bundle.add("screen_name", context.getResources().getString(R.string.product) + context.getResources().getString(R.string.network_phone));
    	String url = Weibo.SERVER + "friendships/create.json";   	
    	String resp = null; 

    	try {
    		// Blocks until the reply arrives and uses the token last set through setAccessToaken;
    		// only WeiboException is caught here.
    		resp = mWeibo.request(context, url, bundle, "POST", mWeibo.getAccessToken());
		} catch (WeiboException e) {
			e.printStackTrace();
		}
    	return resp;
    }
}
