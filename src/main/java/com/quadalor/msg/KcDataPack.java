package com.quadalor.msg;

import com.quadalor.KcApplication;
import com.quadalor.util.KcRc4;
import com.normetix.R;

import java.nio.charset.StandardCharsets;

/**
 * One frame of the push connection: an 8-byte header (0x20, logId, flag|lordFunction,
 * timeFunction, serialId, body length; big-endian) and a body that is RC4 with Tcp_key when
 * logId is 1, else plain UTF-8.
 */
public class KcDataPack {
	public byte ver = 0x20;
	public byte logId;
	public byte lordFunction;
	public byte timeFunction;
	public byte LOGIN_BRAND_THREE;
	public short serialId;
	public short length;
	public String body;

	public KcDataPack() {
	}

	public String toJSON() {
		return body;
	}

	/** The frame as sent: header and body. */
	public byte[] toBytes() {
		String text = toJSON();
		byte[] b = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
		// Only logId 1 is RC4-encrypted. A new pack keeps logId 0, so heartbeats go as plain
		// UTF-8.
		if (logId == 0x01) {
			b = KcRc4.rc4(b, KcApplication.getContext().getResources().getString(R.string.Tcp_key));
		}
		// RC4 output has the same length as its input, so this is the UTF-8 byte count of the body
		// either way.
		length = (short) b.length;
		byte[] frame = new byte[8 + b.length];
		frame[0] = ver;
		frame[1] = logId;
		// Only the low six bits of lordFunction are sent. The top two bits of byte 2 stay zero for
		// the flag.
		frame[2] = (byte) (lordFunction & 0x3f);
		frame[3] = timeFunction;
		frame[4] = (byte) (serialId >> 8);
		frame[5] = (byte) serialId;
		frame[6] = (byte) (length >> 8);
		frame[7] = (byte) length;
		System.arraycopy(b, 0, frame, 8, b.length);
		return frame;
	}
}
