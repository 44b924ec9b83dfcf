/*
 * Provides dial-pad search results: a Filter matches the typed digits against every contact in
 * KcCoreService.CONTACTLIST, ranks the hits and publishes them into the shared
 * Resource.CONTACTIONFOLIST, which getCount and getItem read only while KcDialActivity.searchInput
 * is set. Matching stamps each contact's mIndex with the kind of hit (0 exact initials digits, 1
 * initials substring, 2 mContactPYToNumber, 3 phone number), and getView uses that code to choose
 * which field is highlighted. When nothing matches, two placeholder rows with mIndex -10 stand for
 * the actions named by Resource.CREATE_CONTACT and Resource.ADD_CURRENT_CONTACT.
 */
package com.quadalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.GetContactStringAbstract;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcCommStaticFunction;
import com.quadalor.util.KcUtil;
import com.quadalor.util.Resource;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

// 加载通讯录的adapter

public class KcDialListAdapter extends BaseAdapter implements Filterable {

	private LayoutInflater mInflater = null; // The layoutinflater
	private Context mContext = null;// The Activity
	private CustomToast mToast = null;
	public GetContactStringAbstract mgetContact = GetContactStringAbstract.InitialGetContact();

	public KcDialListAdapter(Context mContext) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mToast = new CustomToast(mContext);
	}

	@Override
	public int getCount() {
		// Zero rows outside search mode, so stale results in the shared list stay hidden until a
		// search is active.
		if (KcDialActivity.searchInput && Resource.CONTACTIONFOLIST != null) {
			return Resource.CONTACTIONFOLIST.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		if (KcDialActivity.searchInput) {
			return Resource.CONTACTIONFOLIST.get(arg0);
		}
		return 0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final KcContactItem item = (KcContactItem) getItem(position);
		CacheViewHolder cViewHolder;
		if (convertView == null) {
			cViewHolder = new CacheViewHolder();
			convertView = mInflater.inflate(R.layout.kc_dia_contact_search, null);

			cViewHolder.callViewLayout = (LinearLayout) convertView.findViewById(R.id.layout_information);
			cViewHolder.enterViewLayout = (LinearLayout) convertView.findViewById(R.id.layout_enter_detail);
			cViewHolder.nameTextView = (TextView) convertView.findViewById(R.id.search_name_textview);
			cViewHolder.namePyTextView = (TextView) convertView.findViewById(R.id.search_namepy_textview);
			cViewHolder.phoneNumberTextView = (TextView) convertView.findViewById(R.id.search_number_textview);
			cViewHolder.BelongingToTextView = (TextView) convertView.findViewById(R.id.search_belongingto_textview);
			convertView.setTag(cViewHolder);
		} else {
			cViewHolder = (CacheViewHolder) convertView.getTag();
		}
		// mIndex picks the field handed to KcUtil.formatHtml with the input: initials for 0 and 1,
		// mContactPY for 2, the phone number for 3; -10 rows show only their label and hide the
		// rest.
		switch (item.mIndex) {
		case -10:
			cViewHolder.nameTextView.setText(item.mContactName);
			cViewHolder.namePyTextView.setVisibility(View.GONE);
			cViewHolder.BelongingToTextView.setVisibility(View.GONE);
			cViewHolder.phoneNumberTextView.setVisibility(View.GONE);
			cViewHolder.enterViewLayout.setVisibility(View.GONE);
			break;
		case 0:
		case 1:
			cViewHolder.nameTextView.setText(item.mContactName);
			cViewHolder.namePyTextView.setText(KcUtil.formatHtml(item.mContactFirstUpper, item.mContactPY, item.mInput,
					item.mContactFirstUpperToNumber, item.mIndex));
			cViewHolder.phoneNumberTextView.setText(item.mContactPhoneNumber);
			cViewHolder.BelongingToTextView.setText(item.mContactBelongTo);
			showContactInfoView(cViewHolder);
			break;
		case 2:
			cViewHolder.nameTextView.setText(item.mContactName);
			cViewHolder.namePyTextView.setText(KcUtil.formatHtml(item.mContactPY, null, item.mInput,
					item.mContactPYToNumber, item.mIndex));
			cViewHolder.phoneNumberTextView.setText(item.mContactPhoneNumber);
			cViewHolder.BelongingToTextView.setText(item.mContactBelongTo);
			showContactInfoView(cViewHolder);
			break;
		case 3:
			cViewHolder.nameTextView.setText(item.mContactName);
			cViewHolder.namePyTextView.setText(item.mContactPY);
			cViewHolder.phoneNumberTextView.setText(KcUtil.formatHtml(item.mContactPhoneNumber, null, item.mInput, null,
					item.mIndex));
			cViewHolder.BelongingToTextView.setText(item.mContactBelongTo);
			showContactInfoView(cViewHolder);
			break;
		default:
			break;
		}
		cViewHolder.callViewLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Placeholder rows run the action their label names with the typed input instead
				// of opening details.
				if (item.mIndex != -10) {
					Intent intent = new Intent(mContext, KcContactDetailsActivity.class);
					intent.putExtra("CONTACTDETAILS", true);
					intent.putExtra("CONTACTDETAILSDATA", item);
					mContext.startActivity(intent);
				} else {
					if (item.mContactName.equals(Resource.CREATE_CONTACT)) {
						KcUtil.addContact(mContext, item.mInput);
					} else if (item.mContactName.equals(Resource.ADD_CURRENT_CONTACT)) {
						KcUtil.addCurrentContact(mContext, item.mInput);
					}
				}
			}
		});
		cViewHolder.enterViewLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "dlRearchClick");
				// Only the exact result invalid_phone_number blocks the call and shows the
				// area-code hint; any other result dials.
				if (KcUtil.isFixedPhone(item.mContactPhoneNumber).equals("invalid_phone_number")) {
					mToast.show("固话前加拨区号", Toast.LENGTH_SHORT);
				} else {
					KcCommStaticFunction.callNumber(item.mContactName,item.mContactPhoneNumber,item.mContactBelongTo,mContext);
				}
			}
		});
		return convertView;
	}

	private class CacheViewHolder {
		LinearLayout callViewLayout = null;
		LinearLayout enterViewLayout = null;
		TextView nameTextView;
		TextView namePyTextView;
		TextView phoneNumberTextView;
		TextView BelongingToTextView;
	}

	private void showContactInfoView(CacheViewHolder cViewHolder) {
		cViewHolder.namePyTextView.setVisibility(View.VISIBLE);
		cViewHolder.BelongingToTextView.setVisibility(View.VISIBLE);
		cViewHolder.phoneNumberTextView.setVisibility(View.VISIBLE);
		cViewHolder.enterViewLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public Filter getFilter() {

		Filter filter = new Filter() {

			@Override
			protected Filter.FilterResults performFiltering(CharSequence s) {

				Filter.FilterResults results = new Filter.FilterResults();
				ArrayList<KcContactItem> list = new ArrayList<KcContactItem>();
				String input = s.toString();
				// Each shared contact is updated in place (mInput, mIndex, mMatchIndex and, for
				// number hits, mContactPhoneNumber and mContactBelongTo), so the objects carry the
				// last query's state into getView and the detail screen.
				for (final KcContactItem item : KcCoreService.CONTACTLIST) {
					item.mInput = input;
					// Branches are tried in order and a contact lands in the first that fits;
					// input 23 against initials digits 23 gives 0, against 523 gives 1 with
					// mMatchIndex 1.
					if (item.mContactFirstUpperToNumber.equals(input) && !list.contains(item)) {
						item.mIndex = 0;
						list.add(item);
					} else if (item.mContactFirstUpperToNumber.contains(input) && !list.contains(item)) {
						item.mIndex = 1;
						item.mMatchIndex = item.mContactFirstUpperToNumber.indexOf(input);
						list.add(item);
					} else if (item.mContactPYToNumber.contains(input) && !list.contains(item)) {
						// A mContactPYToNumber hit counts only if the first input digit also
						// occurs in the initials digits; the contains check keeps the item from
						// being added once per matching character.
						char[] name = item.mContactFirstUpperToNumber.toCharArray();
						for (char c : name) {
							if (c == input.toCharArray()[0] && !list.contains(item)) {
								item.mIndex = 2;
								item.mMatchIndex = item.mContactPYToNumber.indexOf(input);
								list.add(item);
							}
						}
					} else if (null != item.phoneNumList && item.phoneNumList.size() > 0) {
						// phoneNumList and localNameList are read at the same index; only the
						// first matching number is kept, since later ones fail the contains check.
						for (int i = 0; i < item.phoneNumList.size(); i++) {
							String phone = item.phoneNumList.get(i);
							if (phone.contains(input) && !list.contains(item)) {
								item.mIndex = 3;
								item.mContactPhoneNumber = phone;
								item.mContactBelongTo = item.localNameList.get(i);
								list.add(item);
							}
						}
					}
				}

				// Sorts by match kind first, then by where the match starts: (1, at 0) comes
				// before (1, at 2), which comes before (2, at 0).
				Collections.sort(list, new Comparator<KcContactItem>() {
					@Override
					public int compare(KcContactItem date1, KcContactItem date2) {
						int x = date1.mIndex - date2.mIndex;
						if (x == 0) {
							x = date1.mMatchIndex - date2.mMatchIndex;
						}
						return x;
					}
				});
				// With no hits the results hold exactly the two placeholder rows, each carrying
				// the input for its action.
				if (list.size() <= 0) {
					KcContactItem item = new KcContactItem();
					item.mContactName = Resource.CREATE_CONTACT;
					item.mIndex = -10;
					item.mInput = input;
					list.add(item);
					KcContactItem itemAdd = new KcContactItem();
					itemAdd.mContactName = Resource.ADD_CURRENT_CONTACT;
					itemAdd.mIndex = -10;
					itemAdd.mInput = input;
					list.add(itemAdd);
				}
				results.values = list;
				results.count = list.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
				// Filter calls publishResults on the UI thread, so the shared list is cleared and
				// refilled there before the adapter is told to redraw.
				Resource.CONTACTIONFOLIST.clear();
				ArrayList<KcContactItem> list = (ArrayList<KcContactItem>) results.values;
				if (list != null && list.size() > 0) {
					Resource.CONTACTIONFOLIST.addAll(list);
				}
				notifyDataSetChanged();
			}

		};
		return filter;
	}

}
