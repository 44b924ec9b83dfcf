package com.quadalor.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.service.KcCoreService;
import com.normetix.R;

/** Recharging another number: the number, the chosen package (extras of KcRechargeAdapter), pay. */
public class KcRechargeOthersActivity extends KcBaseActivity {
	/** The number typed for the recharge, kept while the package is chosen. */
	static String otherNumber = "";
	private EditText mNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_charge_others);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(R.string.recharge_others);
		mNumber = (EditText) findViewById(R.id.charge_others_number);
		// otherNumber is static, so the typed number survives the trip to package selection and
		// the new screen that comes back.
		mNumber.setText(otherNumber);
		final Intent in = getIntent();
		// A null goodsid means no package is chosen yet, and the label shows the select prompt.
		final String goods = in.getStringExtra("goodsid");
		((TextView) findViewById(R.id.charge_package_name)).setText(goods == null ? getString(R.string.recharge_select_package)
				: in.getStringExtra("mPakDesc"));
		findViewById(R.id.charge_package_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				otherNumber = mNumber.getText().toString().trim();
				startActivity(new Intent(mContext, KcRechargeSelectPackageActivity.class));
			}
		});
		findViewById(R.id.DoChargeButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				otherNumber = mNumber.getText().toString().trim();
				// The number is checked first, then the package.
				if (!KcCoreService.checkPhone(otherNumber)) {
					mToast.show(getString(R.string.findpwd_right_phonenumber), 0);
				} else if (goods == null) {
					mToast.show(getString(R.string.recharge_select_package), 0);
				} else {
					// Copying the incoming intent passes the package extras on to the pay types,
					// along with the phone.
					Intent pay = new Intent(in);
					pay.setClass(mContext, KcRechargePayTypes.class);
					pay.putExtra("phone", otherNumber);
					startActivity(pay);
				}
			}
		});
		KcRechargeSelectPackageActivity.kcCloseOnOthers(this);
		KcApplication.getInstance().addActivity(this);
	}
}
