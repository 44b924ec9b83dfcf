package com.quadalor.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Consecutive calls with one number, newest first. */
public class KcCallLogListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private final List<KcCallLogItem> childs = new ArrayList<KcCallLogItem>();
	private String localName = "";

	public KcCallLogItem getFirst() {
		// null for an empty group.
		return childs.isEmpty() ? null : childs.get(0);
	}

	public String getLocalName() {
		return localName;
	}

	public void setLocalName(String localName) {
		// Never null.
		this.localName = localName == null ? "" : localName;
	}

	/**
	 * The live list, so callers add calls through it.
	 */
	public List<KcCallLogItem> getChilds() {
		return childs;
	}
}
