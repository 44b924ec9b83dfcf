package com.quadalor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The password and push encodings the gateway relies on (§2.6). */
public class KcCryptoTest {
	@Test
	public void md5IsLowerCaseHex() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", KcMd5.md5("123456"));
	}

	@Test
	public void rc4TextAndBytesRoundTrip() {
		String cipher = KcRc4.encry_RC4_string("密码pass1", "kc_pwd_rc4_key");
		assertNotEquals("密码pass1", cipher);
		assertEquals("密码pass1", KcRc4.decry_RC4(cipher, "kc_pwd_rc4_key"));
		byte[] raw = KcRc4.rc4("{\"a\":1}".getBytes(), "k");
		assertEquals("{\"a\":1}", KcRc4.decry_RC4(raw, "k"));
		// RFC 6229-style known answer: key "Key", text "Plaintext"
		assertEquals("bbf316e8d940af0ad3", KcRc4.encry_RC4_string("Plaintext", "Key"));
	}
}
