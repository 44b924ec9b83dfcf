/*
 * Plain holder for a user's identity and session fields, read and written through simple accessors
 * with no checks. Every field stays null until its setter runs.
 */
package com.ralrino.ui;

public class UserProfile 
{
	private String userName;
	private String nickName;
	/**
	 * Stored as given; nothing here expires or refreshes it.
	 */
	private String sessionId;
	/**
	 * Stored as given, like the session id, with no validation here.
	 */
	private String token;
	private String alias;
	private String avatar;

	public String getAvatar() 
	{
		return avatar;
	}

	public void setAvatar(String avatar) 
	{
		this.avatar = avatar;
	}

	public String getAlias() 
	{
		return alias;
	}

	public void setAlias(String alias) 
	{
		this.alias = alias;
	}

	public String getToken() 
	{
		return token;
	}

	public void setToken(String token) 
	{
		this.token = token;
	}

	public String getSessionId()
	{
		return sessionId;
	}
	
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}
	
	public String getUserName()
	{
		return userName;
	}
	
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	
	public String getNickName()
	{
		return nickName;
	}
	
	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}
}
