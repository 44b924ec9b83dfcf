package com.quadalor.activity.service;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcJsonTool;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.normetix.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * Contact backup: contacts/backup sends the phone book as JSON (contacts=[{name,number}]),
 * contacts/restore gets it back and adds the numbers not yet on the phone.
 */
public class KcBakContactActivity extends KcBaseActivity {
	/**
	 * Both replies go to one receiver; handleKcBroadcast tells upload from restore by the intent
	 * action.
	 */
	private static final String ACTION_UP = "com.kc.logic.bak_up", ACTION_DOWN = "com.kc.logic.bak_down";
	private TextView mLocal, mServer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_bakcontact);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(R.string.bak_title);
		mLocal = (TextView) findViewById(R.id.backup_phone_num);
		mServer = (TextView) findViewById(R.id.backup_phone_servernum);
		kcBroadcastReceiver = new KcBroadcastReceiver();
		IntentFilter f = new IntentFilter(ACTION_UP);
		f.addAction(ACTION_DOWN);
		// Registered before either button can send a request, so no reply arrives without a
		// receiver.
		registerReceiver(kcBroadcastReceiver, f);
		findViewById(R.id.bak_upload_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				JSONArray a = new JSONArray();
				// Reads the shared contact list; a contact whose fields cannot be put is left out
				// instead of failing the whole upload.
				for (KcContactItem c : KcCoreService.CONTACTLIST) {
					JSONObject o = new JSONObject();
					try {
						o.put("name", c.mContactName);
						o.put("number", c.mContactPhoneNumber);
					} catch (Exception e) {
						continue;
					}
					a.put(o);
				}
				Hashtable<String, String> p = new Hashtable<String, String>();
				p.put("contacts", a.toString());
				loadProgressDialog(getString(R.string.seachbalance_loading));
				KcCoreService.requstServiceMethod(mContext, "contacts/backup", p, ACTION_UP, "uid");
			}
		});
		findViewById(R.id.bak_download_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadProgressDialog(getString(R.string.seachbalance_loading));
				KcCoreService.requstServiceMethod(mContext, "contacts/restore", null, ACTION_DOWN, "uid");
			}
		});
		// Loads contacts off the main thread, and only when none are loaded yet; message 2 then
		// refreshes only the local count.
		new Thread(new Runnable() {
			public void run() {
				if (KcCoreService.CONTACTLIST.isEmpty()) {
					KcCoreService.loadContacts(mContext);
				}
				mBaseHandler.obtainMessage(2).sendToTarget();
			}
		}).start();
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		String text;
		try {
			JSONObject o = new JSONObject(intent.getStringExtra("msg"));
			text = KcJsonTool.GetStringFromJSON(o, "reason");
			// Result "0" is success. Otherwise the server's reason is shown. A missing or non-JSON
			// msg shows the busy text.
			if ("0".equals(KcJsonTool.GetStringFromJSON(o, "result"))) {
				if (ACTION_DOWN.equals(intent.getAction())) {
					// A reply without a contacts array counts as an empty restore, so 0 contacts
					// are reported added.
					JSONArray a = o.optJSONArray("contacts");
					text = getString(R.string.bak_restored, restore(a == null ? new JSONArray() : a));
				} else {
					// The saved count is the local list size when the reply arrives, not a count
					// sent back by the server.
					text = getString(R.string.bak_saved, KcCoreService.CONTACTLIST.size());
				}
			}
		} catch (Exception e) {
			text = getString(R.string.servicer_busying);
		}
		mBaseHandler.obtainMessage(1, text).sendToTarget();
	}

	/** Adds the contacts whose number is not on the phone yet; returns how many were added. */
	private int restore(JSONArray a) throws Exception {
		// Duplicates are matched by exact number string, so "138 0000" and "1380000" count as
		// different numbers.
		Set<String> have = new HashSet<String>();
		for (KcContactItem c : KcCoreService.CONTACTLIST) {
			have.add(c.mContactPhoneNumber);
		}
		int added = 0;
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			String number = o.optString("number");
			// Empty numbers are skipped. Adding each new number to the set also skips repeats
			// within the backup itself.
			if (number.length() == 0 || have.contains(number)) {
				continue;
			}
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			// A null account type and name make this a device-only contact, not tied to any sync
			// account.
			ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
					.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
					.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, o.optString("name")).build());
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number).build());
			// One batch per contact, so each contact is added whole or not at all. If a batch
			// throws, the contacts added before it stay, and the busy text is shown.
			getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			have.add(number);
			added++;
		}
		if (added > 0) {
			// Reloads the list so the local count and later duplicate checks include the new
			// contacts.
			KcCoreService.loadContacts(mContext);
		}
		return added;
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		// Only a server reply (what 1) closes the progress dialog and sets the server text; every
		// message refreshes the local count.
		if (msg.what == 1) {
			dismissProgressDialog();
			mServer.setText((String) msg.obj);
		}
		mLocal.setText(getString(R.string.bak_local_count, KcCoreService.CONTACTLIST.size()));
	}
}
