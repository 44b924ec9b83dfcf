/*
 * Applies a default-configuration JSON reply from the server to stored user settings, packaged as
 * a Runnable. The root must carry result 0. The object at defaultconfig.bootini then supplies the
 * settings, and most groups are read in their own try block, so a missing key skips only that
 * group. Along the way it publishes the push address and port arrays to Resource and starts
 * KcCoreService with an action extra. It also resolves and pings the direct-call addresses and
 * stores them in key order. The fetch timestamp is written on a non-zero result, or after the push
 * group succeeds.
 */
package com.quadalor.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import org.json.JSONArray;
import org.json.JSONObject;
import com.quadalor.util.PingData;
import com.quadalor.util.Resource;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class DefaultConfigTask implements Runnable {
	/**
	 * Server reply handed in at construction; it is processed each time run() executes.
	 */
	private final JSONObject tempRoot;
	private final Context context;

	DefaultConfigTask(JSONObject object, Context context) {
		tempRoot = object;
		this.context = context;
	}

	public void run() {
		handleDefaultConfigInfo(tempRoot);
	}

	private void handleDefaultConfigInfo(JSONObject root) {

		// A null reply leaves all settings untouched.
		if (root != null) {

			JSONObject serviceConfig = null;
			try {
				// A non-zero result stores the current time in seconds as the fetch time and
				// applies nothing else. A missing or non-integer result throws, is caught, and
				// returns without storing the time.
				if (root.getInt("result") != 0) {
					KcUserConfig.setData(context, "jkey_getdefaulttime",
							System.currentTimeMillis() / 1000);

					return;
				}
			} catch (Exception e1) {

				e1.printStackTrace();
				return;
			}

			try {

				// Assigned before paytypes is read, so a missing paytypes array still leaves
				// serviceConfig set for the later blocks. If defaultconfig or bootini is missing,
				// serviceConfig stays null and the later blocks that dereference it fall into
				// their own catch.
				serviceConfig = root.getJSONObject("defaultconfig")
						.getJSONObject("bootini");
				// *****注入充值方式******//
				KcUserConfig.setData(context, "RechargePayTypesInfo",
						serviceConfig.getJSONArray("paytypes").toString());

			} catch (Exception e) {

				e.printStackTrace();
			}

			KcUserConfig.setData(context, KcUserConfig.JKEY_AD_SWITCH,
					KcJsonTool.GetStringFromJSON(serviceConfig, "ad_switch"));

			try {
				// flag is read from the root reply, not from bootini.
				KcUserConfig.setData(context, "APPSERVER_DEFAULT_CONFIG",
						root.getString("flag"));
			} catch (Exception e) {

				e.printStackTrace();
			}
			try {
				KcUserConfig.setData(context, "UpompWebsite",
						KcJsonTool.GetStringFromJSON(serviceConfig,
								"url_online"));
			} catch (Exception e) {

				e.printStackTrace();
			}

			try {
				// Both plugin URLs must be present before the Alipay download starts. A missing
				// alipay key skips the download but keeps the location URL already stored.
				JSONObject plugins = serviceConfig.getJSONObject("plugins");
				KcUserConfig.setData(context, "DfinePhoneNumberUrl",
						plugins.getString("location"));
				KcUserConfig.setData(context, "DfineAlipayDownUrl",
						plugins.getString("alipay"));

				KcCoreService.downAlipayApk(context);
			} catch (Exception e) {

				e.printStackTrace();
			}

			// *****注入好友推荐信息******//
			try {
				JSONObject friendObj = serviceConfig
						.getJSONObject("recommend_award");
				KcUserConfig.setData(context, "friend_title",
						friendObj.getString("title"));
				KcUserConfig.setData(context, "friend_promot",
						friendObj.getString("prompt"));
				KcUserConfig.setData(context, "friend_onshow",
						friendObj.getString("onshow"));

				KcUserConfig.setData(context, "friend_headline", friendObj
						.getJSONObject("content").getString("headline"));
				KcUserConfig.setData(context, "friend_detail", friendObj
						.getJSONObject("content").getString("detail"));

			} catch (Exception e) {

				e.printStackTrace();
			}

			// *****推送IP和端口信息******//

			try {
				JSONObject push = serviceConfig
						.getJSONObject("push_connect_url");
				JSONArray sipAddrJsonArr = push.getJSONArray("ip");
				JSONArray sipPortJsonArr = push.getJSONArray("port");
				int i = 0;

				// The raw arrays are published to Resource before joining, so they are set even if
				// a later step in this block throws.
				Resource.sipAddrJsonArr = sipAddrJsonArr;
				Resource.sipPortJsonArr = sipPortJsonArr;
				Object gObjtemp = null;
				String tcp_host = "", tcp_port = "";
				// Non-null entries are joined with commas, e.g. ip [h1, h2] gives "h1,h2". Ports
				// are joined the same way into a separate string, so hosts and ports are stored as
				// two parallel lists.
				for (i = 0; i < Resource.sipAddrJsonArr.length(); i++) {
					gObjtemp = Resource.sipAddrJsonArr.get(i);
					if (gObjtemp != null) {

						if (tcp_host.length() > 0) {
							tcp_host += "," + gObjtemp.toString();
						} else {
							tcp_host = gObjtemp.toString();
						}
					}
				}
				KcUserConfig.setData(context, "jkey_tcp_host", tcp_host);
				for (i = 0; i < Resource.sipPortJsonArr.length(); i++) {
					gObjtemp = Resource.sipPortJsonArr.get(i);
					if (gObjtemp != null) {

						if (tcp_port.length() > 0) {
							tcp_port += "," + gObjtemp.toString();
						} else {
							tcp_port = gObjtemp.toString();
						}

					}
				}
				KcUserConfig.setData(context, "jkey_tcp_port", tcp_port);
				// KcCoreService is started with the action extra only after both joined strings
				// have been stored.
				Bundle bundle = new Bundle();
				bundle.putString("action", "com.kc.tcp.heartbear");
				Intent intentService = new Intent(context,
						KcCoreService.class);
				intentService.putExtras(bundle);
				context.startService(intentService);

				// On success the fetch time is recorded here; a failure anywhere earlier in this
				// block leaves it unchanged.
				KcUserConfig.setData(context, "jkey_getdefaulttime",
						System.currentTimeMillis() / 1000);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Logs Resource.sipPortJsonArr, which still holds any earlier value if the block above
			// failed before assigning it.
			CustomLog.i("KcCoreService", "Resource.sipPortJsonArr="
					+ Resource.sipPortJsonArr);

			try {
				KcUserConfig.setData(
						context,
						"service_phone",
						KcJsonTool.GetStringFromJSON(serviceConfig,
								"service_phone"));
			} catch (Exception e) {

				e.printStackTrace();
			}
			try {
				KcUserConfig.setData(context, "service_qq",
						KcJsonTool.GetStringFromJSON(serviceConfig,
								"service_qq"));
			} catch (Exception e) {

				e.printStackTrace();
			}
			try {
				KcUserConfig.setData(context, "service_time",
						KcJsonTool.GetStringFromJSON(serviceConfig,
								"service_time"));
			} catch (Exception e) {

				e.printStackTrace();
			}

			try {
				JSONObject driect_call = serviceConfig
						.getJSONObject("driect_call");
				// pingIp catches its own errors, so this catch only sees a missing driect_call
				// object.
				pingIp(driect_call);
			} catch (Exception e) {

				e.printStackTrace();
			}

			try {
				KcUserConfig.setData(
						context,
						"jkey_rechargetips",
						KcJsonTool.GetStringFromJSON(serviceConfig,
								"push_rechargeTips"));
			} catch (Exception e) {

				e.printStackTrace();
			}

			// 帮助地址
			try {
				// getString throws on a missing key, so an absent URL leaves the stored value
				// unchanged.
				String url_help = serviceConfig.getString("url_help");
				KcUserConfig.setData(context, KcUserConfig.JKEY_URL_HELP,
						url_help);
			} catch (Exception e) {

				e.printStackTrace();
			}
			// 资费地址
			try {
				String url_help = serviceConfig.getString("url_tariff");
				KcUserConfig.setData(context, KcUserConfig.JKEY_URL_TARIFF,
						url_help);
			} catch (Exception e) {

				e.printStackTrace();
			}
			// 充值地址
			try {
				String url_help = serviceConfig.getString("url_charge");
				KcUserConfig.setData(context, KcUserConfig.JKEY_URL_CHARGE,
						url_help);
			} catch (Exception e) {

				e.printStackTrace();
			}

			// 添加默认注册赠送时间
			KcUserConfig.setData(context,
					KcUserConfig.JKEY_DEFAULT_REGGIFTTIME, KcJsonTool
							.GetIntegerFromJSON(serviceConfig, "reg_gifttime"));

			// *****注入主动绑定第3方成功后的提示语******//
			try {
				// The three prompts are stored in order, and a missing key stops the rest; e.g. no
				// tenx leaves the sina prompt unstored.
				JSONObject firstBindPrompt = serviceConfig
						.getJSONObject("firstBindPrompt");
				String qqkjFirstBindPrompt = firstBindPrompt.getString("qqkj");
				KcUserConfig.setData(context, "JKey_QQKJFirstBindPrompt",
						qqkjFirstBindPrompt);
				String tenxFirstBindPrompt = firstBindPrompt.getString("tenx");
				KcUserConfig.setData(context, "JKey_TENXFirstBindPrompt",
						tenxFirstBindPrompt);
				String sinaFirstBindPrompt = firstBindPrompt.getString("sina");
				KcUserConfig.setData(context, "JKey_SINAFirstBindPrompt",
						sinaFirstBindPrompt);
			} catch (Exception e) {

				e.printStackTrace();
			}
			// red packet share title and detail
			try {
				JSONObject redpacketJson = serviceConfig
						.getJSONObject("redpacket");
				KcUserConfig.setData(context,
						"JKEY_REDPACKETSHARE_TITLE",
						redpacketJson.getString("title"));
				KcUserConfig.setData(context,
						"JKEY_REDPACKETSHARE_DETAIL",
						redpacketJson.getString("detail"));

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	// **************ping地址和端口**************
	private void pingIp(JSONObject driect_call) {
		// Any failure, including a host name that does not resolve, aborts the whole method and
		// leaves JKEY_DRIECTCALLADDRANDPORT unchanged.
		try {
			ArrayList<String> ips = new ArrayList<String>();
			JSONArray driect_callAddrJsonArr = driect_call
					.getJSONArray("sip_addr");
			JSONArray driect_callPortJsonArr = driect_call
					.getJSONArray("sip_port");
			int i, j;
			// Builds every address-port pair, so 2 addresses and 3 ports give 6 entries. Each host
			// is resolved to its IP text, and spaces are stripped from the result.
			for (i = 0; i < driect_callAddrJsonArr.length(); i++) {// ip地址
				for (j = 0; j < driect_callPortJsonArr.length(); j++) {
					ips.add(new StringBuilder(InetAddress.getByName(
							driect_callAddrJsonArr.get(i).toString())
							.getHostAddress()).append(":")
							.append(driect_callPortJsonArr.get(j).toString())
							.toString().replaceAll(" ", ""));
				}

			}
			// ping打电话的地址和端口
			HashMap<Double, String> hm = PingData.privatePingHost(ips, 3000,
					true);
			// The HashMap holds at most one address per Double key.
			ArrayList<Map.Entry<Double, String>> ids = new ArrayList<Map.Entry<Double, String>>(
					hm.entrySet());
			// Sorts the entries ascending by their Double key.
			Collections.sort(ids, new PingEntryComparator(this));
			StringBuffer strBuffer = new StringBuffer();
			// Every entry is followed by a comma, e.g. 3.5→b:5060 and 12.0→a:5060 give
			// "b:5060,a:5060,". An empty map stores an empty string.
			for (i = 0; i < ids.size(); i++) {
				strBuffer.append(ids.get(i).getValue()).append(",");
			}

			KcUserConfig.setData(context,
					"JKEY_DRIECTCALLADDRANDPORT", strBuffer.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
