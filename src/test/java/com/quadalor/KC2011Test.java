package com.quadalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normetix.R;
import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.activity.ui.KcMoreActivity;
import com.quadalor.activity.ui.KcSystemNoticeDialog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcMd5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/** The main tabs, their system notice and upgrade prompt; a call from the dial pad; search, contacts, call log. */
@RunWith(RobolectricTestRunner.class)
public class KC2011Test {

	private static void type(Activity dial, String digits) {
		// The index is the digit, so keys[3] is the 3 key.
		int[] keys = { R.id.dial_num_0, R.id.dial_num_1, R.id.dial_num_2, R.id.dial_num_3, R.id.dial_num_4,
				R.id.dial_num_5, R.id.dial_num_6, R.id.dial_num_7, R.id.dial_num_8, R.id.dial_num_9 };
		for (char c : digits.toCharArray()) {
			// Only the characters '0' to '9' map into 0..9. Any other character gives an index
			// outside the array and throws.
			dial.findViewById(keys[c - '0']).performClick();
		}
	}

	/** The call screen the call opened: it places the call-back request with the gateway. */
	private static Map<String, String> placedCall(StandIns s) {
		// Building the call screen is what places the call-back request. Both waits below depend
		// on it.
		KcCallScreenActivity screen = StandIns.waitAndStart(KcCallScreenActivity.class);
		StandIns.until("the call-back request", () -> !s.gateway.calls.isEmpty());
		StandIns.until("the call log entry", () -> !KcCoreService.callLogViewList.isEmpty());
		screen.finish();
		// Only the first recorded request is returned. A test that places two calls sees the
		// earlier one.
		return s.gateway.calls.get(0);
	}

	@Test
	public void tabsAndTheMergedSystemNotice() throws Exception {
		try (StandIns s = new StandIns()) {
			s.signIn("13800138000", "secret");
			// The assertion further down reads this text back from the stored setting
			// "FavourableInfo".
			s.gateway.favourableInfo = "充100送50";
			s.gateway.addSysMsg("公告", "系统升级", "in", "", "", "看看");
			s.gateway.addSysMsg("优惠", "充值有礼", "in", "3001", "", "去看看");
			KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();

			// The notice shows once the gateway's messages arrive on a background thread, so the
			// test waits for it.
			StandIns.until("the system notice", () -> ShadowDialog.getLatestDialog() instanceof KcSystemNoticeDialog);
			Dialog notice = ShadowDialog.getLatestDialog();
			// Both messages end up in one notice, joined by a newline in the order they were
			// added.
			assertEquals("系统升级\n充值有礼", ((TextView) notice.findViewById(R.id.system_notice_text_tv)).getText().toString());
			assertEquals("充100送50", KcUserConfig.getDataString(s.app, "FavourableInfo"));
			notice.findViewById(R.id.system_notice_button).performClick();
			assertNotNull(StandIns.waitAndStart(KcFavourableActivity.class));

			assertTrue(StandIns.tab(main, KC2011.DIAL) instanceof KcDialActivity);
			assertTrue(StandIns.tab(main, KC2011.CONTACT) instanceof KcContactsListActivity);
			assertTrue(StandIns.tab(main, KC2011.RECHARGE) instanceof KcRechargeMain);
			assertTrue(StandIns.tab(main, KC2011.MORE) instanceof KcMoreActivity);
			assertTrue(StandIns.tab(main, KC2011.SETTING) instanceof KcSettingActivity);
		}
	}

	@Test
	public void upgradeTheGatewayAnnouncesIsDownloadedAndInstalled() throws Exception {
		try (StandIns s = new StandIns()) {
			s.signIn("13800138000", "secret");
			// The 4096 bytes served here are checked against the size of the downloaded file.
			s.gateway.updateAddr = s.proxy.serveFile("/kc_2.0.apk", new byte[4096]);
			s.gateway.updateInfo = "2.0：通话更清晰";
			s.gateway.tipsNumber = 1;
			// The gateway check runs on this thread before the main screen is built, so the
			// upgrade info is already stored when the screen reads it.
			new KcTestAccessPoint(s.app).run();
			Robolectric.buildActivity(KC2011.class).setup();
			StandIns.until("the upgrade prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("2.0：通话更清晰", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

			// A one-element array lets the lambda hand back the intent. The intent is consumed
			// when read, so it must be kept here.
			Intent[] install = new Intent[1];
			StandIns.until("the installer", () -> (install[0] = StandIns.nextStarted()) != null);
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			assertEquals(4096, new File(install[0].getData().getPath()).length());
		}
	}

	@Test
	public void callFromTheDialPad() throws Exception {
		try (StandIns s = new StandIns()) {
			PhoneData.install();
			s.signIn("13800138000", "secret");
			KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
			Activity dial = StandIns.tab(main, KC2011.DIAL);
			type(dial, "13912345678");
			// Tab view 4 is the fifth, SETTING. These views exist only because StandIns.tab added
			// five of them.
			assertEquals("the setting tab is hidden while digits are typed", View.INVISIBLE,
					main.getTabWidget().getChildTabViewAt(4).getVisibility());
			main.findViewById(R.id.tab_call_image_button).performClick();
			// Without FirstCallState set to false, the first call shows this notice before
			// anything is placed.
			StandIns.until("the first-call notice", () -> ShadowDialog.getLatestDialog() != null);
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();

			Map<String, String> call = placedCall(s);
			assertEquals("13912345678", call.get("callee"));
			assertEquals("13800138000", call.get("caller"));
			// sign = md5(uid + md5(password) + ts), so a change to the password or to ts changes
			// it.
			assertEquals("signed with the account", KcMd5.md5(call.get("uid") + KcMd5.md5("secret") + call.get("ts")), call.get("sign"));
			assertEquals("13912345678", KcCoreService.callLogViewList.get(0).getFirst().callNumber);
			assertEquals("13912345678", PhoneData.calls.get(0)[0]);
			// 3700 s is 1 h 1 min 40 s, which gives "01:01:40".
			assertEquals("a call of over an hour shows its hours", "01:01:40", KcCallScreenActivity.secondsToTime(3700));
		}
	}

	@Test
	public void dialPadSearchContactsAndCallLog() throws Exception {
		try (StandIns s = new StandIns()) {
			PhoneData.install();
			// The dashes in the stored number are gone in the callee asserted below
			// ("13912345678").
			PhoneData.contacts.add(new Object[] { "1", "张三", "139-1234-5678", null });
			PhoneData.contacts.add(new Object[] { "2", "李四", "13700001111", null });
			// The values are in the order of PhoneData's call columns: number, name, date,
			// duration (60 s), type.
			PhoneData.calls.add(new Object[] { "13700001111", "李四", System.currentTimeMillis(), 60L, CallLog.Calls.INCOMING_TYPE });
			s.signIn("13800138000", "secret");
			// Turning the first-call notice off means the row click places the call directly.
			KcUserConfig.setData(s.app, "FirstCallState", false);
			KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
			Activity dial = StandIns.tab(main, KC2011.DIAL);
			ListView log = (ListView) dial.findViewById(R.id.calllog_list);
			StandIns.until("the call log", () -> log.getAdapter().getCount() == 1);
			assertTrue(StandIns.textOf(log.getAdapter().getView(0, null, log)).contains("李四"));

			type(dial, "97");
			ListView search = (ListView) dial.findViewById(R.id.dial_search_list);
			// "97" must match only 张三 of the two contacts.
			StandIns.until("the T9 match", () -> search.getAdapter().getCount() == 1);
			View row = search.getAdapter().getView(0, null, search);
			assertTrue(StandIns.textOf(row).contains("张三"));
			row.findViewById(R.id.layout_enter_detail).performClick();
			assertEquals("13912345678", placedCall(s).get("callee"));

			ListView contacts = (ListView) StandIns.tab(main, KC2011.CONTACT).findViewById(R.id.contactlistview);
			StandIns.until("the phone book", () -> contacts.getAdapter().getCount() == 2);
			// Row 0 is 李四 although that contact was added second. The list's order comes from the
			// code, not from insertion.
			assertTrue(StandIns.textOf(contacts.getAdapter().getView(0, null, contacts)).contains("李四"));
		}
	}
}
