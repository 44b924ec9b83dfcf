package com.quadalor.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.quadalor.base.KcUserConfig;
import com.quadalor.util.KcUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The push frame rules: which replies end the long connection, and the frame mark. */
@RunWith(RobolectricTestRunner.class)
public class KcPacketReaderTest {

	/**
	 * Each header field is cut to one byte by the cast.
	 */
	private static byte[] frame(int logId, int lord, int time, String body) {
		KcDataPack p = new KcDataPack();
		p.logId = (byte) logId;
		p.lordFunction = (byte) lord;
		p.timeFunction = (byte) time;
		p.body = body;
		return p.toBytes();
	}

	/**
	 * The frames are joined into one stream; the reader runs until that stream ends.
	 */
	private static KcTcpConnection read(byte[]... frames) throws Exception {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		for (byte[] f : frames) {
			stream.write(f);
		}
		KcTcpConnection conn = new KcTcpConnection(RuntimeEnvironment.getApplication());
		conn.reader = new ByteArrayInputStream(stream.toByteArray());
		new KcPacketReader(conn).run();
		return conn;
	}

	@Test
	public void serverEndsTheConnection() throws Exception {
		// A login reply with result 0 keeps the connection, while result 5 closes it.
		assertFalse("a login reply keeps it", read(frame(0, 0, 1, "{\"result\":\"0\",\"sid\":\"s\"}")).isClosed());
		assertTrue("too many connections", read(frame(0, 0, 2, "{\"result\":\"5\"}")).isClosed());
		KcUserConfig.setData(RuntimeEnvironment.getApplication(), "jkey_iskickout", true);
		// With the kickout flag set, a reply closes the connection and the flag is cleared.
		assertTrue("kicked out", read(frame(1, 0, 3, "{\"result\":\"0\"}")).isClosed());
		assertFalse(KcUserConfig.getDataBoolean(RuntimeEnvironment.getApplication(), "jkey_iskickout", true));
		// A fresh list, so the count below holds only what this frame could add.
		KcUtil.noticeViewList = new java.util.ArrayList<>();
		byte[] bad = frame(0, 6, 0, "{\"url\":\"\",\"redirect_target\":\"\",\"display_type\":\"tips\",\"msg_id\":\"1\","
				+ "\"content\":\"x\",\"title\":\"\",\"button_text\":\"\",\"redirect_type\":\"\",\"push_id\":\"1\"}");
		// The first byte is the frame mark 0x20; changing it to 0x21 must get the frame dropped.
		bad[0] = 0x21;
		read(bad);
		// Run what was posted to the main thread, so a notice accepted by mistake would be
		// counted.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a frame without the 0x20 mark is dropped", 0, KcUtil.noticeViewList.size());
	}

	@Test
	public void aBodyInSeveralSegmentsIsRead() throws Exception {
		KcTcpConnection conn = new KcTcpConnection(RuntimeEnvironment.getApplication());
		// At most 8 bytes a read: the header, then the body in parts, as TCP segments bring it.
		conn.reader = new ByteArrayInputStream(frame(0, 0, 1, "{\"result\":\"0\",\"sid\":\"split\"}")) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 8));
			}
		};
		new KcPacketReader(conn).run();
		// The session id is stored only if the header and every body part are joined into one
		// frame.
		assertEquals("split", KcUserConfig.getDataString(RuntimeEnvironment.getApplication(), "tcpsid"));
	}
}
