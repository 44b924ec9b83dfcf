/*
 * Stand-in for the sauronsoftware Base64 library (it.sauronsoftware.base64), which no reachable
 * registry serves. Only the member the dialer calls, over java.util.Base64.
 */
package it.sauronsoftware.base64;

import java.nio.charset.StandardCharsets;

public class Base64 {
	/** Base64 of the UTF-8 bytes of the text. */
	public static String encode(String text) {
		return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
