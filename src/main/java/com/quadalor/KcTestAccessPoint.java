/*
 * Runs on its own thread to find a server address that answers the update request, and records the
 * outcome for later checks. It first tries the current address. If that fails, it downloads an
 * address list, pings each host, and sorts the hosts by packet loss and then by average round-trip
 * time. It then retries the update against each host in that order. The result is kept in the
 * stored jkey_testaccesspointstate value, which isCurrentNetworkAvailable reads to decide whether
 * to show the network-error dialog.
 */
package com.quadalor;

import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import org.json.JSONException;
import org.json.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.PingData;
import com.normetix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class KcTestAccessPoint extends Thread{

	public static char MSG_NONETWORK = 100;//没有网络连接
	public static char MSG_NOLINKNETWORK = 200;//连接不上
	public static char MSG_CONVERTNETWORK = 300;//切换接入点

	/**
	 * Cleared before each update request and tested straight after it returns, so only a success
	 * flagged during that call counts.
	 */
	public static boolean isRequestSuccess = false;

	/**
	 * Starts as the address list bundled in resources, and is replaced by the downloaded list when
	 * that download parses.
	 */
	private String [] addr_urls =  DfineAction.res.getStringArray(R.array.url_and_ports);
	private Context mContext;

	public KcTestAccessPoint(Context context) {
		this.mContext = context;
	}

	@Override
	public void run() {
		super.run();
		// Reset to 0 first so a result from an earlier run doesn't linger; 0 is the value
		// isCurrentNetworkAvailable treats as no error.
		KcUserConfig.setData(mContext,"jkey_testaccesspointstate",0);
		
		if (KcNetWorkTools.isNetworkAvailable(mContext) == false) {
			KcUserConfig.setData(mContext,"jkey_testaccesspointstate",MSG_NONETWORK);
			try {
				Thread.sleep(2100);
			} catch (InterruptedException e) {}
			// FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an Activity.
			Intent intent = new Intent(mContext,KcDialogActivity.class);
			intent.putExtra("NetworkError", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}else{
			
			isRequestSuccess = false;
			Hashtable<String, String> appParams = new Hashtable<String, String>();
			appParams.put("package_name", mContext.getPackageName());
			appParams.put("netmode", KcNetWorkTools.getNetMode(mContext));
			KcCoreService.requstUpdate(mContext, "config/update", appParams, "com.quadalor.action.upgrade", "auto");
			if (!isRequestSuccess) {
				//获取地址列表
				String addr_url = "http://addr.example/addrok.html";
				JSONObject jsonObject = KcHttpTools.getInstance(mContext).doGetMethod(addr_url, KcNetWorkTools.isNetworkAvailable(mContext));
				if (jsonObject != null) {
					try {
						addr_urls = jsonObject.getString("ipaddr").trim().split(",");
						for (int i = 0; i < addr_urls.length; i++) {
							if (!addr_urls[i].contains("http://")) {
								addr_urls[i] = "http://"+ addr_urls[i];
							}
							CustomLog.i("ports","port"+i+":"+addr_urls[i]);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				//對這些地址做順序處理
				int i = 0;
				List<PingData> pingdata = new ArrayList<PingData>();
				System.out.println("==检测本"+addr_urls.length);
				while (i < addr_urls.length) {
					String uriandport = addr_urls[i].replace("http://", "").trim();
					// Keeps only the host: the scheme is stripped and everything from the first
					// colon on, the port, is dropped before pinging.
					String url_arr = uriandport.substring(0,uriandport.indexOf(":")).trim();
					System.out.println("==检测本"+addr_urls[i]);
					String pingResult = PingData.ping((url_arr));
					// A null or empty result skips the address, so it never enters the sorted
					// list.
					if(pingResult==null || pingResult.length()==0){//丢包
						i++;
						continue;
					}
					int idx = pingResult.indexOf("% packet loss");
					// Reads the two characters before "% packet loss": for ", 25% packet loss"
					// that is "25", and for " 0% packet loss" it is " 0", which becomes 0 once
					// spaces and commas are removed.
					int lossChance =Integer.parseInt(pingResult.substring(idx-2,idx).replaceAll(" ", "").replaceAll(",", ""));
					String temp_str = pingResult.substring(pingResult.indexOf("min/avg/max/mdev = ")+19, pingResult.length()-1);
					// Takes the text after "min/avg/max/mdev = " without its last character and
					// uses the second slash field, so "= 20.1/25.3/30.2/3.1 ms" gives 25.3.
					float tempAvg = Float.parseFloat(temp_str.replaceAll(" ", "").split("/")[1]);
					pingdata.add(new PingData(url_arr, lossChance, tempAvg,addr_urls[i]));
					
					// Every host that answers is stored and set on the HTTP client as it is
					// reached, so after the loop both hold the last one pinged until the retries
					// below change them.
					KcUserConfig.setData(mContext,"jkey_url_port", addr_urls[i]);
					KcHttpTools.getInstance(mContext).setUrl_and_port(addr_urls[i]);
					
					i++;
				}
				//排序一下結果
				Collections.sort(pingdata,new Comparator<PingData>(){
					@Override
					public int compare(PingData date1, PingData date2) {
						int result = date1.getLoss_chance() - date2.getLoss_chance();
						if (result == 0) {
							float sub = date1.getAvg_time() - date2.getAvg_time();
							if (sub == 0) {
								result = 0;
							}else{
								if (sub > 0) {
									result = 1;
								}else{
									result = -1;
								}
							}
						}
						return result;
					}
				});
				
				Iterator<PingData> iterator = pingdata.iterator();
				while (iterator.hasNext()) {
					PingData pingData = iterator.next();
					// The first candidate whose update request succeeds is saved as jkey_url_port,
					// then the app config is requested with the stored default flag and the thread
					// ends.
					KcHttpTools.getInstance(mContext).setUrl_and_port(pingData.getUrl_and_port());
					isRequestSuccess = false;
					appParams.put("package_name", mContext.getPackageName());
					appParams.put("netmode", KcNetWorkTools.getNetMode(mContext));
					KcCoreService.requstUpdate(mContext, "config/update", appParams, "com.quadalor.action.upgrade", "auto");
					if (isRequestSuccess) {
						KcUserConfig.setData(mContext,"jkey_url_port", pingData.getUrl_and_port());
						appParams.clear();
						appParams.put("flag", KcUserConfig.getDataString(mContext,"APPSERVER_DEFAULT_CONFIG"));
						KcCoreService.requstConfigAppMethod(mContext, "config/app", appParams, "auto");
						return;
					}
				}
				
				// Reached when no pinged host succeeded or none answered: the state becomes
				// MSG_CONVERTNETWORK and the stored address falls back to the bundled default.
				KcUserConfig.setData(mContext,"jkey_testaccesspointstate",MSG_CONVERTNETWORK);
				KcUserConfig.setData(mContext, "jkey_url_port", DfineAction.res.getString(R.string.uri_and_port));
			}
			else{
				// The current address already worked, so only the app config request is needed.
				appParams.clear();
				appParams.put("flag", KcUserConfig.getDataString(mContext,"APPSERVER_DEFAULT_CONFIG"));
				KcCoreService.requstConfigAppMethod(mContext, "config/app", appParams, "auto");
			}
		}
	}
	
	/**
	 * 返回和Ping测试后的结果  true可以用false不可用，并且提示使用者
	 */
	public static boolean isCurrentNetworkAvailable(Context mContext){
		boolean value = true;
		// Any nonzero state left by run, such as MSG_NONETWORK or MSG_CONVERTNETWORK, opens the
		// error dialog and returns false. Between run's reset and any failure code it writes, the
		// state reads 0 and the result is true.
		int stateId = KcUserConfig.getDataInt(mContext,"jkey_testaccesspointstate");
		if (stateId != 0) {//有错误
			Intent intent = new Intent(mContext,KcDialogActivity.class);
			intent.putExtra("NetworkError", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			value = false;
		}else{
			value = true;
		}
		return value;
	}
}
