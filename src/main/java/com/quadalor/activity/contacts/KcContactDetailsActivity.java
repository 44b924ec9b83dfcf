package com.quadalor.activity.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.item.KcCallLogItem;
import com.quadalor.item.KcCallLogListItem;
import com.quadalor.item.KcContactItem;
import com.quadalor.util.KcCommStaticFunction;
import com.quadalor.util.KcUtil;
import com.normetix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Details of a contact (extra CONTACTDETAILS true, CONTACTDETAILSDATA) with its numbers, or of a
 * call log group (CALLLOGDETAILSDATA) with its calls; the call button dials the number.
 */
public class KcContactDetailsActivity extends KcBaseActivity {
	private String name, number, local;
	private final List<Object> rows = new ArrayList<Object>();
	private boolean isContact;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_contact_details_list);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		isContact = getIntent().getBooleanExtra("CONTACTDETAILS", false);
		if (isContact) {
			// The extra must be present; without it c is null and this throws.
			KcContactItem c = (KcContactItem) getIntent().getSerializableExtra("CONTACTDETAILSDATA");
			name = c.mContactName;
			number = c.mContactPhoneNumber;
			local = c.mContactBelongTo;
			// A contact with no number list shows its main number as the only row.
			if (c.phoneNumList != null && !c.phoneNumList.isEmpty()) {
				rows.addAll(c.phoneNumList);
			} else {
				rows.add(number);
			}
		} else {
			KcCallLogListItem g = (KcCallLogListItem) getIntent().getSerializableExtra("CALLLOGDETAILSDATA");
			KcCallLogItem first = g.getFirst();
			// An empty group gives an empty number. The name falls back to the number when the
			// call has none.
			number = first == null ? "" : first.callNumber;
			name = first == null || first.callName == null || first.callName.length() == 0 ? number : first.callName;
			local = g.getLocalName();
			// rows holds String numbers for contacts and KcCallLogItem for calls; getView branches
			// on the type.
			rows.addAll(g.getChilds());
		}
		mTitleTextView.setText(name);
		((TextView) findViewById(R.id.contact_nameview)).setText(name);
		((TextView) findViewById(R.id.contact_local_view)).setText(local);
		findViewById(R.id.contact_num_view).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The header always dials the main number, not a row's number.
				KcCommStaticFunction.callNumber(name, number, local, mContext);
			}
		});
		((TextView) findViewById(R.id.contact_num_view)).setText(number);
		ListView list = (ListView) findViewById(R.id.contacts_details_lv);
		list.setAdapter(new RowAdapter());
		KcApplication.getInstance().addActivity(this);
	}

	private class RowAdapter extends BaseAdapter {
		public int getCount() {
			return rows.size();
		}

		public Object getItem(int position) {
			return rows.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Object row = rows.get(position);
			if (row instanceof KcCallLogItem) {
				KcCallLogItem c = (KcCallLogItem) row;
				// convertView is not reused, because rows can use either of two layouts.
				View v = LayoutInflater.from(mContext).inflate(R.layout.kc_calllog_details_item, parent, false);
				// ctype "1" is incoming, "2" outgoing, and any other value is shown as missed.
				String kind = "1".equals(c.ctype) ? "来电" : "2".equals(c.ctype) ? "去电" : "未接";
				((TextView) v.findViewById(R.id.calllog_details_title)).setText(kind + "  "
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.calltimestamp)));
				return v;
			}
			final String n = (String) row;
			View v = LayoutInflater.from(mContext).inflate(R.layout.kc_contact_details_item, parent, false);
			((TextView) v.findViewById(R.id.call_number_tv)).setText(n);
			((TextView) v.findViewById(R.id.call_number_local_tv)).setText(local);
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Returns the number to dial, or "invalid_phone_number" for a landline without
					// an area code, which only gets the toast.
					String dial = KcUtil.isFixedPhone(n);
					if (dial.equals("invalid_phone_number")) {
						mToast.show("固话前加拨区号", 0);
					} else {
						KcCommStaticFunction.callNumber(name, dial, local, mContext);
					}
				}
			});
			return v;
		}
	}
}
