package com.quadalor.activity.service;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.normetix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Name/info pairs of the monthly packages or coupons (extras title, mNameData, mInfoData). */
public class KcRechargeMealActivity extends KcBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_charge_meal);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(getIntent().getStringExtra("title"));
		ArrayList<String> names = getIntent().getStringArrayListExtra("mNameData");
		ArrayList<String> infos = getIntent().getStringArrayListExtra("mInfoData");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// Names set the row count. Without mNameData the list is empty. A missing or shorter info
		// list gives blank info. Example: 3 names and 2 infos leave the third row's info "".
		for (int i = 0; names != null && i < names.size(); i++) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", names.get(i));
			row.put("info", infos != null && i < infos.size() ? infos.get(i) : "");
			rows.add(row);
		}
		((ListView) findViewById(R.id.charge_meal_list)).setAdapter(new SimpleAdapter(this, rows, R.layout.kc_charge_meal_item,
				new String[] { "name", "info" }, new int[] { R.id.meal_name, R.id.meal_info }));
		KcApplication.getInstance().addActivity(this);
	}
}
