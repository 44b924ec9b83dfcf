/*
 * Schedules and shows local reminder notifications through AlarmManager, walking timed sequences
 * of delays and messages that depend on a stored user state. The state (one of the KC_ACTION_*
 * values) and a step index are kept in KcUserConfig. startAlarm or setLocalPushState picks a row
 * of PushDate and arms a step alarm. localPushBroadcast takes the request code of a fired alarm: a
 * step either shows its message at once, or stores it and arms a delivery alarm for the next 15:00
 * or 23:00 slot, then arms the following step. startT4Alarm runs a second chain over row 3 with
 * its own index, and delivery alarms end in sendNotificon, which shows and clears the stored text.
 */
package com.quadalor.msg;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcRc4;
import com.normetix.R;

import java.util.Calendar;
import java.util.Date;

public class KcLocalPush
{
	/**
	 * Rebuilt on every three-argument sendNotificon call; the fields only hold the most recent
	 * notification, manager and intent.
	 */
	private Notification m_Notification;
	private NotificationManager m_NotificationManager;
	private PendingIntent m_PendingIntent;

	/**
	 * Delays in milliseconds, one row per sequence: row 0 for the two INS states, row 1 for the
	 * REG states, row 2 for the EXP states and row 3 for the separate T4 chain.
	 */
	private long[][] PushDate = null;
	/**
	 * Request codes 5 and 6 arm step alarms and 7 and 8 arm delivery alarms; each code is also the
	 * PendingIntent request code, so each keeps one pending alarm of its own and arming it again
	 * replaces the earlier one.
	 */
	private static final int PushAlarm = 5;
	private static final int PushT4Alarm = 6;
	private static final int PUSHMSGALARM = 7;
	private static final int T4PUSHMSGALARM = 8;
	
	/**
	 * Values are persisted under jkey_localpushstate; the char constants widen to int, which lets
	 * them serve as case labels against getDataInt results.
	 */
	public static final char KC_ACTION_INSTOREG = 0;
	public static final char KC_ACTION_INSNOREG = 0x01;
	public static final char KC_ACTION_REGTOEXP = 0x02;
	public static final char KC_ACTION_REGNOEXP = 0x03;
	public static final char KC_ACTION_EXPTOREC = 0x04;
	public static final char KC_ACTION_EXPNOREC = 0x05;
	public static final char KC_ACTION_RECSUCCEED = 0x06;
	// 每条消息为 "内容|链接"
	private final String[][] PushMessage = {
			{    "【007电话】007电话，让沟通如简单，赶紧来注册吧！|500",
				 "【007电话】007电话，让沟通如简单，赶紧来注册吧！|500",
				 "【007电话】007电话，让沟通如简单，赶紧来注册吧！|500",
				 "【007电话】007电话，说出您的心里话，赶紧来注册吧！|500",
				 "【007电话】007电话，说出您的心里话，赶紧来注册吧！|500",   
				 "【007电话】007电话，说出您的心里话，赶紧来注册吧！|500",   },
			{	 
				 "【007电话】打开007电话，说出您的心里话|000",
				 "【007电话】让通话变得如此简单，赶紧来体验吧|000",
				 "【007电话】让通话变得如此简单，赶紧来体验吧|000",
				 "【007电话】让通话变得如此简单，赶紧来体验吧|000",
				 "【007电话】打开007电话，说出您的心里话|000",
				 "【007电话】打开007电话，说出您的心里话|000",},
			{	 
				 "【007电话】打开007电话，给您心中的女/男神打个电话吧|200",
				 "【007电话】打开007电话，给您心中的女/男神打个电话吧|200",
				 "【007电话】给您亲人007电话事，倾听彼此声音|200",
				 "【007电话】打开007电话，给您心中的女/男神打个电话吧|200",
				 "【007电话】给您亲人007电话事，倾听彼此声音|000",},
			{	
				 "【007电话】用007电话传递心声，拉近你我距离！|000",
				 "【007电话】用007电话传递心声，拉近你我距离！|000",
				 "【007电话】亲，有想法可以找我们聊聊噢！|000",
				}
				};
	
	/**
	 * Loads the delay table from JKey_LocalPushDate, falling back to the defaults in setPushDate.
	 */
	public KcLocalPush(Context mContext)
	{
		setPushDate(KcUserConfig.getDataString(mContext, "JKey_LocalPushDate"));
	}
	private static KcLocalPush sInstance;
	/**
	 * Created lazily, so only the first caller's context is used to load the delay table.
	 */
	public static KcLocalPush getInstance(Context mContext)
	{
		if (sInstance == null)
		{
			sInstance = new KcLocalPush(mContext);
		}
		return sInstance;
	}

	/**
	 * Parses a nested list text into PushDate: "[[1,2],[3,4]]" loses its outer "[[" and "]]" to
	 * give "1,2],[3,4", splits on "],[" into rows "1,2" and "3,4", and each row splits on commas
	 * into longs.
	 */
	public void setPushDate(String date)
	{
		try
		{
			// Null or empty input parses nothing, so PushDate stays as it was; on a fresh instance
			// it is null and the finally block installs the defaults.
			if (date != null && !date.equals(""))
			{
				date = date.replaceAll("\\[\\[|\\]\\]|\" \"", "");
				String[] Array = date.split("\\]\\,\\[");
				PushDate = new long[Array.length][];
				String[] temp;
				for (int i = 0; i < Array.length; i++)
				{
					temp = Array[i].split(",");
					PushDate[i] = new long[temp.length]; 
					for (int j = 0; j < temp.length; j++)
					{
						// A non-numeric entry throws NumberFormatException, which lands in the
						// catch below.
						PushDate[i][j] = Long.parseLong(temp[j]);	
					}	
				}
			}	
		} 
		catch (Exception e)
		{
			// Discarding partly filled rows lets the finally block replace the whole table. The
			// defaults are, in hours: row 0 is 1, 3, then 12 four times; row 1 is 0.25, 24, 24,
			// 48, 96, 192; row 2 is 48, 24, 48, 96, 192; row 3 is 72 three times.
			PushDate = null;
		}finally{
			// 解析失败或未配置时使用默认间隔
			if(PushDate == null)
				PushDate = new long[][]{{3600000, 10800000, 43200000, 43200000, 43200000, 43200000},
						{900000, 86400000, 86400000,172800000,345600000,691200000},
						{172800000,86400000, 172800000, 345600000, 691200000},
						{259200000, 259200000, 259200000}};
		}

	}
	
	// 下一个发送时间点：当天15点、当天23点或次日15点
	private long getPushDate(Context mContext, long currTime)
	{
		// Trace: at 10:20 it returns 15:00 today, at 18:05 it returns 23:00 today, and at 23:40 it
		// returns 15:00 tomorrow.
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setTimeInMillis(currTime);
		// Hour and minute are replaced and seconds zeroed; milliseconds are not reset, so they
		// carry over from currTime.
		tempCalendar.clear(Calendar.HOUR_OF_DAY);
		tempCalendar.clear(Calendar.MINUTE);
		tempCalendar.set(Calendar.HOUR_OF_DAY, 15);
		tempCalendar.set(Calendar.MINUTE, 0);
		tempCalendar.set(Calendar.SECOND, 0);
		long date1 = tempCalendar.getTimeInMillis();
		tempCalendar.clear(Calendar.HOUR_OF_DAY);
		tempCalendar.clear(Calendar.MINUTE);
		tempCalendar.set(Calendar.HOUR_OF_DAY, 23);
		tempCalendar.set(Calendar.MINUTE, 0);
		tempCalendar.set(Calendar.SECOND, 0);
		long date2 = tempCalendar.getTimeInMillis();
		// Before 15:00, the empty branch keeps today's 15:00.
		if (currTime < date1){
			 
		}else if (currTime > date1 && currTime < date2)						//目前时间处于时间间隔内
		{
			 date1 = date2;
		}else{
			// After 23:00, one day is added to today's 15:00 to reach tomorrow's 15:00.
			date1 += 24 * 60 * 60 * 1000;
		}
		return date1;
	}

	public void setAlarmTime(Context context, long alarmTime, int requestCode)
	{
		CustomLog.i("PUSH", "PUSH DATE:" + (new Date(alarmTime).toString()) + ", requestCode = " + requestCode);
		// Only the step alarm records its start time, as a Date string under
		// JKey_PushAlarmStartDate.
		if(requestCode == PushAlarm)
			KcUserConfig.setData(context, "JKey_PushAlarmStartDate", new Date(alarmTime).toString());
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent;
		intent = new Intent(context.getResources().getString(R.string.KC_ACTION_LOCALPUSH_ALARM));
		// The extra tells the receiver which of the four codes fired; localPushBroadcast
		// dispatches on this value.
		intent.putExtra("LOCALPUSHACTION", requestCode);
		PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP takes wall-clock time and wakes the device when the alarm is due.
		alarm.set(AlarmManager.RTC_WAKEUP, alarmTime, sender);
	}
	private void closeAlarm(Context context, int requestCode)
	{
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// cancel matches a PendingIntent with the same action and request code and ignores extras,
		// so this targets the PushAlarm step alarm built in setAlarmTime.
		Intent intent = new Intent(context.getResources().getString(R.string.KC_ACTION_LOCALPUSH_ALARM));
		PendingIntent sender = PendingIntent.getBroadcast(context, PushAlarm, intent, requestCode);
		alarm.cancel(sender);
	}

	public void startAlarm(int currentState, Context context)
	{		
		// The whole method does nothing unless JKey_IsRunLocalPush is true.
		if(KcUserConfig.getDataBoolean(context, "JKey_IsRunLocalPush", false))
		{
			// The state is saved before scheduling because localPushBroadcast reads it when the
			// alarm fires.
			KcUserConfig.setData(context, "jkey_localpushstate", currentState);
			try
			{
				// The TO states start their row at index 0; with the defaults, INSTOREG first
				// fires after 1 hour.
				if (currentState == KC_ACTION_INSTOREG)
				{
					KcUserConfig.setData(context, "PushSendIndex", 0);
					setAlarmTime(context, System.currentTimeMillis() + PushDate[0][0], PushAlarm);	//开始发送
				}
				else if (currentState == KC_ACTION_INSNOREG)
				{
					// The NOREG states resume at index 2 of their row; with the defaults, INSNOREG
					// fires after 12 hours.
					KcUserConfig.setData(context, "PushSendIndex", 2);
					setAlarmTime(context, System.currentTimeMillis() + PushDate[0][2], PushAlarm);	//开始发送
				}
				else if (currentState == KC_ACTION_REGTOEXP)
				{
					KcUserConfig.setData(context, "PushSendIndex", 0);
					setAlarmTime(context, System.currentTimeMillis() + PushDate[1][0], PushAlarm);	//开始发送
				}
				else if (currentState == KC_ACTION_REGNOEXP)
				{
					KcUserConfig.setData(context, "PushSendIndex", 2);
					setAlarmTime(context, System.currentTimeMillis() + PushDate[1][2], PushAlarm);	//开始发送
				}
				else if (currentState == KC_ACTION_EXPTOREC)
				{
					KcUserConfig.setData(context, "PushSendIndex", 0);
					setAlarmTime(context, System.currentTimeMillis() + PushDate[2][0], PushAlarm);	//开始发送
				}
				else if (currentState == KC_ACTION_EXPNOREC)
				{
					// EXPNOREC resumes at index 1, which is 24 hours with the defaults.
					KcUserConfig.setData(context, "PushSendIndex", 1);
					setAlarmTime(context, System.currentTimeMillis() + PushDate[2][1], PushAlarm);	//开始发送
				}
				else if (currentState == KC_ACTION_RECSUCCEED)						//关闭定时发送
				{
					closeAlarm(context, PushAlarm);
				}
			} catch (Exception e)
			{
				// Errors such as a row too short for the chosen index are only printed, and the
				// state saved above remains.
				e.printStackTrace();
			}
		}
	}
	/**
	 * Requires at least four rows; the T4 chain keeps its own index, so it advances independently
	 * of the step chain.
	 */
	public void startT4Alarm(Context context)
	{
		if(PushDate != null && PushDate.length >= 4)
		{
			KcUserConfig.setData(context, "JKey_T4PushSendIndex", 0);
			setAlarmTime(context, System.currentTimeMillis() + PushDate[3][0], PushT4Alarm);
		}
	}
	/**
	 * Cancels the step alarm and stores the final state without checking JKey_IsRunLocalPush, so
	 * any later step broadcast reaches the RECSUCCEED case and does nothing.
	 */
	public void setRecSucceedState(Context context)
	{
		closeAlarm(context, PushAlarm);
		KcUserConfig.setData(context, "jkey_localpushstate", KC_ACTION_RECSUCCEED);			//已注册
	}

	/**
	 * Re-arms only the step alarm from the stored state and index, and waits the full delay for
	 * that index, not the time that was left. RECSUCCEED and unknown states arm nothing.
	 */
	public void turnOnDeviceRestartAlarm(Context context)
	{
		int index = KcUserConfig.getDataInt(context, "PushSendIndex");
		switch(KcUserConfig.getDataInt(context, "jkey_localpushstate"))
		{
			case KC_ACTION_INSTOREG:
			case KC_ACTION_INSNOREG:
				// The bound check skips re-arming once the index is past the end of the row.
				if(PushDate != null && index < PushDate[0].length)
					setAlarmTime(context, System.currentTimeMillis() + PushDate[0][index], PushAlarm);
				break;
			case KC_ACTION_REGTOEXP:
			case KC_ACTION_REGNOEXP:
				if(PushDate != null && index < PushDate[1].length)
					setAlarmTime(context, System.currentTimeMillis() + PushDate[1][index], PushAlarm);
				break;
			case KC_ACTION_EXPTOREC:
			case KC_ACTION_EXPNOREC:		
				if(PushDate != null && index < PushDate[2].length)
					setAlarmTime(context, System.currentTimeMillis() + PushDate[2][index], PushAlarm);
				break;
			default:
				break;
		}
	}

	/**
	 * Codes 7 and 8 show stored text, code 6 advances the T4 chain, and any other code advances
	 * the step chain for the stored state.
	 */
	public void localPushBroadcast(Context context, int requestCode)
	{
		// A request code of -1 is ignored.
		if(requestCode == -1)
			return ;
		if(requestCode == PUSHMSGALARM || requestCode == T4PUSHMSGALARM)
		{
			sendNotificon(context);
			return ;
		}
		long alarmTime;
		
		// The T4 chain stores its message, arms delivery for the next slot, and chains the next
		// step while one remains; with the defaults that is three steps 72 hours apart.
		if(requestCode == PushT4Alarm)
		{
			int index = KcUserConfig.getDataInt(context, "JKey_T4PushSendIndex");
			// Row 3 of PushMessage has three entries, matching the default row 3 of PushDate.
			KcUserConfig.setData(context,"JKey_T4PushSendMessage",PushMessage[3][index]);
			setAlarmTime(context, getPushDate(context, System.currentTimeMillis()), T4PUSHMSGALARM);				//设置用户接收信息时间
			if(PushDate != null && (index+1) < PushDate[3].length)
			{
				KcUserConfig.setData(context, "JKey_T4PushSendIndex", index+1);
				setAlarmTime(context, System.currentTimeMillis() + PushDate[3][index+1], PushT4Alarm);
			}
		}
		else
		{
			// The same step index addresses both PushDate and PushMessage, whose rows have 6, 6, 5
			// and 3 entries, like the defaults.
			int index = KcUserConfig.getDataInt(context, "PushSendIndex");
			String[] msgAndLink;
			switch(KcUserConfig.getDataInt(context, "jkey_localpushstate", 0))
			{
				case KC_ACTION_INSTOREG:
					// At step 0 the notification is shown immediately rather than at a delivery
					// slot.
					if(index == 0)
					{
						msgAndLink = PushMessage[0][index].split("\\|");
						CustomLog.i("PUSH","PushMessage[0][0]"+PushMessage[0][0]);
						if(msgAndLink != null && msgAndLink.length > 1)
						{
							CustomLog.i("PUSH","msgAndLink[0]"+msgAndLink[0]+", msgAndLink[1]" + msgAndLink[1]);
							// Text before "|" becomes the message and the part after it becomes
							// the link.
							sendNotificon(context, msgAndLink[0], msgAndLink[1]);							//发送推送
						}
						startNextAlarm(KC_ACTION_INSTOREG, index, context);
					}else if(index == 1)
					{
						// At step 1 the text is stored and shown later by the PUSHMSGALARM
						// delivery alarm; switching to INSNOREG then resets the index to 2 through
						// startAlarm, which only arms if JKey_IsRunLocalPush is true.
						KcUserConfig.setData(context,"JKey_PushSendMessage",PushMessage[0][index]);
						alarmTime = getPushDate(context, System.currentTimeMillis());			//获得下一次发送日期
						setAlarmTime(context, alarmTime, PUSHMSGALARM);							//设置用户接收信息时间
						KcUserConfig.setData(context,"JKey_PushSendMsgDate",new Date(alarmTime).toString());
						startAlarm(KC_ACTION_INSNOREG, context);
					}
					break;
				case KC_ACTION_INSNOREG:
					// Trace with the defaults: INSNOREG runs indexes 2 to 5, and at 5
					// startNextAlarm finds 6 not below the row length 6, so the chain stops.
					KcUserConfig.setData(context,"JKey_PushSendMessage",PushMessage[0][index]);
					alarmTime = getPushDate(context, System.currentTimeMillis());				//获得下一次发送日期
					setAlarmTime(context, alarmTime, PUSHMSGALARM);						//设置用户接收信息时间
					KcUserConfig.setData(context,"JKey_PushSendMsgDate",new Date(alarmTime).toString());
					// KC_ACTION_INSTOREG has the value 0, so it selects row 0 here.
					startNextAlarm(KC_ACTION_INSTOREG, index, context);
					break;
				case KC_ACTION_REGTOEXP:
					if(index == 0)
					{
						msgAndLink = PushMessage[1][index].split("\\|");
						if(msgAndLink != null && msgAndLink.length > 1)
						{
							sendNotificon(context, msgAndLink[0], msgAndLink[1]);
						}
						// At step 0 of the REG sequence this chains within row 1.
						startNextAlarm(1, index, context);
					}else if(index == 1)
					{
						KcUserConfig.setData(context,"JKey_PushSendMessage",PushMessage[1][index]);
						alarmTime = getPushDate(context, System.currentTimeMillis());				//获得下一次发送日期
						setAlarmTime(context, alarmTime, PUSHMSGALARM);						//设置用户接收信息时间
						KcUserConfig.setData(context,"JKey_PushSendMsgDate",new Date(alarmTime).toString());
						startAlarm(KC_ACTION_REGNOEXP, context);
					}
					break;
				case KC_ACTION_REGNOEXP:
					KcUserConfig.setData(context,"JKey_PushSendMessage",PushMessage[1][index]);
					alarmTime = getPushDate(context, System.currentTimeMillis());				//获得下一次发送日期
					setAlarmTime(context, alarmTime, PUSHMSGALARM);						//设置用户接收信息时间
					KcUserConfig.setData(context,"JKey_PushSendMsgDate",new Date(alarmTime).toString());
					startNextAlarm(1, index, context);
					break;
				case KC_ACTION_EXPTOREC:
					if(index == 0)
					{
						msgAndLink = PushMessage[2][index].split("\\|");
						if(msgAndLink != null && msgAndLink.length > 1)
						{
							sendNotificon(context, msgAndLink[0], msgAndLink[1]);
						}
						startNextAlarm(2, index, context);
					}else if(index == 1)
					{
						// EXPNOREC restarts at index 1, so after PushDate[2][1] the EXPNOREC case
						// stores PushMessage[2][1] a second time.
						KcUserConfig.setData(context,"JKey_PushSendMessage",PushMessage[2][index]);
						alarmTime = getPushDate(context, System.currentTimeMillis());				//获得下一次发送日期
						setAlarmTime(context, alarmTime, PUSHMSGALARM);						//设置用户接收信息时间
						KcUserConfig.setData(context,"JKey_PushSendMsgDate",new Date(alarmTime).toString());
						startAlarm(KC_ACTION_EXPNOREC, context);
					}
					break;
				case KC_ACTION_EXPNOREC:
					KcUserConfig.setData(context,"JKey_PushSendMessage",PushMessage[2][index]);
					alarmTime = getPushDate(context, System.currentTimeMillis());				//获得下一次发送日期
					setAlarmTime(context, alarmTime, PUSHMSGALARM);						//设置用户接收信息时间
					KcUserConfig.setData(context,"JKey_PushSendMsgDate",new Date(alarmTime).toString());
					// KC_ACTION_REGTOEXP has the value 2, so it selects row 2, the EXP row.
					startNextAlarm(KC_ACTION_REGTOEXP, index, context);
					break;
				case KC_ACTION_RECSUCCEED:		//注册成功后不再推送消息
					break;
				default:
					break;
			}
		}
	}
	/**
	 * idx picks the row and index is the step just handled. The next step is stored and armed only
	 * while one remains; at the last entry nothing is armed and the index stays.
	 */
	private void startNextAlarm(int idx, int index, Context context)
	{
		if(PushDate != null && (index+1) < PushDate[idx].length)
		{
			KcUserConfig.setData(context, "PushSendIndex", index+1);
			setAlarmTime(context, System.currentTimeMillis() + PushDate[idx][index+1], PushAlarm);	//开始发送
		}
	}
	public void sendNotificon(Context context)
	{
		// A stored "text|000" shows "text" with link "000"; an empty string splits into a single
		// element, so control falls through to the T4 text.
		String[] msgAndLink = KcUserConfig.getDataString(context,"JKey_PushSendMessage").split("\\|");
		if(msgAndLink != null && msgAndLink.length > 1)
		{
			sendNotificon(context, msgAndLink[0], msgAndLink[1]);
			KcUserConfig.setData(context,"JKey_PushSendMessage","");
			// Clearing the T4 text as well means a T4 delivery alarm that fires afterward shows
			// nothing unless new T4 text has been stored.
			KcUserConfig.setData(context,"JKey_T4PushSendMessage","");
		}else{
			msgAndLink = KcUserConfig.getDataString(context,"JKey_T4PushSendMessage").split("\\|");
			if(msgAndLink != null && msgAndLink.length > 1)
			{
				sendNotificon(context, msgAndLink[0], msgAndLink[1]);
				KcUserConfig.setData(context,"JKey_T4PushSendMessage","");
			}
		}
	}
	/**
	 * A persisted counter serves as both notification id and PendingIntent request code, so
	 * earlier notifications stay visible and each keeps its own link; the counter advances after
	 * each notify.
	 */
	public void sendNotificon(Context mContext,String sendMsg, String messagelink)
	{
		m_Notification = new Notification();
		m_Notification.tickerText = sendMsg;				//发送的消息
		m_Notification.defaults = Notification.DEFAULT_SOUND;
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		m_Notification.flags |= Notification.FLAG_AUTO_CANCEL;							//自动取消
		int local_push_id = KcUserConfig.getDataInt(mContext, "jkey_localpushid");		//获取信息ID
		CustomLog.i("PUSH", "local_push_id = " + local_push_id);
		m_Notification.icon = R.drawable.icon;							//状态栏图标
		
		Intent intent = new Intent(mContext.getResources().getString(R.string.ACTION_SHOW_NOTICEACTIVITY));
		// The tapped intent carries the link and a localpush marker for the activity that handles
		// it.
		intent.putExtra("localpush", true);
		intent.putExtra("messagelink", messagelink);
		m_PendingIntent = PendingIntent.getActivity(mContext, local_push_id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The title is the product string resource followed by a fixed suffix.
		m_Notification.setLatestEventInfo(mContext, mContext.getResources().getString(R.string.product) + "电话", sendMsg, m_PendingIntent);
		m_NotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		m_NotificationManager.notify(local_push_id, m_Notification);
		KcUserConfig.setData(mContext, "jkey_localpushid", (local_push_id+1));
	}
	
	/**
	 * Returns true when no non-empty id and password can be recovered from the given account file.
	 */
	public static boolean isStartLocalPush(Context mContext, String acount_file)
	{
				
		String kc_id = null;
		String kc_password = null;
		try
		{
			String keepsafe = KcCoreService.readFromFile(mContext, acount_file);								//读取文件
			keepsafe = KcRc4.decry_RC4(keepsafe, mContext.getResources().getString(R.string.passwad_key));			//解码
			if(keepsafe != null && keepsafe.length() > 0)
			{
				String filekcid = "账号:";
				String filepwd = "密码:";
				// Trace: "账号:123\n密码:abc\n" gives id "123" (the text up to one character before
				// the password label) and password "abc" (the text up to one character before the
				// end).
				int startid = keepsafe.indexOf(filekcid);
				int startpwd = keepsafe.indexOf(filepwd);
				kc_id = keepsafe.substring(startid + filekcid.length(), startpwd-1);						//账号
				kc_password = keepsafe.substring(startpwd + filepwd.length(), keepsafe.length()-1);		//密码
			}
		} catch (Exception e)
		{
			// A failure to read, decrypt or slice leaves kc_id null, so the method returns true.
			e.printStackTrace();
		}
		return (kc_id == null || kc_id.length() <= 0 || kc_password == null || kc_password.length() <= 0);
		
	}
	/**
	 * A repeated state is ignored; a new state is stored even when startAlarm then does nothing
	 * because JKey_IsRunLocalPush is false.
	 */
	public void setLocalPushState(int retState, Context context)
	{
		int curState = KcUserConfig.getDataInt(context, "jkey_localpushstate");
		if(curState != retState)
		{
			KcUserConfig.setData(context, "jkey_localpushstate", retState);
			startAlarm(retState, context);
		}
	}
	
	
}
