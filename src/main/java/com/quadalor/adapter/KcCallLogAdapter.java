/*
 * Backs the call-log list with the grouped entries in the static KcCoreService.callLogViewList,
 * drawing each row from its group's first call item. getView binds the direction icon and colour,
 * the name with a group count, the number, location and formatted time, and wires three actions:
 * tapping the right-hand area dials, tapping the row opens the detail screen for that position,
 * and a long press offers call or delete in a dialog. Every action also hides the layout passed to
 * the constructor. Count, item and detail lookups all index the same static list by position.
 */
package com.quadalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.activity.ui.CustomAlertDialog;
import com.quadalor.base.CustomLog;
import com.quadalor.item.KcCallLogItem;
import com.quadalor.item.KcCallLogListItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcCommStaticFunction;
import com.quadalor.util.KcUtil;
import com.umeng.analytics.MobclickAgent;
import com.normetix.R;

/**
 * 通话记录list数据 adapter
 */
public class KcCallLogAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null; // The layoutinflater
	/**
	 * Hidden whenever the user dials from, taps or long-presses any row.
	 */
	private RelativeLayout mUserLeadlLayout;
	private Context mcontxt = null;// The Activity

	/** Constructor
	 * @param context
	 *            Context
	 */
	public KcCallLogAdapter(Context context, Handler tHandler, RelativeLayout layout) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.mcontxt = context;
		this.mUserLeadlLayout = layout;
	}

	/**
	 * 获取adapter的list大小 (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		// Row count follows the static list directly, so the list must be changed together with
		// notifying the adapter for positions to stay valid.
		return KcCoreService.callLogViewList.size();
	}

	/**
	 * 根据每一项获取对象
	 */
	public Object getItem(int position) {
		return KcCoreService.callLogViewList.get(position);
	}

	/**
	 * 根据每一项获取对应的序号
	 */
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc) 根据itme的id获取item的adpterview
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		/** 获取当前位置的通话记录分组 */
		KcCallLogListItem callLogListItem = KcCoreService.callLogViewList.get(position);
		final KcCallLogItem callLogItem = callLogListItem.getFirst();
		// Defaults used when the group has no first item: type "1", which renders as incoming, and
		// null title, number and time text.
		String calltus = "1";
		String title = null;
		String callnumber = null;
		String infotext = null;
		String local = callLogListItem.getLocalName();
		// Group size, shown after the name when above one; three calls in one group give "Name
		// (3)".
		int mNum = callLogListItem.getChilds().size();
		if (null != callLogItem) {
			calltus = callLogItem.ctype;
			title = callLogItem.callName;
			callnumber = callLogItem.callNumber;
			infotext = KcUtil.kc_times_conversion_forcallog(callLogItem.calltimestamp);
			// An unnamed entry shows its number as the title, which later hides the separate
			// number line.
			if (title == null || title.length() == 0) {
				title = callnumber;
			}
		}

		final ViewHolder vh;
		/** 复用或创建列表项视图 */
		if (convertView == null) {
			// Views are looked up once per inflated row and cached in the tag; recycled rows keep
			// earlier state, so every visibility and text below is reset on each bind.
			convertView = mInflater.inflate(R.layout.kc_calllog_list_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			vh = new ViewHolder();

			vh.prog_list_layout = (LinearLayout) convertView.findViewById(R.id.prog_list_text); // 列表主体部分
			vh.prog_more_layout = (LinearLayout) convertView.findViewById(R.id.prog_more_info); // 右侧按键区
			vh.icon = (ImageView) convertView.findViewById(R.id.prog_list_icon);
			vh.title = (TextView) convertView.findViewById(R.id.prog_list_title);
			vh.content = (TextView) convertView.findViewById(R.id.prog_list_content);
			vh.content_local = (TextView) convertView.findViewById(R.id.prog_list_content_local);
			vh.button = (ImageView) convertView.findViewById(R.id.prog_list_button);
			vh.infotext = (TextView) convertView.findViewById(R.id.more_info_text);
			vh.infoicon = (ImageView) convertView.findViewById(R.id.more_info_icon);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.icon.setVisibility(android.view.View.VISIBLE);
		/** 拨入的通话记录 */
		if ("1".equals(calltus)) {
			vh.icon.setImageResource(R.drawable.incall);
			vh.title.setTextColor(this.mcontxt.getResources().getColor(R.color.Black));
			/** 拨出的通话记录 */
		} else if ("2".equals(calltus)) {
			vh.icon.setImageResource(R.drawable.tocall);
			vh.title.setTextColor(this.mcontxt.getResources().getColor(R.color.Black));
			/** 未拨入 */
		} else if ("3".equals(calltus)) {
			vh.icon.setImageResource(R.drawable.noincall);
			vh.title.setTextColor(this.mcontxt.getResources().getColor(R.color.calllog_nocall_color));
			/** 其他类型按未接处理 */
		} else {
			vh.icon.setImageResource(R.drawable.noincall);
			vh.title.setTextColor(this.mcontxt.getResources().getColor(R.color.calllog_nocall_color));
		}
		/** 显示名字和号码 */
		vh.title.setText(title);
		vh.title.setVisibility(android.view.View.VISIBLE);
		vh.content.setVisibility(android.view.View.VISIBLE);
		vh.content.setText(callnumber);
		// Number line hidden when it would repeat the title, as for unnamed entries.
		if(title != null && title.equals(callnumber)){
			vh.content.setVisibility(android.view.View.GONE);
		}
		vh.content_local.setVisibility(android.view.View.VISIBLE);
		
		// Overrides the title set above, appending the count only for groups of two or more.
		if (mNum > 1) {
			vh.title.setText(title + " (" + mNum + ")");
		}else {
			vh.title.setText(title);
		}
		
		vh.content_local.setText(local);
		vh.infotext.setVisibility(android.view.View.VISIBLE);
		vh.infotext.setText(infotext);
		vh.infoicon.setVisibility(android.view.View.INVISIBLE);
		
		vh.button.setVisibility(android.view.View.VISIBLE);
		vh.button.setPadding(0, 0, 5, 0);
		
		// Final copies so the listeners below capture this row's values; a recycled row gets fresh
		// listeners on every bind.
		final String callname1 = title;
		final String callnumber2 = callnumber;
		final String local1 = callLogListItem.getLocalName();
		
		vh.prog_more_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mcontxt, "dfRecordDialClick");
				mUserLeadlLayout.setVisibility(View.GONE);
				// No dial when the group had no first item and so no number.
				if (callnumber2 != null) {
					CustomLog.i("CallScreenActivity", "通话记录adapter发送回拨请求");
					KcCommStaticFunction.callNumber(callname1, callnumber2, local1, mcontxt);
				}

			}
		});
		vh.prog_list_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mcontxt, "deRecordClick");
				// Passes the position, so the detail screen receives whatever the static list
				// holds at that index when tapped.
				showChoose(position);
				mUserLeadlLayout.setVisibility(View.GONE);
			}

		});

		vh.prog_list_layout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				showChoose1(callnumber2, callname1, local1);
				mUserLeadlLayout.setVisibility(View.GONE);
				// Returning true consumes the long press so the plain click listener does not also
				// fire.
				return true;
			}

		});

		return convertView;
	}

	// 点击具体某一条，跳转到详情页
	public void showChoose(int position) {

		Intent mIntent = new Intent(mcontxt, KcContactDetailsActivity.class);
		// The flag is false here and true in the contact search adapter, each paired with its own
		// data key; the group itself is put as the extra.
		mIntent.putExtra("CONTACTDETAILS", false);
		mIntent.putExtra("CALLLOGDETAILSDATA", KcCoreService.callLogViewList.get(position));
		mcontxt.startActivity(mIntent);

	}

	// 长按出现的对话框 “呼叫联系人”，“删除该通话记录”

	public void showChoose1(final String number, final String Name, final String local) {
		final CustomAlertDialog dialog = new CustomAlertDialog(mcontxt);
		dialog.setTitle(Name);
		dialog.setButtonOneName("呼叫联系人");
		dialog.setButtonTwoName("删除该通话记录");

		dialog.setButtonOneListener(new View.OnClickListener() {

			public void onClick(View v) {
				MobclickAgent.onEvent(mcontxt, "dhLongClickDialClick");
				if (number != null) {
					KcCommStaticFunction.callNumber(Name, number, local, mcontxt);
				}
				dialog.dismiss();
			}
		});
		dialog.setButtonTwoListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mcontxt, "diLongClickDeleteClick");
				// Deletion is keyed on the number alone; the name and location are used only for
				// calling.
				KcCoreService.delCallLog(mcontxt, number);
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * 查询列表优化的ViewHolder
	 */
	private class ViewHolder {
		LinearLayout prog_list_layout;
		LinearLayout prog_more_layout;
		ImageView icon;
		TextView title;
		TextView content;
		TextView content_local;
		ImageView button;
		TextView infotext;
		ImageView infoicon;
	}
}
