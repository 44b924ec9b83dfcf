package com.quadalor.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.normetix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The contacts tab: the phone book sorted by pinyin, a search field and an A-Z index. */
public class KcContactsListActivity extends KcBaseActivity {
	/**
	 * Latest instance, for onTabContactReselect; onDestroy clears it only if it still points to
	 * that screen.
	 */
	private static KcContactsListActivity current;
	private ListView mList;
	private EditText mSearch;
	private final List<KcContactItem> shown = new ArrayList<KcContactItem>();
	private ContactAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_contacts_list);
		initTitleNavBar();
		mTitleTextView.setText(R.string.contacts_title);
		mList = (ListView) findViewById(R.id.contactlistview);
		mAdapter = new ContactAdapter();
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, KcContactDetailsActivity.class);
				intent.putExtra("CONTACTDETAILS", true);
				// The position indexes shown, which refresh rebuilds on every search change.
				intent.putExtra("CONTACTDETAILSDATA", shown.get(position));
				startActivity(intent);
			}
		});
		mSearch = (EditText) findViewById(R.id.cts_keyword);
		mSearch.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {
			}

			public void onTextChanged(CharSequence s, int a, int b, int c) {
			}

			public void afterTextChanged(Editable s) {
				refresh();
			}
		});
		LinearLayout index = (LinearLayout) findViewById(R.id.a_to_z);
		for (char c = 'A'; c <= 'Z'; c++) {
			TextView letter = new TextView(this);
			letter.setText(String.valueOf(c));
			// The size is in sp.
			letter.setTextSize(11);
			final String l = String.valueOf(c);
			letter.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					scrollToLetter(l);
				}
			});
			// Height 0 with weight 1 makes the 26 letters share the index height evenly.
			index.addView(letter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
		}
		current = this;
		// Contacts load off the main thread; refresh is posted back because it touches the
		// adapter.
		new Thread(new Runnable() {
			public void run() {
				// Loads only when the list is empty, so an empty phone book is reloaded each time
				// this screen opens.
				if (KcCoreService.CONTACTLIST.isEmpty()) {
					KcCoreService.loadContacts(mContext);
				}
				mBaseHandler.post(new Runnable() {
					public void run() {
						refresh();
					}
				});
			}
		}).start();
		KcApplication.getInstance().addActivity(this);
	}

	/** Back to the top of the full list (the contacts tab was touched again). */
	public static void onTabContactReselect() {
		if (current != null) {
			// Clearing the text fires afterTextChanged, which refreshes to the full list before
			// the jump to the top.
			current.mSearch.setText("");
			current.mList.setSelection(0);
		}
	}

	/** Filters by name, pinyin or number and sorts by pinyin. */
	private void refresh() {
		// Only the name is lowercased for the match; pinyin and number are compared as stored.
		String key = mSearch.getText().toString().trim().toLowerCase();
		shown.clear();
		for (KcContactItem c : KcCoreService.CONTACTLIST) {
			// An empty key keeps every contact.
			if (key.length() == 0 || (c.mContactName != null && c.mContactName.toLowerCase().contains(key))
					|| (c.mContactPY != null && c.mContactPY.contains(key))
					|| (c.mContactPhoneNumber != null && c.mContactPhoneNumber.contains(key))) {
				shown.add(c);
			}
		}
		Collections.sort(shown, new Comparator<KcContactItem>() {
			public int compare(KcContactItem a, KcContactItem b) {
				// String.valueOf turns a null pinyin into "null", so those contacts sort among the
				// "n" entries.
				return String.valueOf(a.mContactPY).compareTo(String.valueOf(b.mContactPY));
			}
		});
		mAdapter.notifyDataSetChanged();
	}

	private void scrollToLetter(String letter) {
		for (int i = 0; i < shown.size(); i++) {
			// Jumps to the first exact match of mContactFirstLetter; with no match the list stays
			// where it is.
			if (letter.equals(shown.get(i).mContactFirstLetter)) {
				mList.setSelection(i);
				return;
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	private class ContactAdapter extends BaseAdapter {
		public int getCount() {
			return shown.size();
		}

		public Object getItem(int position) {
			return shown.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// One row layout, so recycled views are reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.kc_contact_list_item, parent, false);
			}
			KcContactItem c = shown.get(position);
			((TextView) convertView.findViewById(R.id.contact_name_tv)).setText(c.mContactName);
			((TextView) convertView.findViewById(R.id.contact_number)).setText(c.mContactPhoneNumber);
			return convertView;
		}
	}
}
