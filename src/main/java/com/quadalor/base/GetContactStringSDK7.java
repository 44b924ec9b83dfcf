package com.quadalor.base;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Contact access through ContactsContract. Contacts are read from Contacts, and numbers from the
 * CommonDataKinds.Phone data rows.
 */
public class GetContactStringSDK7 extends GetContactStringAbstract {

	public GetContactStringSDK7() {
	}

	/** 获取联系人。
	 * @return 数据库uri。
	 */
	public Uri getContactUri(){
		return ContactsContract.Contacts.CONTENT_URI;
	}
	/** 获取联系人电话号码。
	 * @return  数据库uri。
	 */
	public Uri getContentUri(){
		return ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	}
	@SuppressLint("NewApi")
	/** 获取联系人名称。
	 * @return 联系人 "display_name" 列 。
	 */
	public String getDisplayName(){
		return ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
	}
	@SuppressLint("NewApi")
	/** 获取联系人id。
	 * @return 联系人 "_id" 列 。
	 */
	public String getContactId(){
		return ContactsContract.Contacts._ID;
	}
	/** 通过id获取联系人号码。
	 * @return 联系人 "contact_id" 列 。
	 */
	@SuppressWarnings("deprecation")
	public String getContacId(){
		return ContactsContract.CommonDataKinds.Phone.CONTACT_ID ;
	}
	/** 通过id获取联系人号码。
	 * @return 联系人 "data1" 列 。
	 */
	@SuppressWarnings("deprecation")
	public String getContacNumber(){
		return ContactsContract.CommonDataKinds.Phone.NUMBER;
	}
	/** 通过名称获查找联系人。
	 * @return 联系人 "display_name" 列 。
	 */
	@SuppressLint("NewApi")
	public String getLookupName(){
		return ContactsContract.Contacts.DISPLAY_NAME;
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
		// Returns null for a null cursor or a missing name column; the exception is caught and
		// printed rather than thrown.
		String cNmae=null;
		if(cursor==null)
			return cNmae;

		int nameIndex;
		try {
			nameIndex = cursor.getColumnIndexOrThrow(getDisplayName());
			cNmae = cursor.getString(nameIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cNmae;
	}

	/**
	 * 通过Curso对象获得联系人号码。
	 * @param cursor  联系人信息库
	 *  @param context 上下文
	 * @return 联系人号码 。
	 */
	public String[] onGetSelectNumber(Context context, Cursor cursor, String username) {
		if (cursor != null) {
			int index = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
			// Contacts without HAS_PHONE_NUMBER give null, as does a null cursor, without any
			// query being made.
			boolean hasPhone = cursor.getInt(index) > 0;
			if (hasPhone) {
				ContentResolver resolver = context.getContentResolver();
				Uri uri = getContentUri();
				StringBuilder selection = new StringBuilder();
				selection.append(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?");
				String number = null;
				String contactId = cursor.getString(cursor.getColumnIndex(getContactId()));
				// Numbers are matched by display name, not by contactId, so every contact sharing
				// the name contributes numbers.
				Cursor phone = resolver.query(uri, null, selection.toString(), new String[] {username}, null);
				Set<String> cNumber = new HashSet<String>();
				int i = 0;
				// ChooseRule can reject a number with null. The HashSet removes duplicates and its
				// order is unspecified.
				while (phone.moveToNext()) {
					number = phone.getString(phone.getColumnIndex(getContacNumber()));
					number = ChooseRule(number);
					if (number != null) {
						cNumber.add(number);
						i++;
					}
				}
				phone.close();
				return (String[])cNumber.toArray(new String[0]);
		    }
		}
		return null;
	}
	
    /**
    *通过联系人名称获取号码
    * @param ctx 上下文。
    * @param username  联系人名称。
    * @return 号码列表。
    */
	@SuppressWarnings("deprecation")
	public String[] getContacNumberByContactId(Context ctx,String username) {
		
		List<String> list = new ArrayList<String>();

		String item[] = new String[0];

		try {

			//查询条件
			Uri uriNumCt = getContentUri();	
			String[] queri = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER };
			String conditions=ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME +"=?";
			String[] conditionsparms=new String[]{username};

			//查询所有匹配
			Cursor temp=ctx.getContentResolver().query(uriNumCt,queri,conditions, conditionsparms,null);

			//取出查询到的所有号码
			while(temp.moveToNext()) {
				list.add(temp.getString(0));
			}
			temp.close();

			// If the query fails, item keeps its empty initial array and the numbers read so far
			// are returned.
			item = new String[list.size()];
		}

		catch(Exception e){

		}

		return list.toArray(item);
	}

}
