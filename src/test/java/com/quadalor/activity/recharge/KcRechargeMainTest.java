package com.quadalor.activity.recharge;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.normetix.R;
import com.quadalor.KC2011;
import com.quadalor.KcTestAccessPoint;
import com.quadalor.StandIns;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The recharge tab's packages, the pay types and the (unpaid) payment stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KcRechargeMainTest {

	@Test
	public void packagesOfTheGatewayAndAnUnpaidPayment() throws Exception {
		try (StandIns s = new StandIns()) {
			s.signIn("13800138000", "secret");
			// The boot config's pay types fill the pay list; one named type gives the single row
			// that item 0 reads.
			s.gateway.bootini.put("paytypes", new JSONArray().put(new JSONObject().put("name", "支付宝")));
			s.gateway.goods.put(new JSONObject().put("goods_id", "g20").put("name", "充值２０元").put("price", 2000)
					.put("des", "送60分钟").put("recommend_flag", "y"));
			// The access check runs before the main screen is built, so the recharge tab finds the
			// gateway's packages.
			new KcTestAccessPoint(s.app).run();
			KcRechargeMain recharge = (KcRechargeMain) StandIns.tab(Robolectric.buildActivity(KC2011.class).setup().get(), KC2011.RECHARGE);
			ListView list = (ListView) recharge.findViewById(R.id.charge_package_listview);
			StandIns.until("the gateway's packages", () -> list.getAdapter().getCount() == 1);
			android.view.View row = list.getAdapter().getView(0, null, list);
			// A price of 2000 shows as 20, and the row shows the full-width ２０ of the name as
			// plain 20.
			assertEquals("[20] [充值20元]", StandIns.textOf(row));

			row.findViewById(R.id.charge_list_item_ly).performClick();
			KcRechargePayTypes pay = StandIns.waitAndStart(KcRechargePayTypes.class);
			assertEquals("g20", pay.getIntent().getStringExtra("goodsid"));
			// The pay screen keeps the name as sent, full-width digits included, and shows 2000 as
			// 20.0元 with a trailing newline.
			assertEquals("充值２０元  20.0元\n", ((TextView) pay.findViewById(R.id.chargeInfoText)).getText().toString());
			ListView types = (ListView) pay.findViewById(R.id.charge_paytypes_list);
			assertEquals("支付宝", types.getAdapter().getItem(0));
			// Choosing a pay type goes no further than the unpaid notice.
			types.performItemClick(null, 0, 0);
			assertEquals(s.app.getString(R.string.recharge_unpaid),
					Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
	}
}
