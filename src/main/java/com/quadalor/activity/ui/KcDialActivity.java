package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.adapter.KcCallLogAdapter;
import com.quadalor.adapter.KcDialListAdapter;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcCommStaticFunction;
import com.quadalor.util.KcUtil;
import com.normetix.R;

/**
 * The dial tab: keypad (with the key tone when switched on), the call log, and while digits are
 * typed the T9 contact search; the main screen's call bar and the other screens reach it through
 * broadcasts.
 */
public class KcDialActivity extends KcBaseActivity implements IKcOnTabReselectListener {
	/** True while a search string is typed. */
	public static boolean searchInput = false;

	/**
	 * KEYS and KEY_CHARS are matched by index: KEYS[i] types KEY_CHARS.charAt(i), e.g. index 10
	 * types '*'. Both must keep the same order and length 12.
	 */
	private static final int[] KEYS = { R.id.dial_num_0, R.id.dial_num_1, R.id.dial_num_2, R.id.dial_num_3, R.id.dial_num_4,
			R.id.dial_num_5, R.id.dial_num_6, R.id.dial_num_7, R.id.dial_num_8, R.id.dial_num_9, R.id.dial_num_star,
			R.id.dial_num_pound };
	private static final String KEY_CHARS = "0123456789*#";

	private EditText mInput;
	private View mKeypad;
	private ListView mCallLogList, mSearchList;
	private KcCallLogAdapter mCallLogAdapter;
	private KcDialListAdapter mSearchAdapter;
	private SoundPool mSoundPool;
	private int mToneId;

	/**
	 * Other screens drive the dial tab through these four actions: call the typed number, clear
	 * it, put in a number and show the keypad, or refresh the call log.
	 */
	private final BroadcastReceiver dialReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.xin007.dial.call".equals(action)) {
				callInput();
			} else if ("RECEIVER_SET_EDITTECT_NULL".equals(action)) {
				mInput.setText("");
			} else if ("com.sangcall.action.setcallphone".equals(action)) {
				String n = intent.getStringExtra("callNumber");
				mInput.setText(n == null ? "" : n);
				mKeypad.setVisibility(View.VISIBLE);
			} else if ("com.xin007.refreshlistaction".equals(action)) {
				mCallLogAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_dial_layout);
		mInput = (EditText) findViewById(R.id.dial_input);
		mKeypad = findViewById(R.id.dialpad);
		mCallLogList = (ListView) findViewById(R.id.calllog_list);
		mSearchList = (ListView) findViewById(R.id.dial_search_list);
		mCallLogAdapter = new KcCallLogAdapter(this, mBaseHandler, (RelativeLayout) findViewById(R.id.dial_cover_layout));
		mCallLogList.setAdapter(mCallLogAdapter);
		mSearchAdapter = new KcDialListAdapter(this);
		mSearchList.setAdapter(mSearchAdapter);
		for (int i = 0; i < KEYS.length; i++) {
			// Each listener captures its own character.
			final char c = KEY_CHARS.charAt(i);
			findViewById(KEYS[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					playTone();
					// Appending fires the TextWatcher, which switches between search and call log.
					mInput.getText().append(c);
				}
			});
		}
		View delete = findViewById(R.id.dial_delete);
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Editable e = mInput.getText();
				if (e.length() > 0) {
					// Removes only the last character; an empty input is left alone.
					e.delete(e.length() - 1, e.length());
				}
			}
		});
		delete.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				mInput.setText("");
				// Returning true keeps the long press from also firing the single-character
				// delete.
				return true;
			}
		});
		mInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {
			}

			public void onTextChanged(CharSequence s, int a, int b, int c) {
			}

			public void afterTextChanged(Editable s) {
				onInputChanged(s.toString());
			}
		});
		// One stream on the DTMF volume, so a new key tone cuts off the previous one.
		mSoundPool = new SoundPool(1, AudioManager.STREAM_DTMF, 0);
		// Loading is asynchronous; a key pressed before the tone is ready plays nothing.
		mToneId = mSoundPool.load(this, R.raw.dialling_tone, 1);
		IntentFilter f = new IntentFilter();
		f.addAction("com.xin007.dial.call");
		f.addAction("RECEIVER_SET_EDITTECT_NULL");
		f.addAction("com.sangcall.action.setcallphone");
		f.addAction("com.xin007.refreshlistaction");
		// From API 33 the receiver is registered as not exported, so only this app and the system
		// can reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(dialReceiver, f, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(dialReceiver, f);
		}
		// Contacts and the call log load off the main thread, each only when empty; the adapter is
		// notified back on the handler's thread.
		new Thread(new Runnable() {
			public void run() {
				if (KcCoreService.CONTACTLIST.isEmpty()) {
					KcCoreService.loadContacts(mContext);
				}
				if (KcCoreService.callLogViewList.isEmpty()) {
					KcUtil.loadCallLog(mContext);
				}
				mBaseHandler.post(new Runnable() {
					public void run() {
						mCallLogAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
		KcApplication.getInstance().addActivity(this);
	}

	private void onInputChanged(String text) {
		// Static and shared, so other classes see whether a search is being typed; it is set
		// before the listener is told.
		searchInput = text.length() > 0;
		// Only KC2011.inputThis is told, and only when it implements the listener; otherwise
		// nobody is.
		IKcInputNumberListener listener = KC2011.inputThis instanceof IKcInputNumberListener
				? (IKcInputNumberListener) KC2011.inputThis : null;
		if (searchInput) {
			mSearchList.setVisibility(View.VISIBLE);
			mCallLogList.setVisibility(View.GONE);
			// Filtering runs in the background, so the search list updates after this returns.
			mSearchAdapter.getFilter().filter(text);
		} else {
			mSearchList.setVisibility(View.GONE);
			mCallLogList.setVisibility(View.VISIBLE);
			mCallLogAdapter.notifyDataSetChanged();
		}
		if (listener != null) {
			listener.OnInputNumber(searchInput);
		}
	}

	private void playTone() {
		// The setting is read on every key, so switching the tone on or off applies at once.
		if (KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false)) {
			mSoundPool.play(mToneId, 1, 1, 0, 0, 1);
		}
	}

	/** Calls the typed number (a fixed-line number without area code only gets a hint). */
	private void callInput() {
		String number = mInput.getText().toString();
		if (number.length() == 0) {
			return;
		}
		String dial = KcUtil.isFixedPhone(number);
		// isFixedPhone returns either the number to dial or this marker; the marker gets a hint
		// toast and no call.
		if (dial.equals("invalid_phone_number")) {
			mToast.show("固话前加拨区号", 0);
			return;
		}
		KcCommStaticFunction.callNumber("", dial, "", mContext);
	}

	@Override
	public void onTabReselect(View view) {
		// Touching the selected dial tab again toggles the keypad.
		mKeypad.setVisibility(mKeypad.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the call log on return so calls made meanwhile show up.
		mCallLogAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before releasing the tone player, so no broadcast reaches the page after it
		// is torn down.
		unregisterReceiver(dialReceiver);
		mSoundPool.release();
		super.onDestroy();
	}
}
