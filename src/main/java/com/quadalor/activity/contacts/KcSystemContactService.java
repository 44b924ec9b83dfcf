/*
 * Reads every phone-number row from the Android contacts provider, sorted by display name with
 * locale-aware collation, and turns each row into a KcContactItem holding its contact id, name,
 * number and photo id.
 */
package com.quadalor.activity.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.quadalor.item.KcContactItem;

import java.util.ArrayList;
import java.util.List;

public class KcSystemContactService {
	
	/**
	 * 读取系统通讯录内容
	 */
	public static List<KcContactItem> readSystemContactDatas(Context context){
		//取得电话本中开始一项的光标
		List<KcContactItem> conList = null;
		Uri uri = Uri.parse("content://com.android.contacts/data/phones"); 
		String[] projection = new String[] { 
			"contact_id"
			, "display_name"
			, "data1"
			, "photo_id"
		};
		String sortOrder = "display_name COLLATE LOCALIZED ASC";
		String selection = null;
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, sortOrder);
		if (cursor.moveToFirst()) {
			conList = new ArrayList<KcContactItem>();
			do{
				KcContactItem item = new KcContactItem();
				// The column indexes 0 to 3 follow the order of the projection array, so
				// reordering that array means changing these reads too.
				item.mContactId = cursor.getString(0);
				item.mContactName = cursor.getString(1);
				item.mContactPhoneNumber = cursor.getString(2);
				item.mContactPhotoId = cursor.getString(3);
				conList.add(item);
			}while(cursor.moveToNext());
		}
		cursor.close();
		// Null, not an empty list, when the query returns no rows, so callers must check for null
		// before using the result.
		return conList;
	}
}
