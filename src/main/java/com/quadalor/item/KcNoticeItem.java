package com.quadalor.item;

/** A pushed notice kept in the notice table; messagetype "0" unread, "1" read. */
public class KcNoticeItem {
	public String notice_id;
	public String messageid;
	public String messagebody;
	public String messagetype;
	public String messagetitle;
	public String messagetime;
	public String messagelink;
	public String messagebuttontext;
	public String messagelinktype;
}
