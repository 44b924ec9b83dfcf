package com.quadalor.activity.phone;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.quadalor.util.Resource;

/**
 * Watches the SMS store while an invite SMS is pending (sendSendNoteNumber set by the invite
 * screen): the next change counts as the invite sent and is recorded as action 1122.
 */
public class SendNoteObserver extends ContentObserver {
	public static int sendSendNoteNumber = 0;
	private static SendNoteObserver registered;

	public SendNoteObserver() {
		super(new Handler(Looper.getMainLooper()));
	}

	/** Registers one observer on content://sms. */
	public static synchronized void register(Context context) {
		// Only one registration per process; later calls do nothing.
		if (registered != null) {
			return;
		}
		registered = new SendNoteObserver();
		try {
			context.getApplicationContext().getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, registered);
		} catch (Exception e) {
			// The reference is reset on failure so a later call can try again.
			registered = null;
		}
	}

	@Override
	public void onChange(boolean selfChange) {
		// Any SMS change counts while the counter is above 0, one per change: 2 pending invites
		// need 2 changes. The time is recorded in seconds.
		if (sendSendNoteNumber > 0) {
			sendSendNoteNumber--;
			Resource.appendJsonAction(1122, System.currentTimeMillis() / 1000);
		}
	}
}
