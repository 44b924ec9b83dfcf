package com.quadalor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own data a test gives: the phone book (content://com.android.contacts/data/phones)
 * and the call log (CallLog.Calls), answered as the system providers would for the columns asked.
 */
public class PhoneData extends ContentProvider {
	/** {contact_id, display_name, data1 (number), photo_id}. */
	public static final List<Object[]> contacts = new ArrayList<>();
	/** {number, name, date, duration, type} as CallLog.Calls columns. */
	public static final List<Object[]> calls = new ArrayList<>();
	private static final String[] CONTACT_COLS = { "contact_id", "display_name", "data1", "photo_id" };
	private static final String[] CALL_COLS = { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
			CallLog.Calls.DURATION, CallLog.Calls.TYPE };

	/** Installs the providers with empty data. */
	public static void install() {
		// The lists are static and shared by every test, so each install starts them empty.
		contacts.clear();
		calls.clear();
		// The one class serves both authorities. query tells them apart by the authority.
		Robolectric.setupContentProvider(PhoneData.class, "com.android.contacts");
		Robolectric.setupContentProvider(PhoneData.class, CallLog.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		boolean phones = uri.getAuthority().equals("com.android.contacts");
		String[] cols = phones ? CONTACT_COLS : CALL_COLS;
		// A null projection returns every column in the order of the lists' comments.
		String[] asked = projection == null ? cols : projection;
		MatrixCursor c = new MatrixCursor(asked);
		for (Object[] row : phones ? contacts : calls) {
			Object[] out = new Object[asked.length];
			// An asked column that this class does not know stays null in the row.
			for (int i = 0; i < asked.length; i++) {
				for (int j = 0; j < cols.length; j++) {
					if (cols[j].equals(asked[i])) {
						out[i] = row[j];
					}
				}
			}
			c.addRow(out);
		}
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
			// Index 0 keeps the newest call first, so calls.get(0) is the latest call placed.
			calls.add(0, new Object[] { values.get(CallLog.Calls.NUMBER), values.get(CallLog.Calls.CACHED_NAME),
					values.get(CallLog.Calls.DATE), values.get(CallLog.Calls.DURATION), values.get(CallLog.Calls.TYPE) });
		}
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		// Deletes and updates change nothing and report 0 rows.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
