package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.normetix.R;
import com.ralrino.ui.AppListResult;
import com.ralrino.ui.DataSourceFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import stubs.common.DesEnvelope;
import stubs.common.StubHttpServer;

/** The game store's transport: DES/Base64 form requests out, plain JSON replies in. */
public class GameStoreTransportTest extends StoreTestBase {

	// A search for a Chinese word: the store reads the app id and the URL-encoded word out of the two
	// DES layers (key with the fixed key, payload with the key built from the tag), and the client reads
	// the store's reply with its URL-encoded names.
	@Test
	public void requestIsDesEncryptedAndReplyIsParsed() throws Exception {
		final Map<String, String> seen = new HashMap<String, String>();
		http.route("api.gamestore.example", exchange -> {
			Map<String, String> form = new HashMap<String, String>();
			// Only the first "=" splits a pair, so a value may hold "=" itself.
			for (String pair : StubHttpServer.body(exchange).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
			}
			seen.putAll(form);
			seen.put("path", exchange.getRequestURI().getPath());
			try {
				// The key field holds the app id followed by an eight-character tag, under the
				// fixed key "23450000".
				String idAndTag = DesEnvelope.decrypt(form.get("key"), "23450000");
				String tag = idAndTag.substring(idAndTag.length() - 8);
				seen.put("appid", idAndTag.substring(0, idAndTag.length() - 8));
				seen.put("tag", tag);
				// The payload key is the tag's four hex digits plus "0000": tag "g1g2g3g4" gives
				// "12340000".
				seen.put("payload", DesEnvelope.decrypt(form.get("p"), tag.replace("g", "") + "0000"));
			} catch (Exception e) {
				seen.put("error", e.toString());
			}
			// Names in the reply are URL-encoded, as the client reads them.
			String reply = "{\"code\":\"100\",\"msg\":\"ok\",\"datasize\":\"1\",\"apps\":[{\"gameid\":\"9\",\"appname\":\""
					+ URLEncoder.encode("坦克大战", "UTF-8") + "\"}]}";
			StubHttpServer.send(exchange, 200, "text/plain", reply.getBytes("UTF-8"));
		});
		Context ctx = RuntimeEnvironment.getApplication();

		// The 1 goes out as "json" and "2" as "pagenum"; the word goes inside the encrypted
		// payload.
		AppListResult found = DataSourceFactory.createDataSource(ctx).getSessionPayInfo(ctx, "坦克", 1, "2");

		assertEquals(null, seen.get("error"));
		assertEquals("/gamestore/v7/gamesearch/searchGameList.do", seen.get("path"));
		assertEquals("1", seen.get("json"));
		assertEquals("2", seen.get("pagenum"));
		assertEquals(ctx.getString(R.string.jzad_appid), seen.get("appid"));
		assertTrue(seen.get("tag"), seen.get("tag").matches("(g[0-9a-f]){4}"));
		// The value was form-decoded above, so any '+' that the client sent unescaped reads as a
		// space here.
		assertFalse(seen.get("p").contains("+"));
		assertEquals(' ', seen.get("p").charAt(60));
		JSONObject payload = new JSONObject(seen.get("payload"));
		assertEquals("坦克", URLDecoder.decode(payload.getString("searchcontent"), "UTF-8"));
		assertEquals("1001", payload.getJSONObject("bp").getString("username"));
		assertEquals("100", found.getCode());
		// The reply's appname comes back through getRanking, URL-decoded.
		assertEquals("坦克大战", found.getAppList().get(0).getRanking());
	}
}
