/*
 * Stand-in plumbing: the server side of the DES form envelope in which the game center
 * (GameStoreApi.postSigned) and the ad SDK post their requests.
 * A form POST carries key = DES(appid + "gXgXgXgX", "23450000"), p = DES(payload, "XXXX0000") with
 * every '+' sent as '@', json = 1 and an optional pagenum. DES is DES/CBC/PKCS5Padding with IV 1..8;
 * the client's Base64 puts a space after every 60 characters. The payload is
 * {<name>:<value>, ..., "bp":{<common values>}}; the game center URL-encodes the values, the ad SDK does not.
 * Answers are plain JSON text.
 * Written from that description with javax.crypto, not with the project's own cipher classes.
 */
package stubs.common;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** One decoded request. */
public class DesEnvelope {
	private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

	/** The request path, e.g. "/gamestore/v7/home/index.do". */
	public final String path;
	/** The app id the client sent (the key text without its 8-character tag). */
	public final String appid;
	/** The form's pagenum, or null. */
	public final String pagenum;
	/** The request's own members (URL-decoded if they were sent so, nested arrays and objects too). */
	public final JSONObject params;
	/** The common members ("bp"), decoded likewise. */
	public final JSONObject bp;

	private DesEnvelope(String path, String appid, String pagenum, JSONObject params, JSONObject bp) {
		this.path = path;
		this.appid = appid;
		this.pagenum = pagenum;
		this.params = params;
		this.bp = bp;
	}

	/** Reads and decodes the form POST of an exchange; urlEncoded: the payload's values are URL-encoded. */
	public static DesEnvelope read(HttpExchange ex, boolean urlEncoded) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : StubHttpServer.body(ex).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(urlDecode(pair.substring(0, eq)), urlDecode(pair.substring(eq + 1)));
			}
		}
		try {
			String keyText = decrypt(form.get("key"), "23450000");
			String tag = keyText.substring(keyText.length() - 8);
			JSONObject payload = new JSONObject(decrypt(form.get("p"), tag.replace("g", "") + "0000"));
			Object bp = payload.remove("bp");
			if (!(bp instanceof JSONObject)) {
				bp = new JSONObject();
			}
			return new DesEnvelope(ex.getRequestURI().getPath(), keyText.substring(0, keyText.length() - 8),
					form.get("pagenum"), urlEncoded ? (JSONObject) decoded(payload) : payload,
					urlEncoded ? (JSONObject) decoded(bp) : (JSONObject) bp);
		} catch (GeneralSecurityException | JSONException e) {
			throw new IllegalArgumentException("bad envelope " + form, e);
		}
	}

	/** Base64 text ('@' for '+', spaces allowed) → DES-decrypted UTF-8 text. */
	public static String decrypt(String text, String key) throws GeneralSecurityException {
		byte[] data = Base64.getDecoder().decode(text.replace('@', '+').replace(" ", ""));
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"),
				new IvParameterSpec(IV));
		return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
	}

	private static Object decoded(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject in = (JSONObject) value;
			JSONObject out = new JSONObject();
			for (Iterator<String> it = in.keys(); it.hasNext(); ) {
				String name = it.next();
				out.put(name, decoded(in.get(name)));
			}
			return out;
		}
		if (value instanceof JSONArray) {
			JSONArray in = (JSONArray) value;
			JSONArray out = new JSONArray();
			for (int i = 0; i < in.length(); i++) {
				out.put(decoded(in.get(i)));
			}
			return out;
		}
		return value instanceof String ? urlDecode((String) value) : value;
	}

	private static String urlDecode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	/** A request member as text ("" when absent). */
	public String param(String name) {
		return params.optString(name, "");
	}

	/** The page asked for: the form's pagenum (or a pagenum member), 1 when absent. */
	public int page() {
		String p = pagenum != null ? pagenum : param("pagenum");
		try {
			return Math.max(1, Integer.parseInt(p.trim()));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/** The items of page (from 1) when all is cut into pages of size. */
	public static JSONArray page(JSONArray all, int page, int size) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) {
			out.put(all.get(i));
		}
		return out;
	}

	/** Sends a JSON answer as plain UTF-8 text; no answer (null) is a 404. */
	public static void reply(HttpExchange ex, JSONObject body) throws IOException {
		if (body == null) {
			StubHttpServer.send(ex, 404, "text/plain", new byte[0]);
		} else {
			StubHttpServer.send(ex, 200, "text/plain; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	@Override
	public String toString() {
		return path + " " + params;
	}
}
