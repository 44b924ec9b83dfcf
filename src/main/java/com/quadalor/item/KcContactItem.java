package com.quadalor.item;

import java.io.Serializable;
import java.util.List;

/** A contact as listed and searched by the dial pad (name, pinyin forms and numbers). */
public class KcContactItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String mContactId;
	public String mContactName;
	public String mContactPhoneNumber;
	public String mContactPhotoId;
	public String mContactBelongTo;
	public String mContactPY;
	public String mContactPYToNumber;
	public String mContactFirstUpper;
	public String mContactFirstUpperToNumber;
	public String mContactFirstLetter;
	public String mInput;
	public int mIndex;
	public int mMatchIndex;
	/**
	 * Both lists stay null until a caller fills them; the other fields start null or 0.
	 */
	public List<String> phoneNumList;
	public List<String> localNameList;
}
