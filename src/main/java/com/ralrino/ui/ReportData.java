/*
 * Serializable bean describing one downloadable item through eleven text fields, from title and
 * cover to download URL, size and MD5. Every accessor stores or returns its field as given, with
 * no parsing or validation, so any field that was never set reads as null.
 */
package com.ralrino.ui;

import java.io.Serializable;

public class ReportData implements Serializable
{
	private String title;
	private String type;
	private String cover;
	private String summary;
	/**
	 * The date is kept as raw text and its format is not checked.
	 */
	private String publishDate;
	private String downloadUrl;
	/**
	 * The size is held as text, so callers must parse it before doing any arithmetic with it.
	 */
	private String fileSize;
	/**
	 * Kept as given; nothing here compares it with a downloaded file.
	 */
	private String fileMd5;
	private String language;
	private String category;
	/**
	 * Independent of the tag fields on the other beans; nothing links them.
	 */
	private String tag;
	
	public String getTitle()
	{
		return title;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public String getType()
	{
		return type;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	public String getCover()
	{
		return cover;
	}
	
	public void setCover(String cover)
	{
		this.cover = cover;
	}
	
	public String getSummary()
	{
		return summary;
	}
	
	public void setSummary(String summary)
	{
		this.summary = summary;
	}
	
	public String getPublishDate()
	{
		return publishDate;
	}
	
	public void setPublishDate(String publishDate)
	{
		this.publishDate = publishDate;
	}
	
	public String getFileSize()
	{
		return fileSize;
	}
	
	public void setFileSize(String fileSize)
	{
		this.fileSize = fileSize;
	}
	
	public String getFileMd5()
	{
		return fileMd5;
	}
	
	public void setFileMd5(String fileMd5)
	{
		this.fileMd5 = fileMd5;
	}
	
	public String getLanguage()
	{
		return language;
	}
	
	public void setLanguage(String language)
	{
		this.language = language;
	}
	
	public String getCategory()
	{
		return category;
	}
	
	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getDownloadUrl()
	{
		return downloadUrl;
	}
	
	public void setDownloadUrl(String downloadUrl)
	{
		this.downloadUrl = downloadUrl;
	}

	public String getTag()
	{
		return tag;
	}
	
	public void setTag(String tag)
	{
		this.tag = tag;
	}
}
