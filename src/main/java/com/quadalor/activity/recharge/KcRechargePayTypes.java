package com.quadalor.activity.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.normetix.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Pay types for the chosen package (extras brandid, goodsid, mPrice, mPakDesc, mPromotion):
 * the list from config/app "paytypes" (RechargePayTypesInfo). The payment plugins (Alipay,
 * UnionPay) are not part of this build: choosing one answers that nothing was paid.
 */
public class KcRechargePayTypes extends KcBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_charge_paytypes);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(R.string.recharge_title);
		// Stays 0 when mPrice is missing or not an integer, so the line shows "0.0元" rather than
		// failing. Example: "1050" cents shows as 10.5.
		int cents = 0;
		try {
			cents = Integer.parseInt(getIntent().getStringExtra("mPrice"));
		} catch (Exception e) {
			// no price
		}
		((TextView) findViewById(R.id.chargeInfoText)).setText(getIntent().getStringExtra("mPakDesc") + "  "
				+ (cents / 100f) + "元\n" + KcUserConfig.getDataString(mContext, "jkey_rechargetips"));
		ArrayList<String> types = new ArrayList<String>();
		try {
			// A missing or malformed stored list leaves the pay types empty; an empty string
			// defaults to an empty JSON array.
			JSONArray a = new JSONArray(KcUserConfig.getDataString(mContext, "RechargePayTypesInfo", "[]"));
			for (int i = 0; i < a.length(); i++) {
				Object o = a.get(i);
				// An entry may be an object, which shows its "name" ("" when absent), or a plain
				// value, which shows its string form.
				types.add(o instanceof JSONObject ? ((JSONObject) o).optString("name") : o.toString());
			}
		} catch (Exception e) {
			// no pay types stored
		}
		ListView list = (ListView) findViewById(R.id.charge_paytypes_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, types));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every choice ends here, whichever position was tapped.
				showMessageDialog(R.string.prompt, getString(R.string.recharge_unpaid), 0, null, mContext, getString(R.string.ok));
			}
		});
		KcApplication.getInstance().addActivity(this);
	}
}
