package com.quadalor.activity.sildingscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.normetix.R;
import com.quadalor.KC2011;
import com.quadalor.StandIns;
import com.quadalor.base.KcUserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.gateway.GatewayServer;

/** Registration and login, from the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class KcWelcomeNewMainActivityTest {

	/**
	 * Opens the register screen the way a user does, from the welcome screen.
	 */
	private static KcWelcomeNewRegisterActivity registerScreen() {
		KcWelcomeNewMainActivity welcome = Robolectric.buildActivity(KcWelcomeNewMainActivity.class).setup().get();
		welcome.findViewById(R.id.welcome_main_register_btn).performClick();
		return StandIns.waitAndStart(KcWelcomeNewRegisterActivity.class);
	}

	/**
	 * Fills in and submits the login form; returns without waiting for the gateway's reply.
	 */
	private static KcWelcomeNewLoginActivity login(String account, String password) {
		KcWelcomeNewMainActivity welcome = Robolectric.buildActivity(KcWelcomeNewMainActivity.class).setup().get();
		welcome.findViewById(R.id.welcome_login_ll).performClick();
		KcWelcomeNewLoginActivity login = StandIns.waitAndStart(KcWelcomeNewLoginActivity.class);
		((EditText) login.findViewById(R.id.welcome_logon)).setText(account);
		((EditText) login.findViewById(R.id.welcome_logon_pwd)).setText(password);
		login.findViewById(R.id.welcome_manual_login_btn).performClick();
		return login;
	}

	@Test
	public void registrationCreatesTheAccount() throws Exception {
		try (StandIns s = new StandIns()) {
			KcWelcomeNewRegisterActivity register = registerScreen();
			((EditText) register.findViewById(R.id.welcome_manual_number_etv)).setText("13900001111");
			register.findViewById(R.id.welcome_manual_register_btn).performClick();

			// Registration ends on the main screen, with the uid and the password the gateway made
			// for the number stored.
			assertNotNull(StandIns.waitAndStart(KC2011.class));
			GatewayServer.Account account = s.gateway.account("13900001111");
			assertEquals(account.uid, KcUserConfig.getDataString(s.app, "PREFS_ID_OF_KC"));
			assertEquals(account.password, KcUserConfig.getDataString(s.app, "PREFS_PASSWORD_OF_KC"));
			assertEquals("恭喜您，注册成功，赶紧去体验免费通话吧！", StandIns.lastToast());
		}
	}

	@Test
	public void oneKeyRegistrationTakesTheSmsSendersNumber() throws Exception {
		try (StandIns s = new StandIns()) {
			s.gateway.smsSender = "13900003333";
			// Built directly and sent with no number typed: the account is made for the number of
			// the SMS sender the gateway reports.
			KcWelcomeNewRegisterActivity register = Robolectric.buildActivity(KcWelcomeNewRegisterActivity.class).setup().get();
			register.findViewById(R.id.welcome_manual_register_btn).performClick();

			assertNotNull(StandIns.waitAndStart(KC2011.class));
			assertEquals(s.gateway.account("13900003333").uid, KcUserConfig.getDataString(s.app, "PREFS_ID_OF_KC"));
		}
	}

	@Test
	public void emptyPhoneNumberIsNotSent() throws Exception {
		try (StandIns s = new StandIns()) {
			KcWelcomeNewRegisterActivity register = registerScreen();
			((EditText) register.findViewById(R.id.welcome_manual_number_etv)).setText(" ");
			register.findViewById(R.id.welcome_manual_register_btn).performClick();

			assertEquals("请输入新手机号", StandIns.lastToast());
			assertFalse(s.gateway.paths.contains("account/reg"));
		}
	}

	@Test
	public void loginStoresTheAccount() throws Exception {
		try (StandIns s = new StandIns()) {
			GatewayServer.Account account = s.gateway.addAccount("13900002222", "pass88");
			// A flag left by an earlier logout must be cleared by the login.
			KcUserConfig.setData(s.app, KcUserConfig.JKEY_ISLOGOUTBUTTON, true);
			login("13900002222", "pass88");

			assertNotNull(StandIns.waitAndStart(KC2011.class));
			assertEquals(account.uid, KcUserConfig.getDataString(s.app, "PREFS_ID_OF_KC"));
			assertEquals("pass88", KcUserConfig.getDataString(s.app, "PREFS_PASSWORD_OF_KC"));
			assertFalse(KcUserConfig.getDataBoolean(s.app, KcUserConfig.JKEY_ISLOGOUTBUTTON, true));
		}
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		try (StandIns s = new StandIns()) {
			s.gateway.addAccount("13900002222", "pass88");
			login("13900002222", "pass89");

			StandIns.until("the refusal", () -> "账号或密码错误".equals(StandIns.lastToast()));
			// On refusal nothing is stored, and the uid reads as empty.
			assertEquals("", KcUserConfig.getDataString(s.app, "PREFS_ID_OF_KC"));
		}
	}
}
