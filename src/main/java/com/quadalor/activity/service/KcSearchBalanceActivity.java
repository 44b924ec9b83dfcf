/*
 * Shows the account balance screen. onCreate reads two display switches from the bundled
 * config.properties asset, binds the views in init, shows or hides an ad slide strip, then calls
 * searchBalance, which registers a receiver and asks the core service for the wallet.
 * handleKcBroadcast parses the reply JSON into a flat Bundle with indexed keys such as
 * coupon_name0 and packagename0, plus counts, and posts it to mBaseHandler. handleBaseMessage
 * fills the views on success, or blanks them and shows a toast on failure. The two switches must
 * be loaded before init, because init reads them to hide layouts.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.KcTestAccessPoint;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import org.json.JSONArray;
import org.json.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcCommStaticFunction;
import com.quadalor.util.KcUtil;
import com.quadalor.util.SlideImageLayout;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 余额查询
 */
public class KcSearchBalanceActivity extends SlideImageLayout
{
	private static final String TAG = "KcSearchBalanceActivity";
	private Button mRechargeButton;

	private Button mCheckListButton;

	private Button mAccountDetailsButton;

	private TextView mFavourateInfo;

	private LinearLayout mFavourateInfoLayout;

	/**
	 * Message codes for mBaseHandler that handleBaseMessage switches on; the char values widen to
	 * int when assigned to msg.what.
	 */
	private static final char MSG_ID_CheckBalanceSucceed = 0x0;

	private static final char MSG_ID_CheckBalanceFail = 0x1;

	private TextView mBalance;

	private TextView mBalanceinfo;

	private TextView mValidity;

	private TextView mAccount;

	private LinearLayout mBalanceVip;

	private TextView mVipValidity;

	private LinearLayout mVipVirtualLine;

	private LinearLayout mBytc;

	private TextView mBytcInfo;

	private LinearLayout mBytcLine;

	private LinearLayout mCouponLayout;

	private TextView mCouponInfoTv;

	private LinearLayout mvalidityLayout;

	/**
	 * Each switch becomes "yes" unless config.properties says otherwise. If the asset cannot be
	 * read, both stay "", and init then hides their layouts, because only the exact string "yes"
	 * shows them.
	 */
	private String mvalidity_show = "";
	private String vip_show = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_check_money);
		  //判断是否显示“优惠套餐”
		try
		{
			Properties pro = new Properties();
			pro.load(getAssets().open("config.properties")); //加载属性列表
			// A missing key defaults to "yes", and trim drops stray spaces around the value in the
			// file.
			mvalidity_show = pro.getProperty("mvalidity","yes").trim(); //有效期
			//立即开通优惠
			vip_show = pro.getProperty("vipshow","yes").trim();
			pro.clear();
			pro = null;
		}
		catch (Exception e)
		{
			// The failure is only logged, so the screen still opens with both switches left at "".
			e.printStackTrace();
		}
		// The title bar must be set up before mTitleTextView is used on the next line.
		initTitleNavBar();
		mTitleTextView.setText(getResources()
		        .getString(R.string.seachbalance_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);

		// init
		init();

		// An empty stored ad configuration hides the slide title; any other value is handed to
		// initSlide with the same 301601 suffix that is used in the key.
		String ad_conf_str = KcUserConfig.getDataString(mContext,
		        "JKEY_AD_CONFIG_301601");
		if ("".equals(ad_conf_str))
		{
			findViewById(R.id.slid_title).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.slid_title).setVisibility(View.VISIBLE);
			initSlide(ad_conf_str, "301601", false);
		}

		// search
		searchBalance();

		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * initialize views and listeners
	 */
	private void init()
	{
		mBalance = (TextView) findViewById(R.id.balance);
		mBalanceinfo = (TextView) findViewById(R.id.balanceinfo);
		mValidity = (TextView) findViewById(R.id.validity);
		mAccount = (TextView) findViewById(R.id.account);
		mBalanceVip = (LinearLayout) findViewById(R.id.balance_vip);
		// Only the exact value "yes" shows the row; "no", "" or any other text hides it.
		if(vip_show.equals("yes"))
			mBalanceVip.setVisibility(View.VISIBLE);
		else
			mBalanceVip.setVisibility(View.GONE);
		mBalanceVip.setOnClickListener(mBalanceVipListener);
		mVipValidity = (TextView) findViewById(R.id.vip_validity);
		mVipVirtualLine = (LinearLayout) findViewById(R.id.vip_virtual_line);
		mBytc = (LinearLayout) findViewById(R.id.bytc);
		mBytcInfo = (TextView) findViewById(R.id.bytc_info);
		mBytcLine = (LinearLayout) findViewById(R.id.bytc_line);
		mCouponLayout = (LinearLayout) findViewById(R.id.coupon_ll);
		mCouponInfoTv = (TextView) findViewById(R.id.coupon_info);
		mvalidityLayout = (LinearLayout) findViewById(R.id.validity_Layout);
		if (mvalidity_show.equals("yes"))
			mvalidityLayout.setVisibility(View.VISIBLE);
		else
			mvalidityLayout.setVisibility(View.GONE);
			
		mRechargeButton = (Button) findViewById(R.id.recharge);
		mRechargeButton.setOnClickListener(mRechargeListener);
		mCheckListButton = (Button) findViewById(R.id.check_list);
		mCheckListButton.setOnClickListener(mCheckListListener);
		
		mAccountDetailsButton  = (Button) findViewById(R.id.account_details_id);
		mAccountDetailsButton.setOnClickListener(mAccountDetailsListener);
		mFavourateInfo = (TextView)findViewById(R.id.favourate_info);
		mFavourateInfoLayout = (LinearLayout)findViewById(R.id.favourate_info_layout);
		
		// An empty pay-info string hides the whole block; any other text is shown unchanged.
		String favourateInfo = KcUtil.getPayInfo(mContext);
		if("".equals(favourateInfo)){
			mFavourateInfo.setText("");
			mFavourateInfoLayout.setVisibility(View.GONE);
		}else{
			mFavourateInfo.setText(favourateInfo);
			mFavourateInfoLayout.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	/**
	 * "收支明细"按钮的点击事件
	 */
	private View.OnClickListener mAccountDetailsListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// When offline, only a toast is shown. When online, the URL stored under
			// account_details opens in KcHtmlActivity, with the flag extra passed as the string
			// "false".
			if (KcNetWorkTools.isNetworkAvailable(mContext))
			{					
				Intent intent = new Intent();
				String urlTo = KcUserConfig.getDataString(mContext, "account_details");
				CustomLog.i(TAG, "urlTo="+urlTo);
				intent.putExtra("flag", "false");
				intent.putExtra("url", urlTo);
				intent.putExtra("title", (getResources().getString(R.string.product)+ " 收支明细"));
				intent.setClass(mContext, KcHtmlActivity.class);
				startActivity(intent);
			} else
			{
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}

		}
	};

	/**
	 * "查通话明细"按钮的点击事件
	 */
	private View.OnClickListener mCheckListListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The analytics event is sent before the network check, so offline clicks are counted
			// too. The call-log query runs only when online and when isLogin returns true.
			MobclickAgent.onEvent(mContext, "hhiCheckDialListClick");//友盟
			if (KcNetWorkTools.isNetworkAvailable(mContext))
			{
				if (isLogin(R.string.seach_bill_login_prompt))
				{
					KcCommStaticFunction.QueyAllCallLog(mContext);
				}

			} else
			{
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}

		}
	};

	/**
	 * "立即充值"按钮的点击事件
	 */
	private View.OnClickListener mRechargeListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			MobclickAgent.onEvent(mContext, "hhhRechargeNowClick");// 友盟
			// This screen is finished before the recharge view opens with code "200".
			finish();
			KcUtil.showInView("200", mContext, 0, null);
		}
	};

	/**
	 * 立即开通包月优惠的点击事件
	 */
	private View.OnClickListener mBalanceVipListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
		}
	};

	/**
	 * 配置广播接收器同时发起余额查询请求
	 */
	private void searchBalance()
	{
		loadProgressDialog(getResources().getString(
				R.string.seachbalance_loading));

		// Dropping any earlier receiver first keeps repeated calls from leaving two receivers
		// registered for the same action.
		unregisterKcBroadcast();

		IntentFilter flt = new IntentFilter();
		flt.addAction("com.kc.logic.search_balance");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		// The receiver is registered before the request goes out, so a reply broadcast under this
		// action cannot arrive before anything is listening.
		registerReceiver(kcBroadcastReceiver, flt);

		KcCoreService.requstServiceMethod(mContext,
				"user/wallet", null,
				"com.kc.logic.search_balance", "uid");
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent)
	{
		super.handleKcBroadcast(context, intent);

		// The reply JSON arrives in the msg extra. A null or malformed string lands in the catch,
		// which reports servicer_busying as a failure.
		String jStr = intent.getStringExtra("msg");

		CustomLog.i(TAG, jStr);

		Message msg = mBaseHandler.obtainMessage();

		Bundle data = new Bundle();

		try
		{
			JSONObject jData = new JSONObject(jStr);

			String retStr = jData.getString("result");

			CustomLog.i(TAG, retStr);

			// result "0" means success. "-99" and every other value are failures that carry the
			// server's reason text.
			if (retStr.equals("0"))
			{
				// Every field is read with getString, so one missing key throws and turns the
				// whole reply into a failure. vip_validtime is not put in the Bundle; it goes only
				// to KcUserConfig.
				String basicbalance = jData.getString("basicbalance");
				data.putString("basicbalance", basicbalance);

				String balance = jData.getString("balance");

				data.putString("balance", balance);

				String valid_date = jData.getString("valid_date");

				data.putString("valid_date", valid_date);

				String vip_validtime = jData.getString("vip_validtime");

				String giftbalance = jData.getString("giftbalance");
				data.putString("giftbalance", giftbalance);

				String callTime = jData.getString("calltime");
				data.putString("callTime", callTime);

				String balance_info = jData.getString("balance_info");

				data.putString("balance_info", balance_info);

				KcUserConfig.setData(mContext,
						"total_balance", balance);// 保存账号余额
				KcUserConfig.setData(mContext, "BASICBALANCE", basicbalance);
				KcUserConfig.setData(mContext, "GIFTBALANCE", giftbalance);
				// VipValidtime is overwritten only when the reply has a non-empty value. An
				// integer string is stored, and any other text clears it. An empty value keeps the
				// old stored value, which handleBaseMessage then shows.
				if (vip_validtime != null && !"".equals(vip_validtime))
				{
					if (KcUtil.isInteger(vip_validtime))
					{
						KcUserConfig.setData(mContext, "VipValidtime", vip_validtime);
					}
					else
					{
						KcUserConfig.setData(mContext, "VipValidtime", "");
					}
				}
				

				// coupon information
				JSONObject js;
				// Each coupon is flattened into indexed keys. For example, two coupons give
				// coupon_name0 and coupon_name1, with coupon_number 2. coupon_number takes i at
				// loop exit, so it counts only the entries copied before a break.
				JSONArray mJSONArray = jData.getJSONArray("coupon_info");
				int i = 0;
				int len = mJSONArray.length();
				for (; i < len; i++)
				{
					js = (JSONObject) mJSONArray.get(i);

					if (js == null)
					{
						break;
					}

					data.putString("coupon_name" + i, js.getString("name"));
					data.putString("coupon_money" + i, js.getString("money"));
					data.putString("coupon_start_time" + i,
							js.getString("start_time"));
					data.putString("coupon_end_time" + i,
							js.getString("end_time"));
					data.putString("coupon_flag" + i, js.getString("flag"));
					data.putString("coupon_active_condition" + i,
							js.getString("active_condition"));

				}
				data.putInt("coupon_number", i);

				// package information
				mJSONArray = jData.getJSONArray("packagelist");
				i = 0;
				len = mJSONArray.length();

				for (; i < len; i++)
				{

					js = (JSONObject) mJSONArray.get(i);

					if (js == null)
					{
						break;
					}
					retStr = js.getString("packagename");
					if (retStr.equals(""))
					{
						retStr = retStr.replace(getResources().getString(R.string.call_back), "");
					}
					
					data.putString("packagename" + i,retStr);
					
					data.putString("call_time" + i, js.getString("call_time"));
					data.putString("eff_time" + i, js.getString("eff_time"));
					data.putString("exp_time" + i, js.getString("exp_time"));

				}
				data.putInt("packageNumber", i);

				msg.what = MSG_ID_CheckBalanceSucceed;
			} else if (retStr.equals("-99"))
			{
				// On -99 the dialog is closed here. If KcTestAccessPoint reports no usable
				// network, the method returns without posting a message, so the views keep their
				// text and no toast appears.
				dismissProgressDialog();
				if (!KcTestAccessPoint.isCurrentNetworkAvailable(mContext))
				{
					return;
				}
				data.putString("msg", jData.getString("reason"));
				msg.what = MSG_ID_CheckBalanceFail;
			} else
			{
				data.putString("msg", jData.getString("reason"));
				msg.what = MSG_ID_CheckBalanceFail;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			data.putString("msg",
					getResources().getString(R.string.servicer_busying));
			msg.what = MSG_ID_CheckBalanceFail;
		}

		// Every path except the early -99 return above reaches this send.
		msg.setData(data);

		mBaseHandler.sendMessage(msg);
	}

	@Override
	protected void handleBaseMessage(Message msg)
	{
		super.handleBaseMessage(msg);
		switch (msg.what)
		{
		case MSG_ID_CheckBalanceSucceed:
			dismissProgressDialog();
			// The account name comes from storage, not from the reply. The balance is shown with a
			// 元 suffix.
			String account = KcUserConfig.getDataString(mContext,
					"PREFS_ID_OF_KC");
			mAccount.setText(account);
			Bundle data = msg.getData();
			mBalance.setText(data.getString("balance") + "元");

			mBalanceinfo.setText(data.getString("balance_info"));
			mValidity.setText(data.getString("valid_date"));

			String vip_validtime = KcUserConfig.getDataString(mContext,
					"VipValidtime");
			// An empty stored VIP time shows the seachbalance_close text instead.
			if (vip_validtime.length() == 0)
				mVipValidity.setText(getResources().getString(
						R.string.seachbalance_close));
			else
				mVipValidity.setText(vip_validtime);

			// package
			int i = 0;
			int len = data.getInt("packageNumber");

			ArrayList<String> mNameData = new ArrayList<String>();
			ArrayList<String> mInfoData = new ArrayList<String>();

			// The first package reveals the package row and its divider. The row gets a click
			// listener only when at least one package exists, and the listener lists each
			// package's start time, end time and remaining minutes.
			for (; i < len; i++)
			{
				if (i == 0)
				{
					mBytc.setVisibility(View.VISIBLE);
					mVipVirtualLine.setVisibility(View.VISIBLE);
					mBytcInfo.setText("点击查看套餐详情>>");
				}
				mNameData.add(data.getString("packagename" + i));

				mInfoData.add(new StringBuilder().append("开始时间:")
						.append(data.getString("eff_time" + i))
						.append("\n到期时间:")
						.append(data.getString("exp_time" + i))
						.append("\n剩余时长:").append(data.getString("call_time" + i))
						.append("分钟").toString());

			}
			if (i > 0)
				mBytc.setOnClickListener(new mOnClickListener("包月信息",
						mNameData, mInfoData));

			i = 0;
			mInfoData = new ArrayList<String>();
			mNameData = new ArrayList<String>();
			len = data.getInt("coupon_number");

			for (; i < len; i++)
			{

				String flag = "";
				// The flag "n" labels a coupon as unused; any other value, including a missing
				// one, labels it as used.
				if ("n".equals(data.getString("coupon_flag" + i)))
				{
					flag = "(未使用)";
				} else
				{
					flag = "(已使用)";
				}

				// The row shows only the first coupon's name and label; the full list opens on
				// click.
				if (i == 0)
				{
					mBytcLine.setVisibility(View.VISIBLE);
					mCouponLayout.setVisibility(View.VISIBLE);
					mCouponInfoTv.setText(data.getString("coupon_name" + i)
							+ flag);
				}

				mNameData.add(data.getString("coupon_name" + i) + flag);
				// Money and the activation condition are parsed as integers and divided by 100
				// with integer division, so "1550" shows 15元. A non-numeric value throws
				// NumberFormatException.
				mInfoData.add(new StringBuilder()
						.append("优惠券金额：")
						.append(Integer
								.parseInt(data.getString("coupon_money" + i)) / 100)
						.append("元\n开始时间:")
						.append(data.getString("coupon_start_time" + i))
						.append("\n到期时间:")
						.append(data.getString("coupon_end_time" + i))
						.append("\n激活条件:")
						.append("充值"
								+ Integer
										.parseInt(data.getString("coupon_active_condition"
												+ i)) / 100 + "元激活").toString());

			}
			if (i > 0)
				mCouponLayout.setOnClickListener(new mOnClickListener("优惠券信息",
						mNameData, mInfoData));

			break;
		case MSG_ID_CheckBalanceFail:
			// On failure, the main fields are blanked and the reason from the Bundle is shown as a
			// toast.
			dismissProgressDialog();
			setTextNull();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		}
	}

	/**
	 * Blanks the main text fields; mBalanceinfo and the coupon text are left unchanged.
	 */
	private void setTextNull()
	{
		mBalance.setText("");
		mValidity.setText("");
		mAccount.setText("");
		mVipValidity.setText("");
		mBytcInfo.setText("");
	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
	}

	/**
	 * Opens KcRechargeMealActivity with a title and two parallel lists, where entry i of nameData
	 * pairs with entry i of infoData. The ArrayLists go into the Intent as Serializable extras,
	 * and when offline only a toast is shown.
	 */
	private class mOnClickListener implements View.OnClickListener
	{
		private String title = null;

		private ArrayList<String> nameData = null;

		private ArrayList<String> infoData = null;

		public mOnClickListener(String title, ArrayList<String> nameData,
				ArrayList<String> infoData)
		{
			this.title = title;
			this.nameData = nameData;
			this.infoData = infoData;
		}

		@Override
		public void onClick(View v)
		{
			if (KcNetWorkTools.isNetworkAvailable(mContext))
			{
				Intent intent = new Intent(mContext,
						KcRechargeMealActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("mNameData", nameData);
				intent.putExtra("mInfoData", infoData);
				startActivity(intent);
			} else
			{
				mToast.show(getResources().getString(
						R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}

		}

	}

}
