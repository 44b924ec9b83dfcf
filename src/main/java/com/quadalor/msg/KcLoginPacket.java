/*
 * Builds the login request body as JSON from the stored uid and password, the device MAC address,
 * a numeric brand code and a network mode. toJSON calls getNetType and getBrandId, which map the
 * network type and the brandid resource to the numbers the request sends, and pv is always 3.
 */
package com.quadalor.msg;

import com.quadalor.DfineAction;
import com.quadalor.KcApplication;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import org.json.JSONException;
import org.json.JSONObject;
import com.quadalor.service.KcCoreService;
import com.normetix.R;

// 登陆请求包
public class KcLoginPacket extends KcDataPack
{

	@Override
	public String toJSON()
	{

		byte netType = getNetType();
		byte brandid = getBrandId();
		JSONObject json = new JSONObject();
		try
		{
			// The device id is the MAC address reported by KcCoreService.
			String deviceid = KcCoreService.getMacAddress(KcApplication.getContext());
			json.put("deviceid", deviceid);
			json.put("brandid", brandid);		
			json.put("uid", KcUserConfig.getDataString(KcApplication.getContext(), "PREFS_ID_OF_KC"));
			json.put("password", KcUserConfig.getDataString(KcApplication.getContext(), "PREFS_PASSWORD_OF_KC"));
			json.put("netmode", netType);
			json.put("pv", 3);
			json.put("v", KcUserConfig.getDataString(KcApplication.getContext(), "DfineV"));
			json.put("invite", DfineAction.invite);
		} catch (JSONException e)
		{
			// Fields put before a failure stay, so a partial object is still returned.
			e.printStackTrace();
		}
		return json.toString();
	}	
	/**
	 * Maps KcNetWorkTools codes 1 to 1, 2 to 3 and 3 to 2, and anything else to 0; read against
	 * getNetTypeString, netmode is 1 for wifi, 2 for gprs and 3 for 3g.
	 */
	public byte getNetType()
	{
		int net_type = KcNetWorkTools.getSelfNetworkType(KcApplication.getContext());
		byte netType = 0;
		if (net_type == 1)
		{
			netType = 1;
		}else if(net_type == 2)
		{
			netType = 3;
		}else if(net_type == 3)
		{
			netType = 2;
		}
		return netType;
	}
	public static String getNetTypeString()
	{
		int net_type = KcNetWorkTools.getSelfNetworkType(KcApplication.getContext());
		// Any unrecognised network code yields an empty string.
		String netType = "";
		if (net_type == 1)
		{
			netType = "wifi";
		}else if(net_type == 2)
		{
			netType = "3g";
		}else if(net_type == 3)
		{
			netType = "gprs";
		}
		return netType;
	}
	public byte getBrandId()
	{
		// Each known brandid is written into LOGIN_BRAND_THREE and returned; codes jump from 9 to
		// 16, and an unmatched id returns whatever value LOGIN_BRAND_THREE already held.
		String bid = KcApplication.getContext().getResources().getString(R.string.brandid);
		if(bid.equals("kc"))
		{
			LOGIN_BRAND_THREE = 0;
		}else if(bid.equals("uu"))
		{
			LOGIN_BRAND_THREE = 1;
		}else if(bid.equals("sky"))
		{
			LOGIN_BRAND_THREE = 2;
		}else if(bid.equals("efl"))
		{
			LOGIN_BRAND_THREE = 3;
		}else if(bid.equals("3g"))
		{
			LOGIN_BRAND_THREE = 4;
		}else if(bid.equals("feiin"))
		{
			LOGIN_BRAND_THREE = 5;
		}else if(bid.equals("yxin"))
		{
			LOGIN_BRAND_THREE = 6;
		}else if(bid.equals("mm"))
		{
			LOGIN_BRAND_THREE = 7;
		}else if(bid.equals("4g"))
		{
			LOGIN_BRAND_THREE = 8;
		}else if(bid.equals("ss"))
		{
			LOGIN_BRAND_THREE = 9;
		}else if(bid.equals("ly"))
		{
			LOGIN_BRAND_THREE = 16;
		}else if(bid.equals("tt"))
		{
			LOGIN_BRAND_THREE = 17;
		}else if(bid.equals("dd"))
		{
			LOGIN_BRAND_THREE = 18;
		}
		
		return LOGIN_BRAND_THREE;
	}
}
