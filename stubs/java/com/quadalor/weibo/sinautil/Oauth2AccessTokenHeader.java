/*
 * Stand-in for the Sina Weibo SDK's Oauth2AccessTokenHeader, the OAuth2 header scheme that
 * MyWeiboManager hands to NetworkUtilities; the stand-in sends the token as a parameter instead.
 */
package com.quadalor.weibo.sinautil;

public class Oauth2AccessTokenHeader {
}
