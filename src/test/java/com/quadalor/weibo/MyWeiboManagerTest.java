package com.quadalor.weibo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadalor.weibo.sinautil.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share manager over the Weibo SDK stand-in: the sign-in page and the session. */
@RunWith(RobolectricTestRunner.class)
public class MyWeiboManagerTest {

	@Test
	public void signInPageCarriesTheAppAndTheSession() throws Exception {
		MyWeiboManager weibo = MyWeiboManager.getInstance("2583104", "s3cret", "http://wap.example/weibo_back");
		// A fresh manager has no token, so the session is invalid and the sign-in page must carry
		// no access_token.
		assertFalse(weibo.isSessionValid());
		String page = weibo.getAuthoUrl();
		assertTrue(page, page.startsWith("https://api.weibo.com/oauth2/authorize?"));
		assertTrue(page, page.contains("client_id=2583104"));
		// The redirect address goes into the query percent-encoded, ':' as %3A and '/' as %2F.
		assertTrue(page, page.contains("redirect_uri=http%3A%2F%2Fwap.example%2Fweibo_back"));
		assertFalse(page, page.contains("access_token"));

		// Setting a token makes the session valid and adds it to the page as access_token.
		weibo.setAccessToaken(new AccessToken("tok-77"));
		assertTrue(weibo.isSessionValid());
		assertTrue(weibo.getAuthoUrl().contains("access_token=tok-77"));
	}
}
