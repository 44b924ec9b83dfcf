package com.ralrino.ui;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP calls of the game store: URL-encoded form POST and query GET. Each returns the reply
 * body decoded with the charset, or null on any error or non-200 reply.
 */
public class HttpUtil {
	private static final int TIMEOUT = 20000;

	public static String post(String url, Map<String, String> params, String charset) {
		try {
			// The body is encoded before connecting, so an unknown charset fails without opening a
			// connection and returns null.
			byte[] body = encode(params, charset).getBytes(charset);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + charset);
			// The exact length is known, so the body is streamed with a Content-Length instead of
			// being buffered or chunked.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			return read(conn, charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String get(String url, Map<String, String> params, String charset) {
		try {
			String query = encode(params, charset);
			HttpURLConnection conn = (HttpURLConnection) new URL(
					query.length() == 0 ? url : url + "?" + query).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return read(conn, charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String encode(Map<String, String> params, String charset) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Pairs are joined with &, e.g. a=1 and b="x y" give a=1&b=x+y. The order follows
				// the map, and a null value is sent empty.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), charset)).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), charset));
			}
		}
		return sb.toString();
	}

	private static String read(HttpURLConnection conn, String charset) throws Exception {
		try {
			// A non-200 reply gives null; the finally block still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return new String(buf.toByteArray(), charset);
		} finally {
			conn.disconnect();
		}
	}
}
