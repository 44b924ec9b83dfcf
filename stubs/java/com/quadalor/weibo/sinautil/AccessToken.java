/* Stand-in for the Sina Weibo SDK's AccessToken: the OAuth2 token text. */
package com.quadalor.weibo.sinautil;

public class AccessToken {
	private final String token;

	public AccessToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
