package com.quadalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.normetix.R;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.PingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The gateway check that the splash starts: upgrade info, default config, push start. */
@RunWith(RobolectricTestRunner.class)
public class KcTestAccessPointTest {

	private static Intent startedService(StandIns s) {
		Intent[] started = new Intent[1];
		// Reading a started service consumes it, so it is kept in the array for the return.
		StandIns.until("the push service start", () -> (started[0] = Shadows.shadowOf(s.app).getNextStartedService()) != null);
		return started[0];
	}

	@Test
	public void firstStartUsesTheDefaultGatewayAndStartsThePush() throws Exception {
		try (StandIns s = new StandIns()) {
			// An empty saved gateway makes this a first start. Afterwards it holds uri_and_port's
			// default.
			KcUserConfig.setData(s.app, "jkey_url_port", "");
			s.gateway.updateAddr = "http://gateway.example/kc_2.0.apk";
			s.gateway.updateInfo = "2.0: 新界面";
			s.gateway.mandatory = "manual";
			s.gateway.tipsNumber = 2;
			s.gateway.bootini.put("service_phone", "4008001234").put("url_help", "http://gateway.example/help.html");
			Robolectric.buildActivity(SplashActivity.class).setup();

			// The help address is written from the gateway's bootini, so once it is set the check
			// has stored its config.
			StandIns.until("the default config", () -> KcUserConfig.getDataString(s.app, KcUserConfig.JKEY_URL_HELP).length() > 0);
			Intent service = startedService(s);
			assertEquals(KcCoreService.class.getName(), service.getComponent().getClassName());
			assertEquals(KcCoreService.ACTION_HEARTBEAT, service.getStringExtra("action"));
			assertEquals(s.app.getString(R.string.uri_and_port), KcUserConfig.getDataString(s.app, "jkey_url_port"));
			assertEquals("http://gateway.example/kc_2.0.apk", KcUserConfig.getDataString(s.app, "JKey_UpgradeUrl"));
			assertEquals("2", KcUserConfig.getDataString(s.app, "jkey_upgradetipsnumber"));
			// The TCP host and port come from the gateway's answer, which points at the push
			// server's port.
			assertEquals("127.0.0.1", KcUserConfig.getDataString(s.app, "jkey_tcp_host"));
			assertEquals(String.valueOf(s.push.port()), KcUserConfig.getDataString(s.app, "jkey_tcp_port"));
			assertEquals("4008001234", KcUserConfig.getDataString(s.app, "service_phone"));
			assertEquals("http://gateway.example/help.html", KcUserConfig.getDataString(s.app, KcUserConfig.JKEY_URL_HELP));
			// State 0 is the value left after a check that succeeded.
			assertEquals(0, KcUserConfig.getDataInt(s.app, "jkey_testaccesspointstate"));
		}
	}

	/** A failing gateway: the list of gateways is fetched and the pingable ones are tried. */
	@Test
	public void failingGatewayFallsBackThroughTheGatewayList() throws Exception {
		try (StandIns s = new StandIns()) {
			KcUserConfig.setData(s.app, "jkey_url_port", "");
			// Only the first gateway request fails. Later ones answer normally.
			s.gateway.failNext(1);
			new KcTestAccessPoint(s.app).run();

			assertTrue(s.proxy.requests.contains("GET addr.example /addrok.html"));
			if (PingData.ping("127.0.0.1").length() > 0) {
				assertEquals(s.gateway.url(), KcUserConfig.getDataString(s.app, "jkey_url_port"));
				assertEquals(String.valueOf(s.push.port()), KcUserConfig.getDataString(s.app, "jkey_tcp_port"));
			} else {
				assertEquals(KcTestAccessPoint.MSG_CONVERTNETWORK, KcUserConfig.getDataInt(s.app, "jkey_testaccesspointstate"));
				assertEquals(s.app.getString(R.string.uri_and_port), KcUserConfig.getDataString(s.app, "jkey_url_port"));
			}
		}
	}
}
