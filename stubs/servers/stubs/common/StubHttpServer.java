/*
 * Stand-in plumbing for the servers that can't be had (the dialer's gateway, the ad server, the game store).
 * One HTTP server on 127.0.0.1 (a free port) that the tests and start commands make the JVM's HTTP proxy
 * (http.proxyHost/http.proxyPort, which HttpURLConnection honours), so the code's own host names reach it
 * unchanged. Each request goes to the handler registered for its host; files (APKs, images) are served from
 * the server's own address, with HEAD, Content-Length, keep-alive and Range, as the downloaders need.
 */
package stubs.common;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubHttpServer implements AutoCloseable {
	private final HttpServer server;
	private final Map<String, HttpHandler> hosts = new ConcurrentHashMap<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/** "METHOD host path" of every request, in arrival order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

	public StubHttpServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::dispatch);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Requests for this host name (as the code writes it, without port) go to the handler. */
	public StubHttpServer route(String host, HttpHandler handler) {
		hosts.put(host.toLowerCase(), handler);
		return this;
	}

	/** Makes this server the JVM's HTTP proxy, so every http:// URL of the code reaches it. */
	public StubHttpServer proxyJvm() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** http://127.0.0.1:port — the server's own address, for links it hands out. */
	public String base() {
		return "http://127.0.0.1:" + port();
	}

	/** Serves the bytes at base() + path; returns that URL. */
	public String serveFile(String path, byte[] data) {
		files.put(path, data);
		return base() + path;
	}

	private void dispatch(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestURI().getHost();
			if (host == null) {
				String h = ex.getRequestHeaders().getFirst("Host");
				host = h == null ? "" : h.replaceAll(":\\d+$", "");
			}
			requests.add(ex.getRequestMethod() + " " + host + " " + ex.getRequestURI().getRawPath());
			HttpHandler handler = hosts.get(host.toLowerCase());
			if (handler != null) {
				handler.handle(ex);
			} else {
				sendFile(ex);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void sendFile(HttpExchange ex) throws IOException {
		byte[] data = files.get(ex.getRequestURI().getPath());
		if (data == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		Headers h = ex.getResponseHeaders();
		h.set("Connection", "keep-alive");
		h.set("Accept-Ranges", "bytes");
		if ("HEAD".equals(ex.getRequestMethod())) {
			h.set("Content-Length", String.valueOf(data.length));
			ex.sendResponseHeaders(200, -1);
			return;
		}
		int from = 0;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String start = range.substring(6, range.indexOf('-'));
			from = Math.min(data.length, Integer.parseInt(start));
			h.set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
		}
		byte[] part = java.util.Arrays.copyOfRange(data, from, data.length);
		send(ex, range == null ? 200 : 206, "application/octet-stream", part);
	}

	/** Sends a whole response body. */
	public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** Reads a request body as UTF-8 text. */
	public static String body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0; ) {
			buf.write(b, 0, n);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	@Override
	public void close() {
		if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		server.stop(0);
	}
}
