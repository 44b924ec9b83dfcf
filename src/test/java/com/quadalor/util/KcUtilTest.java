package com.quadalor.util;

import static org.junit.Assert.assertEquals;

import com.quadalor.base.KcUserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which typed numbers are dialled, and with which area code. */
@RunWith(RobolectricTestRunner.class)
public class KcUtilTest {
	@Test
	public void fixedLineGetsTheStoredAreaCode() {
		// Separators are dropped from a mobile number.
		assertEquals("13800138000", KcUtil.isFixedPhone("138-0013 8000"));
		// With no stored codesetting an eight-digit number gets 0755 in front.
		assertEquals("075588886666", KcUtil.isFixedPhone("88886666"));
		KcUserConfig.setData(RuntimeEnvironment.getApplication(), "codesetting", "010");
		assertEquals("01088886666", KcUtil.isFixedPhone("88886666"));
		// A number that already starts with an area code is kept as typed.
		assertEquals("02188886666", KcUtil.isFixedPhone("02188886666"));
		// Too short or non-digit input gives the marker string instead of a number.
		assertEquals("invalid_phone_number", KcUtil.isFixedPhone("12"));
		assertEquals("invalid_phone_number", KcUtil.isFixedPhone("abc1234567"));
	}
}
