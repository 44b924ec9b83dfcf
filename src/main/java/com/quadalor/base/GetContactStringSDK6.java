package com.quadalor.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;

import java.util.HashSet;
import java.util.Set;

/**
 * Contact access through the legacy Contacts.People provider. Contact and content URIs are the
 * same table here.
 */
public class GetContactStringSDK6 extends GetContactStringAbstract {

	public GetContactStringSDK6() {
	}
	/** 获取联系人。
	 * @return 数据库uri。
	 */
	@SuppressWarnings("deprecation")
	public Uri getContactUri(){
		return Contacts.People.CONTENT_URI;
	}
	/** 获取全部联系人。
	 * @return  数据库uri。
	 */
	@SuppressWarnings("deprecation")
	public Uri getContentUri(){
		return Contacts.People.CONTENT_URI;
	}
	/** 获取联系人名称。
	 * @return 联系人 "name" 列 。
	 */
	@SuppressWarnings("deprecation")
	public String getDisplayName(){
		return Contacts.People.NAME;
	}
	/** 获取联系人id。
	 * @return 联系人 "_id" 列 。
	 */
	@SuppressWarnings("deprecation")
	public String getContactId(){
		return Contacts.People._ID;
	}

	/** 通过id获取联系人号码。
	 * @return 联系人 "_id" 列 。
	 */
	@SuppressWarnings("deprecation")
	public String getContacId(){
		return Contacts.People._ID;
	}
	/** 通过id获取联系人号码。
	 * @return 联系人 "number" 列 。
	 */
	@SuppressWarnings("deprecation")
	public String getContacNumber(){
		return Contacts.People.NUMBER;
	}
	/** 通过名称获查找联系人。
	 * @return 联系人 "name" 列 。
	 */
	@SuppressWarnings("deprecation")
	public String getLookupName(){
		return Contacts.People.NAME;
	}
	/**
	 * 得到全部联系人 Cursor 对象。
	 * @param context  上下文 
	 * @return 联系人所有数据 。
	 */
	public Cursor onGetContacts(Context context) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = getContactUri();
		String[] projection = null;
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;
		return resolver.query(uri, projection, selection, selectionArgs,
				sortOrder);
	}
	
	/**
	 * 通过Cursor对象获得联系人名称。
	 * @param cursor  联系人信息库 
	 * @return 联系人名称 。
	 */
	public String onGetSelectName(Cursor cursor) {
		int nameIndex = cursor.getColumnIndexOrThrow(getDisplayName());
		String cNmae = cursor.getString(nameIndex);
		return cNmae;
	}

	/**
	 * 通过Curso对象获得联系人号码。
	 * @param cursor  联系人信息库
	 *  @param context 上下文
	 * @return 联系人号码 。
	 */
	@SuppressWarnings("deprecation")
	public String[] onGetSelectNumber(Context context, Cursor cursor, String username) {
		// Phone rows are queried once for each phone TYPE 1 to 3 for this person, so numbers
		// stored under other types are never returned.
		if (cursor != null) {
			ContentResolver cr = context.getContentResolver();
			Uri telUri = Contacts.Phones.CONTENT_URI;
			String[] projection = { Contacts.Phones.NUMBER };
			int i = 0;
			Set<String> cNumber = new HashSet<String>();
			for (int j = 1; j <= 3; j++) {
				// Reads the id from the cursor's current row, so the caller must have moved the
				// cursor onto a contact.
				String contactId = cursor.getString(cursor.getColumnIndex(getContactId()));
				String selection = Contacts.Phones.TYPE + "=" + j + " AND "
						+ Contacts.Phones.PERSON_ID + "=" + contactId;
				String sortOrder = null;
				Cursor phone = cr.query(telUri, projection, selection, null,
						sortOrder);
				while (phone.moveToNext()) {
					String number = phone.getString(phone
							.getColumnIndex(getContacNumber()));
					// ChooseRule may return null to reject a number. The HashSet drops duplicates,
					// so the result is unordered and may be shorter than the count in i.
					number = ChooseRule(number);
					if (number != null) {
						cNumber.add(number);
						i++;
					}
				}
				phone.close();
			}
			return (String[])cNumber.toArray(new String[0]);
		} else {
			// A null cursor gives null, not an empty array.
			return null;
		}
	}
	
    /**
    *通过联系人ID获取号码
    * @param context 上下文。
    * @param contactid  id。
    * @return 号码列表。
    */
	@SuppressWarnings("deprecation")
	public String[] getContacNumberByContactId(Context context, String contactid){
		
		return null;
	}
}
