package com.quadalor.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.adapter.KcRechargeAdapter;
import com.quadalor.base.ChargePackageItem;
import com.quadalor.base.KcJsonTool;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.normetix.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The recharge tab: the packages of config/goods (or the bundled R.array.defaultPackage while
 * the gateway gives none); a package leads to the pay types, the button to recharging another
 * number.
 */
public class KcRechargeMain extends KcBaseActivity {
	/**
	 * Used both as the receiver filter and as the reply action passed with the request.
	 */
	static final String ACTION_GOODS = "com.kc.logic.goods";
	private KcRechargeAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_charge_main);
		initTitleNavBar();
		mTitleTextView.setText(R.string.recharge_title);
		mAdapter = new KcRechargeAdapter(isForOthers(), this);
		// The bundled packages show first and stay unless the gateway sends result "0" with a
		// non-empty goods array.
		mAdapter.setData(defaultPackages(this));
		((ListView) findViewById(R.id.charge_package_listview)).setAdapter(mAdapter);
		View others = findViewById(R.id.charge_btn);
		// The button is hidden in the variant for another number.
		others.setVisibility(isForOthers() ? View.GONE : View.VISIBLE);
		others.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(mContext, KcRechargeOthersActivity.class));
			}
		});
		// Registered before the request is sent, so the reply cannot arrive with no receiver.
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, new IntentFilter(ACTION_GOODS));
		KcCoreService.requstServiceMethod(mContext, "config/goods", null, ACTION_GOODS, "auto");
		KcApplication.getInstance().addActivity(this);
	}

	/** True on the package choice for another number. */
	protected boolean isForOthers() {
		return false;
	}

	/** Bundled packages: "goods_id|name|price in cents|description|recommend (y/n)". */
	static ArrayList<ChargePackageItem> defaultPackages(Context context) {
		ArrayList<ChargePackageItem> list = new ArrayList<ChargePackageItem>();
		for (String row : context.getResources().getStringArray(R.array.defaultPackage)) {
			// A limit of -1 keeps trailing empty fields, so "id|name|1000|desc|" still gives 5
			// fields, with price 1000 meaning 10.00. A row with fewer than 5 fields throws here.
			String[] f = row.split("\\|", -1);
			ChargePackageItem item = new ChargePackageItem();
			item.setGoods_id(f[0]);
			item.setName(f[1]);
			item.setPrice(f[2]);
			item.setDes(f[3]);
			item.setRecommend_flag(f[4]);
			item.setBid(context.getString(R.string.brandid));
			list.add(item);
		}
		return list;
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		try {
			JSONObject o = new JSONObject(intent.getStringExtra("msg"));
			JSONArray goods = o.optJSONArray("goods");
			// A non-zero result, missing goods, or any parse error keeps the current list.
			if (!"0".equals(KcJsonTool.GetStringFromJSON(o, "result")) || goods == null || goods.length() == 0) {
				return;
			}
			ArrayList<ChargePackageItem> list = new ArrayList<ChargePackageItem>();
			for (int i = 0; i < goods.length(); i++) {
				JSONObject g = goods.getJSONObject(i);
				ChargePackageItem item = new ChargePackageItem();
				item.setGoods_id(KcJsonTool.GetStringFromJSON(g, "goods_id"));
				item.setName(KcJsonTool.GetStringFromJSON(g, "name"));
				// The integer price becomes a string, in cents like the bundled rows.
				item.setPrice(String.valueOf(KcJsonTool.GetIntegerFromJSON(g, "price")));
				item.setDes(KcJsonTool.GetStringFromJSON(g, "des"));
				item.setRecommend_flag(KcJsonTool.GetStringFromJSON(g, "recommend_flag"));
				String bid = KcJsonTool.GetStringFromJSON(g, "bid");
				// An empty bid falls back to R.string.brandid.
				item.setBid(bid.length() > 0 ? bid : getString(R.string.brandid));
				list.add(item);
			}
			// The list goes to handleBaseMessage as message 1.
			mBaseHandler.obtainMessage(1, list).sendToTarget();
		} catch (Exception e) {
			// keep the bundled packages
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handleBaseMessage(Message msg) {
		if (msg.what == 1) {
			mAdapter.setData((ArrayList<ChargePackageItem>) msg.obj);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the main recharge tab, back posts the count and exits the whole app; the variant for
		// another number keeps the normal back.
		if (!isForOthers() && keyCode == KeyEvent.KEYCODE_BACK) {
			KcUtil.PostCountAction(mContext);
			KcApplication.getInstance().exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
