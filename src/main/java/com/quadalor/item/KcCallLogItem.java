package com.quadalor.item;

import java.io.Serializable;

/** One call record; ctype "1" incoming, "2" outgoing, "3" missed. */
public class KcCallLogItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String callName;
	public String callNumber;
	public String local;
	public String calltimelength;
	public String ctype;
	/**
	 * calltimestamp is a long; calltimelength is kept as text.
	 */
	public long calltimestamp;
	public int directCall;
}
