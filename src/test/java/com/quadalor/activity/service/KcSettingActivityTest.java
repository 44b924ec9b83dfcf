package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.widget.EditText;
import android.widget.TextView;

import com.normetix.R;
import com.quadalor.SplashActivity;
import com.quadalor.StandIns;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.recommend.KcMakeMoneyActivity;
import com.quadalor.base.KcUserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;

import stubs.gateway.GatewayServer;

/** The setting tab and the screens it opens: password change and logout, balance, feedback, invite. */
@RunWith(RobolectricTestRunner.class)
public class KcSettingActivityTest {

	/**
	 * Runs the setting screen through create, start and resume, so its views and any opening
	 * dialog exist on return.
	 */
	private static KcSettingActivity settings() {
		return Robolectric.buildActivity(KcSettingActivity.class).setup().get();
	}

	private static void setText(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void changedPasswordTakesEffect() throws Exception {
		try (StandIns s = new StandIns()) {
			GatewayServer.Account account = s.signIn("13800138000", "old123");
			settings();
			// Settings opens with the password tip while UpdatePwdTip is on; its positive button
			// leads to the password screen.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			KcUpdatePwdActivity change = StandIns.waitAndStart(KcUpdatePwdActivity.class);
			setText(change, R.id.new_pwd, "new456");
			setText(change, R.id.new_pwd2, "new456");
			change.findViewById(R.id.e_login).performClick();

			StandIns.until("the change", () -> "密码修改成功".equals(StandIns.lastToast()));
			// The change must reach both the gateway's account and the stored password.
			assertEquals("new456", account.password);
			assertEquals("new456", KcUserConfig.getDataString(s.app, "PREFS_PASSWORD_OF_KC"));
		}
	}

	@Test
	public void balanceAndBillsOfTheAccount() throws Exception {
		try (StandIns s = new StandIns()) {
			GatewayServer.Account account = s.signIn("13800138000", "secret");
			account.basicBalance = 12.5;
			// The shown balance is the sum, 12.5 + 2.5 = 15.00元, while BASICBALANCE stores only
			// the basic part, 12.50.
			account.giftBalance = 2.5;
			account.coupons.put(new org.json.JSONObject().put("name", "新人券").put("money", "500").put("start_time", "2024-01-01")
					.put("end_time", "2024-12-31").put("flag", "n").put("active_condition", "3000"));
			Robolectric.buildActivity(SplashActivity.class).setup();
			// The bills link is built from the stored call_log page, so the splash start must have
			// stored it first.
			StandIns.until("the account's pages", () -> KcUserConfig.getDataString(s.app, "call_log").length() > 0);
			settings().findViewById(R.id.set_check_balance_id).performClick();
			KcSearchBalanceActivity balance = StandIns.waitAndStart(KcSearchBalanceActivity.class);

			StandIns.until("the balance", () -> text(balance, R.id.balance).length() > 0);
			assertEquals("15.00元", text(balance, R.id.balance));
			assertEquals(account.uid, text(balance, R.id.account));
			// A coupon with flag "n" is listed with the 未使用 suffix.
			assertEquals("新人券(未使用)", text(balance, R.id.coupon_info));
			assertEquals("12.50", KcUserConfig.getDataString(s.app, "BASICBALANCE"));
			balance.findViewById(R.id.check_list).performClick();
			Intent bills = StandIns.nextStarted();
			assertEquals(KcHtmlActivity.class.getName(), bills.getComponent().getClassName());
			assertEquals(s.gateway.url() + "/page/call_log?uid=" + account.uid, bills.getStringExtra("url"));
		}
	}

	@Test
	public void gatewayFailureShowsTheNetworkReason() throws Exception {
		try (StandIns s = new StandIns()) {
			s.signIn("13800138000", "secret");
			// The balance screen's request is the one made to fail.
			s.gateway.failNext(1);
			KcSearchBalanceActivity balance = Robolectric.buildActivity(KcSearchBalanceActivity.class).setup().get();

			StandIns.until("the failure", () -> "网络连接失败，请检查网络后重试".equals(StandIns.lastToast()));
			// On failure the balance field stays empty; no value is kept from anywhere else.
			assertEquals("", text(balance, R.id.balance));
		}
	}

	@Test
	public void feedbackAutoAnswerAndLogout() throws Exception {
		try (StandIns s = new StandIns()) {
			s.signIn("13800138000", "secret");
			// With the tip off no password dialog covers settings, so the taps reach the settings
			// views.
			KcUserConfig.setData(s.app, "UpdatePwdTip", false);
			KcSettingActivity settings = settings();
			settings.findViewById(R.id.set_feedback_id).performClick();
			KcFeedBackActivity feedback = StandIns.waitAndStart(KcFeedBackActivity.class);
			setText(feedback, R.id.yx_qq_et, "12345678");
			setText(feedback, R.id.content_et, "回拨很快");
			feedback.findViewById(R.id.feedback_btn).performClick();
			StandIns.until("the feedback reply", () -> "提交成功！！".equals(StandIns.lastToast()));
			Map<String, String> sent = s.gateway.feedback.get(0);
			assertEquals("回拨很快", sent.get("content"));
			assertEquals("13800138000", sent.get("mobile"));

			settings.findViewById(R.id.set_auto_answer_img).performClick();
			// The read defaults to true, so false proves the tap stored the setting.
			assertFalse(KcUserConfig.getDataBoolean(s.app, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true));

			settings.findViewById(R.id.setting_exit_btn).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			StandIns.until("the logout", () -> !KcUserConfig.checkHasAccount(s.app));
			// Logout leaves no account, sets the logout-button flag and kills the process.
			assertTrue(KcUserConfig.getDataBoolean(s.app, KcUserConfig.JKEY_ISLOGOUTBUTTON, false));
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		}
	}

	@Test
	public void inviteFriendsBySms() throws Exception {
		try (StandIns s = new StandIns()) {
			GatewayServer.Account account = s.signIn("13800138000", "secret");
			KcUserConfig.setData(s.app, "UpdatePwdTip", false);
			settings().findViewById(R.id.friends_setting).performClick();
			KcMakeMoneyActivity invite = StandIns.waitAndStart(KcMakeMoneyActivity.class);
			invite.findViewById(R.id.SignInButton).performClick();

			Intent sms = StandIns.nextStarted();
			assertEquals(Intent.ACTION_SENDTO, sms.getAction());
			assertEquals("sms", sms.getData().getScheme());
			// The invite text ends with a link that carries the account's uid.
			assertTrue(sms.getStringExtra("sms_body").endsWith("/wap/lx.c?a=%" + account.uid + "&s=txl"));
		}
	}
}
