package com.ralrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralrino.ui.DataSourceFactory;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class GameStoreTransportTest {
	// App ids are hex: a "g" in one would be taken out of the key with the tag's "g"s.
	private static final String APP_ID = "0123456789abcdef0123456789abcdef";
	private HttpServer server;

	@After
	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (server != null) {
			server.stop(0);
		}
	}

	// The request of §2.2 as the store reads it (key with the fixed key, the payload with the key
	// built from the tag), and the store's plain JSON reply as the parser reads it.
	@Test
	public void requestIsDesEncryptedAndReplyIsParsed() throws Exception {
		final Map<String, String> seen = new HashMap<String, String>();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(readAll(exchange.getRequestBody()), "UTF-8").split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
			}
			seen.put("path", exchange.getRequestURI().getPath());
			seen.put("json", form.get("json"));
			try {
				String idAndTag = decrypt(form.get("key"), "23450000");
				String tag = idAndTag.substring(idAndTag.length() - 8);
				seen.put("appid", idAndTag.substring(0, idAndTag.length() - 8));
				seen.put("tag", tag);
				seen.put("payload", decrypt(form.get("p"), tag.replace("g", "") + "0000"));
			} catch (Exception e) {
				seen.put("error", e.toString());
			}
			byte[] reply = "{\"code\":\"100\",\"msg\":\"ok\",\"kefu\":\"QQ 10000\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("userLogin", Context.MODE_PRIVATE).edit().putString("appid", APP_ID)
				.putString("username", "tester").commit();

		String kefu = DataSourceFactory.createDataSource(ctx).getNoticeText(ctx);

		assertEquals(null, seen.get("error"));
		assertEquals("QQ 10000", kefu);
		assertEquals("/gamestore/v7/feedback/getKefuInfo.do", seen.get("path"));
		assertEquals("1", seen.get("json"));
		assertEquals(APP_ID, seen.get("appid"));
		assertTrue(seen.get("tag"), seen.get("tag").matches("(g[0-9a-f]){4}"));
		assertTrue(seen.get("payload"), seen.get("payload").startsWith("{\"bp\":{\"username\":\"tester\","));
	}

	// Client side of the cipher: DES/CBC/PKCS5, IV 1..8, Base64 with a space after every 60
	// characters and "+" sent as "@".
	static String decrypt(String sent, String key) throws Exception {
		byte[] data = Base64.getDecoder().decode(sent.replace(" ", "").replace('@', '+'));
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"),
				new IvParameterSpec(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
		return new String(cipher.doFinal(data), "UTF-8");
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}
}
