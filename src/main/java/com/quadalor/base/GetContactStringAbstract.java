package com.quadalor.base;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

/** Contact access through either the legacy or the ContactsContract provider. */
public abstract class GetContactStringAbstract {
	public abstract Uri getContactUri();
	public abstract Uri getContentUri();
	public abstract String getDisplayName();
	public abstract String getContactId();
	public abstract String getContacId();
	public abstract String getContacNumber();
	public abstract String getLookupName();
	public abstract Cursor onGetContacts(Context context);
	public abstract String onGetSelectName(Cursor cursor);
	public abstract String[] onGetSelectNumber(Context context, Cursor cursor, String username);
	public abstract String[] getContacNumberByContactId(Context ctx, String username);

	/** Normalises a stored number (spaces, dashes, +86 removed); null when nothing dialable is left. */
	public String ChooseRule(String number) {
		if (number == null) {
			return null;
		}
		String n = number.replaceAll("[\\s-()]", "");
		if (n.startsWith("+86")) {
			n = n.substring(3);
		} else if (n.startsWith("0086")) {
			n = n.substring(4);
		}
		// At least three of digits, * or #, with one optional leading +; e.g. "+86 10123" becomes
		// "10123".
		return n.matches("\\+?[0-9*#]{3,}") ? n : null;
	}

	/** The ContactsContract variant on API 5 and later, else the legacy one. */
	public static GetContactStringAbstract InitialGetContact() {
		// ECLAIR is API 5.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			return new GetContactStringSDK7();
		}
		return new GetContactStringSDK6();
	}
}
