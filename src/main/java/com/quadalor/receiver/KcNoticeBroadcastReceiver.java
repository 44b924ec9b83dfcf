/*
 * Turns a notice broadcast, such as the one KcPacketReader sends, into one of three presentations
 * chosen by its display_type extra. "msgcenter" and "tips" notices are saved as a KcNoticeItem,
 * appended to KcUtil.tips_List and announced with the update-tips broadcast. "sysbroadcast" and
 * "pushad" become a status-bar notification whose tap opens the notice activity. "popbox" opens
 * KcDialogActivity directly, and any other display type is ignored.
 */
package com.quadalor.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.KcApplication;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.item.KcNoticeItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.normetix.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KcNoticeBroadcastReceiver extends BroadcastReceiver {
	private NotificationManager m_NotificationManager;
	private Notification m_Notification;
	private PendingIntent m_PendingIntent;
	private static String TAG = "ConnectionService";
	@Override
	public void onReceive(Context context, Intent intent) {
		CustomLog.i(TAG,"NotificationManager onReceive");

		Bundle bundle = intent.getExtras();
		String displaytype = KcCoreService.rtNoNullString(bundle.getString("display_type"));
		String messagebody = KcCoreService.rtNoNullString(bundle.getString("messagebody"));
		// Every notice received here is recorded with message type "0".
		String messagetype = "0";
		String messagetitle = KcCoreService.rtNoNullString(bundle.getString("messagetitle"));
		// A notice without a title uses its body as the title in the list entry, the ticker and
		// the dialog.
		if (messagetitle.length() == 0) {
			messagetitle = messagebody;
		}
		String messagelink = KcCoreService.rtNoNullString(bundle.getString("messagelink"));
		String messagebuttontext = KcCoreService.rtNoNullString(bundle.getString("messagebuttontext"));
		String messagelinktype = KcCoreService.rtNoNullString(bundle.getString("messagelinktype"));
		String push_id = KcCoreService.rtNoNullString(bundle.getString("push_id"));
		if (displaytype.equals("msgcenter") || displaytype.equals("tips")) {
			KcNoticeItem noticeItem = new KcNoticeItem();
			// Only the day, in yyyy-MM-dd form, is stored as the message time; the time of day is
			// lost.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String messagetime = formatter.format(new Date());
			// The stored id comes from the push_id extra; the messageid extra is not read here.
			noticeItem.messageid = push_id;
			noticeItem.messagebody = messagebody;
			noticeItem.messagetype = messagetype;
			noticeItem.messagetitle = messagetitle;
			noticeItem.messagetime = messagetime;
			noticeItem.messagelink = messagelink;
			noticeItem.messagebuttontext = messagebuttontext;
			noticeItem.messagelinktype = messagelinktype;
			KcUtil.addNoticeMsg(KcApplication.getContext(), noticeItem);
			// 更新消息记录内容
			KcUtil.tips_List.add(messagebody);
			Intent updateTipsDiaIntent = new Intent();
			updateTipsDiaIntent.setAction(KcApplication.getContext().getResources().getString(R.string.ACTION_UPDATETIPSCONTENT));
			context.sendBroadcast(updateTipsDiaIntent);
		} else if (displaytype.equals("sysbroadcast")|| displaytype.equals("pushad")) {
			// The notification plays the default sound and is removed from the status bar once
			// tapped.
			m_Notification = new Notification();
			m_Notification.tickerText = messagetitle;
			m_Notification.defaults = Notification.DEFAULT_SOUND;
			m_Notification.flags |= Notification.FLAG_AUTO_CANCEL;

			if (displaytype.equals("sysbroadcast")) {
				m_Notification.icon = R.drawable.icon;
			} else if (displaytype.equals("pushad")) {
				m_Notification.icon = R.drawable.kc_news;
			}

			Intent mInten = new Intent(context.getResources().getString(R.string.ACTION_SHOW_NOTICEACTIVITY));
			mInten.putExtra("messagelink", messagelink);
			mInten.putExtra("messagebody", messagebody);
			mInten.putExtra("push_id", push_id);
			mInten.putExtra("messagebuttontext", messagebuttontext);
			mInten.putExtra("messagelinktype", messagelinktype);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
			// replaced by those of the latest notice.
			m_PendingIntent = PendingIntent.getActivity(context, 0, mInten,PendingIntent.FLAG_UPDATE_CURRENT);

			if (displaytype.equals("sysbroadcast")) {
				// System notices use the product name plus the point string as the heading and the
				// title as the text; ads show the title in both places.
				m_Notification.setLatestEventInfo(context, context.getResources().getString(R.string.product)+ context.getResources().getString(R.string.point), messagetitle,m_PendingIntent);
			} else if (displaytype.equals("pushad")) {
				m_Notification.setLatestEventInfo(context, messagetitle,messagetitle, m_PendingIntent);
			}

			m_NotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// A fixed id of 0 means each new notification replaces the one already shown.
			m_NotificationManager.notify(0, m_Notification);
		} else if (displaytype.equals("popbox")) {
			
			Intent dialogIntent = new Intent(KcApplication.getContext(),KcDialogActivity.class);
			dialogIntent.putExtra("messagebody", messagebody);
			dialogIntent.putExtra("messagetitle", messagetitle);
			dialogIntent.putExtra("messagelink", messagelink);
			dialogIntent.putExtra("messagebuttontext", messagebuttontext);
			dialogIntent.putExtra("messagelinktype", messagelinktype);
			dialogIntent.putExtra("push_id", push_id);
			dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 没有NEW_TASK 会导致：由broadcast发出的intent并不能打开activity！
			KcApplication.getContext().startActivity(dialogIntent);
		}
	}
}
