package com.quadalor.msg;

import static org.junit.Assert.assertEquals;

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

/** J11: push frames read from the long connection end up as stored notices. */
@RunWith(RobolectricTestRunner.class)
public class KcPacketReaderTest {

	private static byte[] frame(int logId, int lord, int time, String body) {
		KcDataPack p = new KcDataPack();
		p.logId = (byte) logId;
		p.lordFunction = (byte) lord;
		p.timeFunction = (byte) time;
		p.body = body;
		return p.toBytes();
	}

	@Test
	public void loginReplyAndPushNotice() throws Exception {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(frame(0, 0, 1, "{\"result\":\"0\",\"sid\":\"s-42\"}"));
		stream.write(frame(1, 6, 0, "{\"url\":\"\",\"redirect_target\":\"3001\",\"display_type\":\"msgcenter\","
				+ "\"msg_id\":\"m1\",\"content\":\"新优惠上线\",\"title\":\"优惠\",\"button_text\":\"看看\","
				+ "\"redirect_type\":\"in\",\"push_id\":\"p9\"}"));
		KcTcpConnection conn = new KcTcpConnection(RuntimeEnvironment.getApplication());
		conn.reader = new ByteArrayInputStream(stream.toByteArray());
		new KcPacketReader(conn).run();
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertEquals("s-42", KcUserConfig.getDataString(RuntimeEnvironment.getApplication(), "tcpsid"));
		assertEquals(1, KcUtil.noticeViewList.size());
		assertEquals("新优惠上线", KcUtil.noticeViewList.get(0).messagebody);
		assertEquals("3001", KcUtil.noticeViewList.get(0).messagelink);
		assertEquals("0", KcUtil.noticeViewList.get(0).messagetype);
	}
}
