/* Stand-in for the Sina Weibo SDK's Oauth2AccessTokenHeader: the "OAuth2 <token>" header. */
package com.quadalor.weibo.sinautil;

public class Oauth2AccessTokenHeader {
	public String getHeader(AccessToken token) {
		return token == null ? null : "OAuth2 " + token.getToken();
	}
}
