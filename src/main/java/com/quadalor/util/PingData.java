package com.quadalor.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

/** Ping results of one gateway and the ping helpers. */
public class PingData {
	private final int lossChance;
	private final float avgTime;
	private final String urlAndPort;

	public PingData(String url, int lossChance, float avgTime, String urlAndPort) {
		this.lossChance = lossChance;
		this.avgTime = avgTime;
		this.urlAndPort = urlAndPort;
	}

	public int getLoss_chance() { return lossChance; }
	public float getAvg_time() { return avgTime; }
	public String getUrl_and_port() { return urlAndPort; }

	/**
	 * Output of the system ping (3 packets). "" when ping fails or no packet came back, i.e.
	 * when there is no "min/avg/max/mdev" line.
	 */
	public static String ping(String host) {
		try {
			// Three packets with a 5-second deadline, so an unreachable host ends within 5 s.
			// Errors are merged into the one stream read below.
			Process p = new ProcessBuilder("ping", "-c", "3", "-w", "5", host).redirectErrorStream(true).start();
			BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				sb.append(line).append('\n');
			}
			// Waits only after all output is read, so the process cannot stall on a full pipe.
			p.waitFor();
			String out = sb.toString();
			// Total loss prints no min/avg line and so gives "".
			return out.contains("min/avg/max/mdev = ") && out.contains("% packet loss") ? out : "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Times a TCP connect to each "ip:port" and maps the time in ms to the address; addresses that
	 * do not answer within the timeout are left out.
	 */
	public static HashMap<Double, String> privatePingHost(ArrayList<String> ipPorts, int timeoutMs, boolean tcp) {
		HashMap<Double, String> result = new HashMap<Double, String>();
		for (String ipPort : ipPorts) {
			// The port follows the last colon. Entries without a colon, or with a non-numeric
			// port, are skipped.
			int c = ipPort.lastIndexOf(':');
			if (c < 0) {
				continue;
			}
			Socket s = new Socket();
			try {
				long start = System.nanoTime();
				s.connect(new InetSocketAddress(ipPort.substring(0, c), Integer.parseInt(ipPort.substring(c + 1))), timeoutMs);
				double ms = (System.nanoTime() - start) / 1e6;
				// Keyed by time, so equal times are nudged by a millionth of a ms to keep both
				// addresses.
				while (result.containsKey(ms)) {
					ms += 1e-6;
				}
				result.put(ms, ipPort);
			} catch (Exception e) {
				// not reachable
			} finally {
				try { s.close(); } catch (Exception e) { }
			}
		}
		return result;
	}
}
