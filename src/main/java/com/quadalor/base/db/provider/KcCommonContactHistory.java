/*
 * Keeps the instant-dial contact table in the app's content provider in step with the shared
 * in-memory KcCoreService.COMMON_CONTACTLIST. insertContact and deleteContact write rows through
 * the ContentResolver and apply the same change to the list. After a successful write they send a
 * refresh-list broadcast and post an OK message, and otherwise only an ERROR message, to the
 * optional Handler. selectContact replaces the whole list with the table's rows. Each call builds
 * its URI from the projectAUTHORITY string resource plus the table name.
 */
package com.quadalor.base.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.normetix.R;

import java.util.ArrayList;

/**
 * 即时拨号联系人历史数据表
 */
public class KcCommonContactHistory {
	
	/**
	 * Path segment appended to the provider authority to address this table in every call below.
	 */
	public static final String TABLE_NAME = "common_contact_table";
	
	/** "即时拨号" 用户联系人ID  --!!! 在这里有可能是联系人的原始id，也有可能是绑定电话的ID */
	public static final String COMMON_CONTACT_ID = "_id";
	/** "即时拨号" 联系人姓名 */
	public static final String COMMON_CONTACT_NAME = "common_contact_name";
	/** "即时拨号" 联系人号码  */
	public static final String COMMON_CONTACT_NUMBERS = "common_contact_numbers";
	/** "即时拨号" 联系人归属  */
	public static final String COMMON_CONTACT_BELONGTOS = "common_contact_belongtos";
	/** "即时拨号" 名字汉字转换为拼音  */
	public static final String COMMON_CONTACT_PINYIN = "common_contact_pinyin";
	/** "即时拨号" 名字汉字转换为与键盘相对应的数字  */
	public static final String COMMON_CONTACT_PINYINTONUMBER = "common_contact_pytonumber";
	
	/** "即时拨号" 联系人名字首字母 */
	public static final String COMMON_CONTACT_FIRSTUPPER = "common_contact_firstupper";
	/** "即时拨号" 联系人名字首字母对应数字 */
	public static final String COMMON_CONTACT_FIRSTUPPERTONUMBER = "common_contact_firstuppertonumber";
	/** "即时拨号" 联系人名字首字母与素有字母对应 */
	public static final String COMMON_CONTACT_FIRSTLETTER = "common_contact_firstletter";

	/**
	 * Inserts items in list order and appends each one to the in-memory list right after its own
	 * insert, so table and list stay paired item by item. A null list or context returns without
	 * posting any message, but an empty list posts MSG_ID_INSERTCONTACT_ERROR because no insert
	 * ran.
	 */
	public static  void insertContact(ArrayList<KcContactItem> contactList, Handler mHandler,Context mActivity){
		if(contactList==null || mActivity==null)
			return ;
		int resultCode = 0; // 0代表添加失败，1代表添加成功
		// Any exception ends the loop silently, and items inserted before it stay in both the
		// table and the list. With three items where the third fails, two rows are kept and the
		// handler still gets the OK message.
		try {
			ContentValues values = null;
			for (KcContactItem item : contactList) {
				Uri uri = Uri.parse("content://"+mActivity.getResources().getString(R.string.projectAUTHORITY)+"/" + TABLE_NAME);
				values = new ContentValues();
				values.put(COMMON_CONTACT_ID, item.mContactId);
				values.put(COMMON_CONTACT_NAME, item.mContactName);
				values.put(COMMON_CONTACT_NUMBERS, item.mContactPhoneNumber);
				values.put(COMMON_CONTACT_BELONGTOS, item.mContactBelongTo);
				values.put(COMMON_CONTACT_PINYIN, item.mContactPY);
				values.put(COMMON_CONTACT_PINYINTONUMBER, item.mContactPYToNumber);
				values.put(COMMON_CONTACT_FIRSTUPPER, item.mContactFirstUpper);
				values.put(COMMON_CONTACT_FIRSTUPPERTONUMBER, item.mContactFirstUpperToNumber);
				values.put(COMMON_CONTACT_FIRSTLETTER, item.mContactFirstLetter);
				mActivity.getContentResolver().insert(uri, values);
				resultCode = 1;
				// 刷新内存里面的KcCoreService.COMMON_CONTACTLIST 数据
				KcCoreService.COMMON_CONTACTLIST.add(item);
			}
		} catch (Exception e) {
		}
		if (resultCode > 0) {
			// 通知刷新列表
			KcCoreService.sendSpecialBroadcast(mActivity,"com.xin007.refreshlistaction");
			if(mHandler!=null)
				mHandler.sendEmptyMessage(MSG_ID_INSERTCONTACT_OK);
		} else {
			if(mHandler!=null)
				mHandler.sendEmptyMessage(MSG_ID_INSERTCONTACT_ERROR);
		}
	
	}
	
	/**
	 * Deletes by _id, which matches the value stored from mContactId at insert. The in-memory list
	 * is touched only when the provider reports at least one deleted row, and then only the first
	 * list entry with that id is removed.
	 */
	public static  void deleteContact(String id,Handler mHandler,Context mActivity){
		if(id==null || mActivity==null)
			return ;
		int resultCode = 0; 
		Uri uri = Uri.parse("content://"+mActivity.getResources().getString(R.string.projectAUTHORITY)+"/" + TABLE_NAME);
		int nCount = mActivity.getContentResolver().delete(uri, COMMON_CONTACT_ID + "=?",
				new String[] { id });
		if (nCount > 0) {
			resultCode = 1;
			// 刷新内存里面的KcCoreService.COMMON_CONTACTLIST 数据
			for(int i=0;i<KcCoreService.COMMON_CONTACTLIST.size();i++){
				if(KcCoreService.COMMON_CONTACTLIST.get(i).mContactId.equals(id)){
					KcCoreService.COMMON_CONTACTLIST.remove(i);
					break;
				}
					
			}
		}
		
		if (resultCode > 0) {
			// 通知刷新列表
			KcCoreService.sendSpecialBroadcast(mActivity,"com.xin007.refreshlistaction");
			if(mHandler!=null)
				mHandler.sendEmptyMessage(MSG_ID_DELETECONTACT_OK);
		} else {
			if(mHandler!=null)
				mHandler.sendEmptyMessage(MSG_ID_DELETECONTACT_ERROR);
		}
	
	}
	
	/**
	 * Rebuilds COMMON_CONTACTLIST from every row, reading each column as a string by its name. A
	 * null cursor leaves the current list as it was, because the clear happens only once a cursor
	 * is in hand.
	 */
	public static  void selectContact(Context mActivity){
		Uri contacturl = Uri.parse("content://"+mActivity.getResources().getString(R.string.projectAUTHORITY)+"/" + TABLE_NAME);
		
		Cursor mCursor = mActivity.getContentResolver().query(
				contacturl, null, null, null, null);
		if(mCursor!=null){
			KcCoreService.COMMON_CONTACTLIST.clear();
			// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
			// skipped and the list stays empty.
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {
				KcContactItem mItem = new KcContactItem();
				mItem.mContactId = mCursor.getString(mCursor
						.getColumnIndex(COMMON_CONTACT_ID));
				mItem.mContactName = mCursor.getString(mCursor
						.getColumnIndex(COMMON_CONTACT_NAME));
				mItem.mContactPhoneNumber = mCursor.getString(mCursor
						.getColumnIndex(COMMON_CONTACT_NUMBERS));
				mItem.mContactBelongTo = mCursor.getString(mCursor
						.getColumnIndex(COMMON_CONTACT_BELONGTOS));
				mItem.mContactPY = mCursor.getString(mCursor
						.getColumnIndex(COMMON_CONTACT_PINYIN));
				mItem.mContactPYToNumber = mCursor.getString(mCursor
						.getColumnIndex(COMMON_CONTACT_PINYINTONUMBER));
				mItem.mContactFirstUpper = mCursor.getString(mCursor
						.getColumnIndex(COMMON_CONTACT_FIRSTUPPER));
				mItem.mContactFirstUpperToNumber = mCursor.getString(mCursor
						.getColumnIndex(COMMON_CONTACT_FIRSTUPPERTONUMBER));
				mItem.mContactFirstLetter = mCursor.getString(mCursor
						.getColumnIndex(COMMON_CONTACT_FIRSTLETTER));
				KcCoreService.COMMON_CONTACTLIST.add(mItem);
				mCursor.moveToNext();
			}
			mCursor.close();
		}
	}
	
	
	/**
	 * Message codes posted to the Handler: each char widens to an int for Message.what, and the
	 * four values differ so a receiver can tell the outcomes apart.
	 */
	public static final char MSG_ID_INSERTCONTACT_OK='d';
	public static final char MSG_ID_INSERTCONTACT_ERROR='n';
	public static final char MSG_ID_DELETECONTACT_OK='\u00c8';
	public static final char MSG_ID_DELETECONTACT_ERROR='\u00d2';
}
