/*
 * Serializable bean with seven optional text fields, each read and written through a plain getter
 * and setter with no checks. Every field stays null until its setter runs.
 */
package com.ralrino.ui;

import java.io.Serializable;

public class DeviceInfo implements Serializable 
{
	private String title;
	private String subtitle;
	private String content;
	private String remark;
	private String imageUrl;
	private String extra;
	/**
	 * Stored as given; nothing here trims or validates it.
	 */
	private String code;
	
	public String getTitle() 
	{
		return title;
	}
	
	public void setTitle(String title) 
	{
		this.title = title;
	}
	
	public String getSubtitle() 
	{
		return subtitle;
	}
	
	public void setSubtitle(String subtitle) 
	{
		this.subtitle = subtitle;
	}
	
	public String getContent() 
	{
		return content;
	}
	
	public void setContent(String content) 
	{
		this.content = content;
	}
	
	public String getImageUrl() 
	{
		return imageUrl;
	}
	
	public void setImageUrl(String imageUrl) 
	{
		this.imageUrl = imageUrl;
	}
	
	public String getRemark() 
	{
		return remark;
	}
	
	public void setRemark(String remark) 
	{
		this.remark = remark;
	}
	
	public String getExtra()
	{
		return extra;
	}
	
	public void setExtra(String extra)
	{
		this.extra = extra;
	}

	public String getCode()
	{
		return code;
	}
	
	public void setCode(String code)
	{
		this.code = code;
	}
}
