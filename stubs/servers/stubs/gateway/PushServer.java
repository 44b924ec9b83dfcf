/*
 * Stand-in for the dialer's push service (the VoIP operator's long connection), which can't be had.
 * A TCP server on 127.0.0.1 speaking the frames KcTcpConnection/KcPacketReader use: an 8-byte header
 * (0x20, logId, flag<<6|lordFunction, timeFunction, serial, body length; big-endian) and a body that is
 * RC4 with the Tcp key when logId is 1, else UTF-8. It answers a login (0/1) with {result:"0", sid},
 * ignores heartbeats, and sends the messages a test pushes (lordFunction 6) in the login's encoding.
 */
package stubs.gateway;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushServer implements AutoCloseable {
	private final ServerSocket server;
	private final String tcpKey;
	private final List<Session> sessions = new ArrayList<>();
	private final List<JSONObject> pending = new ArrayList<>();
	/** The body of every login frame, in arrival order. */
	public final List<JSONObject> logins = Collections.synchronizedList(new ArrayList<>());
	private int nextId = 1;

	/** One logged-in client. */
	private static class Session {
		final Socket socket;
		final byte logId;
		short serial;

		Session(Socket socket, byte logId) {
			this.socket = socket;
			this.logId = logId;
		}
	}

	/** tcpKey = R.string.Tcp_key. */
	public PushServer(String tcpKey) throws IOException {
		this.tcpKey = tcpKey;
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					Thread t = new Thread(() -> serve(s), "push-client");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "push-accept");
		accept.setDaemon(true);
		accept.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	/** A push message with fresh msg_id/push_id and empty url, link and button; a test may put more in. */
	public synchronized JSONObject message(String displayType, String title, String content) throws JSONException {
		String id = String.valueOf(nextId++);
		return new JSONObject().put("display_type", displayType).put("title", title).put("content", content)
				.put("msg_id", id).put("push_id", id).put("url", "").put("redirect_type", "")
				.put("redirect_target", "").put("button_text", "");
	}

	/** Sends the message to every logged-in client, or keeps it for the next login. */
	public synchronized void push(JSONObject message) {
		if (sessions.isEmpty()) {
			pending.add(message);
			return;
		}
		for (Session s : new ArrayList<>(sessions)) {
			send(s, 6, 0, (short) 0, message);
		}
	}

	/** Waits for a login; its body, or null after ms. */
	public synchronized JSONObject awaitLogin(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (logins.isEmpty() && System.currentTimeMillis() < end) {
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
		return logins.isEmpty() ? null : logins.get(logins.size() - 1);
	}

	private void serve(Socket socket) {
		Session session = null;
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] head = new byte[8];
			while (true) {
				in.readFully(head);
				byte[] body = new byte[((head[6] & 0xff) << 8) | (head[7] & 0xff)];
				in.readFully(body);
				int lord = head[2] & 0x3f;
				if (head[0] != 0x20 || lord != 0 || head[3] != 1) {
					continue; // heartbeats and anything else need no answer
				}
				String text = head[1] == 1 ? new String(rc4(body, tcpKey), StandardCharsets.UTF_8)
						: new String(body, StandardCharsets.UTF_8);
				short serial = (short) (((head[4] & 0xff) << 8) | (head[5] & 0xff));
				synchronized (this) {
					sessions.remove(session);
					session = new Session(socket, head[1]);
					logins.add(new JSONObject(text));
					send(session, 0, 1, serial, new JSONObject().put("result", "0").put("sid", "sid" + logins.size()));
					sessions.add(session);
					for (JSONObject m : pending) {
						send(session, 6, 0, (short) 0, m);
					}
					pending.clear();
					notifyAll();
				}
			}
		} catch (IOException | JSONException e) {
			// client gone or a frame that isn't JSON: drop the connection
		} finally {
			synchronized (this) {
				sessions.remove(session);
			}
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** Writes one frame; a push takes the session's next serial. */
	private void send(Session s, int lord, int time, short serial, JSONObject body) {
		byte[] b = body.toString().getBytes(StandardCharsets.UTF_8);
		if (s.logId == 1) {
			b = rc4(b, tcpKey);
		}
		if (lord != 0) {
			serial = s.serial++;
		}
		byte[] frame = new byte[8 + b.length];
		frame[0] = 0x20;
		frame[1] = s.logId;
		frame[2] = (byte) lord;
		frame[3] = (byte) time;
		frame[4] = (byte) (serial >> 8);
		frame[5] = (byte) serial;
		frame[6] = (byte) (b.length >> 8);
		frame[7] = (byte) b.length;
		System.arraycopy(b, 0, frame, 8, b.length);
		try {
			OutputStream out = s.socket.getOutputStream();
			out.write(frame);
			out.flush();
		} catch (IOException e) {
			sessions.remove(s);
		}
	}

	/** RC4 with the key's UTF-8 bytes; the same call encrypts and decrypts. */
	static byte[] rc4(byte[] data, String key) {
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		int[] st = new int[256];
		for (int i = 0; i < 256; i++) {
			st[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + st[i] + (k[i % k.length] & 0xff)) & 0xff;
			int t = st[i];
			st[i] = st[j];
			st[j] = t;
		}
		byte[] out = new byte[data.length];
		for (int n = 0, i = 0, j = 0; n < data.length; n++) {
			i = (i + 1) & 0xff;
			j = (j + st[i]) & 0xff;
			int t = st[i];
			st[i] = st[j];
			st[j] = t;
			out[n] = (byte) (data[n] ^ st[(st[i] + st[j]) & 0xff]);
		}
		return out;
	}

	@Override
	public synchronized void close() throws IOException {
		server.close();
		for (Session s : sessions) {
			s.socket.close();
		}
	}
}
