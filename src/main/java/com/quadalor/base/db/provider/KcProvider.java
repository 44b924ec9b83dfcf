package com.quadalor.base.db.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.normetix.R;

/**
 * The dialer's tables behind content://{projectAUTHORITY}/{table}: the quick-dial contacts
 * (KcCommonContactHistory), the discover apps (KcMoreApp) and the pushed notices (KcUtil).
 * Selections and their arguments come from the callers.
 */
public class KcProvider extends ContentProvider {
	public static final String TABLE_NOTICE = "notice";
	/**
	 * Only these tables are served; table() rejects every other path.
	 */
	private static final String[] TABLES = { KcCommonContactHistory.TABLE_NAME, KcMoreApp.TABLE_NAME_MORE, TABLE_NOTICE };
	private SQLiteOpenHelper helper;

	public static Uri uri(Context context, String table) {
		return Uri.parse("content://" + context.getString(R.string.projectAUTHORITY) + "/" + table);
	}

	@Override
	public boolean onCreate() {
		// Version 1; all three tables are created together on first open.
		helper = new SQLiteOpenHelper(getContext(), "kc.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + KcCommonContactHistory.TABLE_NAME + " (" + KcCommonContactHistory.COMMON_CONTACT_ID
						+ " TEXT PRIMARY KEY, " + KcCommonContactHistory.COMMON_CONTACT_NAME + " TEXT, "
						+ KcCommonContactHistory.COMMON_CONTACT_NUMBERS + " TEXT, " + KcCommonContactHistory.COMMON_CONTACT_BELONGTOS
						+ " TEXT, " + KcCommonContactHistory.COMMON_CONTACT_PINYIN + " TEXT, "
						+ KcCommonContactHistory.COMMON_CONTACT_PINYINTONUMBER + " TEXT, "
						+ KcCommonContactHistory.COMMON_CONTACT_FIRSTUPPER + " TEXT, "
						+ KcCommonContactHistory.COMMON_CONTACT_FIRSTUPPERTONUMBER + " TEXT, "
						+ KcCommonContactHistory.COMMON_CONTACT_FIRSTLETTER + " TEXT)");
				db.execSQL("CREATE TABLE " + KcMoreApp.TABLE_NAME_MORE + " (" + KcMoreApp.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ KcMoreApp.MORE_LIST_TYPE_NAME + " TEXT, " + KcMoreApp.MORE_LIST_TYPE_IMAGE + " TEXT, "
						+ KcMoreApp.MORE_LIST_IS_RECOMMEND + " TEXT, " + KcMoreApp.MORE_APP_NAME + " TEXT, "
						+ KcMoreApp.MORE_APP_DOWN_URL + " TEXT, " + KcMoreApp.MORE_APP_ICON + " TEXT, "
						+ KcMoreApp.MORE_APP_PKG_VERSION + " TEXT, " + KcMoreApp.MORE_APP_TIPS + " TEXT, " + KcMoreApp.MORE_APP_DES
						+ " TEXT, " + KcMoreApp.MORE_APP_IS_SHOWIMG + " TEXT, " + KcMoreApp.MORE_APP_TYPE + " TEXT, "
						+ KcMoreApp.MORE_APP_TARGET + " TEXT, " + KcMoreApp.MORE_APP_SHOWIMG_TYPE + " TEXT)");
				// Columns share their names with KcNoticeItem's fields.
				db.execSQL("CREATE TABLE " + TABLE_NOTICE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, messageid TEXT, "
						+ "messagebody TEXT, messagetype TEXT, messagetitle TEXT, messagetime TEXT, messagelink TEXT, "
						+ "messagebuttontext TEXT, messagelinktype TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** The table named by the URI's first path segment. */
	private static String table(Uri uri) {
		// A URI with no path throws like an unknown table.
		String t = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
		for (String known : TABLES) {
			if (known.equals(t)) {
				return known;
			}
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
		// Lets the cursor observe the notifyChange calls that the writes below make on the same
		// URI.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		// The discover table has its own MIME type; the others get a dir type named after the
		// table.
		return KcMoreApp.TABLE_NAME_MORE.equals(table(uri)) ? KcMoreApp.MEME_TYPE_MULTIPLE : "vnd.android.cursor.dir/" + table(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// CONFLICT_REPLACE turns an insert with an existing key into a replacement, e.g. a
		// quick-dial contact stored again under its id.
		long id = helper.getWritableDatabase().insertWithOnConflict(table(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		getContext().getContentResolver().notifyChange(uri, null);
		// null when the insert failed.
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
		// Observers are told even when no row matched.
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int n = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}
}
