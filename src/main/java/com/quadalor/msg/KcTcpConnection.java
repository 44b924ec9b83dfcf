package com.quadalor.msg;

import android.content.Context;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The push long connection: connects to the first answering host of jkey_tcp_host/jkey_tcp_port
 * (comma lists, paired by index), logs in (lordFunction 0, timeFunction 1, RC4 body), runs
 * KcPacketReader on the stream and sends a heartbeat frame (lordFunction 0, timeFunction 4, body
 * {"sid": tcpsid}) every HEARTBEAT_MS. A dropped connection is retried after RETRY_MS; a shutdown by the
 * server (kick out, too many connections) or by the service ends it.
 */
public class KcTcpConnection extends Thread {
	private static final String TAG = "KcTcpConnection";
	static final long HEARTBEAT_MS = 60000;
	static final long RETRY_MS = 30000;
	/** Time of the last frame read. */
	public static long READTCPPACKAGETIME = 0;

	public InputStream reader;
	private OutputStream writer;
	private Socket socket;
	private KcPacketReader packetReader;
	private final Context context;
	private volatile boolean closed = false;
	private volatile boolean dropped = false;
	private short serial = 0;

	public KcTcpConnection(Context context) {
		this.context = context;
	}

	public boolean isClosed() {
		return closed;
	}

	@Override
	public void run() {
		while (!closed) {
			if (connect()) {
				// Cleared for each new socket. shutdown("read") sets it to end the heartbeat loop
				// but leaves closed false, so the outer loop retries.
				dropped = false;
				try {
					KcLoginPacket login = new KcLoginPacket();
					login.logId = 0x01;
					login.lordFunction = 0;
					login.timeFunction = 1;
					send(login);
					packetReader = new KcPacketReader(this);
					packetReader.start();
					while (!closed && !dropped) {
						// shutdown() interrupts this sleep. The InterruptedException lands in the
						// catch below, so the socket closes at once rather than after the
						// interval.
						sleep(HEARTBEAT_MS);
						if (closed || dropped) {
							break;
						}
						KcDataPack beat = new KcDataPack();
						beat.lordFunction = 0;
						beat.timeFunction = 4;
						beat.body = "{\"sid\":\"" + KcUserConfig.getDataString(context, "tcpsid") + "\"}";
						send(beat);
					}
				} catch (Exception e) {
					CustomLog.v(TAG, "connection: " + e);
				}
				closeSocket();
			}
			if (closed) {
				break;
			}
			// A drop and a failed round of hosts both wait RETRY_MS. An interrupt with closed
			// still false just starts the next attempt early.
			try {
				sleep(RETRY_MS);
			} catch (InterruptedException e) {
				if (closed) {
					break;
				}
			}
		}
	}

	private boolean connect() {
		String[] hosts = KcUserConfig.getDataString(context, "jkey_tcp_host").split(",");
		String[] ports = KcUserConfig.getDataString(context, "jkey_tcp_port").split(",");
		for (int i = 0; i < hosts.length; i++) {
			String host = hosts[i].trim();
			// A host without a port at its index uses the first port. For example, hosts "a,b"
			// with port "80" try a:80, then b:80.
			String port = (i < ports.length ? ports[i] : ports[0]).trim();
			if (host.length() == 0 || port.length() == 0) {
				continue;
			}
			try {
				Socket s = new Socket();
				s.connect(new InetSocketAddress(host, Integer.parseInt(port)), 10000);
				// A read timeout of three heartbeats (180000 ms) makes a silent server fail the
				// reader's read.
				s.setSoTimeout((int) (HEARTBEAT_MS * 3));
				socket = s;
				reader = s.getInputStream();
				writer = s.getOutputStream();
				CustomLog.v(TAG, "connected " + host + ":" + port);
				return true;
			} catch (Exception e) {
				CustomLog.v(TAG, host + ":" + port + " " + e);
			}
		}
		return false;
	}

	private synchronized void send(KcDataPack pack) throws java.io.IOException {
		// The short wraps from 32767 to -32768. The header sends its 16 bits either way.
		pack.serialId = serial++;
		writer.write(pack.toBytes());
		writer.flush();
	}

	private void closeSocket() {
		if (packetReader != null) {
			packetReader.shutdown();
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {
			// already closed
		}
	}

	/** "read" (a failed read) reconnects later; any other reason ends the connection. */
	public void shutdown(String reason) {
		CustomLog.v(TAG, "shutdown: " + reason);
		if (!"read".equals(reason)) {
			closed = true;
		}
		dropped = true;
		closeSocket();
		interrupt();
	}
}
