/*
 * Lists the notices held in the shared static KcUtil.noticeViewList as rows of a list view,
 * reading that list directly for every count, item and row request, so it keeps no copy of its
 * own. getView binds a recycled row and attaches its listeners. Tapping either the title area or
 * the detail icon calls goNoticeContentActivity, which for type "0" notices first marks the notice
 * through KcUtil.updateNotice and sends a push_notify statistic request, then opens KcShowMsg with
 * the notice's fields as extras. A long press on the title area opens a one-entry dialog whose
 * only choice deletes that notice by id through KcUtil.delNotice.
 */
package com.quadalor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.activity.service.KcShowMsg;
import com.quadalor.item.KcNoticeItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.normetix.R;

import java.util.Hashtable;

public class KcNoticeMsgAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater = null;
	/**
	 * Used to start KcShowMsg and to build the delete dialog, and it is passed on to KcUtil and
	 * KcCoreService; AlertDialog needs an Activity context to show.
	 */
	private Context mcontxt = null;

	public KcNoticeMsgAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mcontxt = context;
	}

	public KcNoticeMsgAdapter(Context context, Handler handler) {
		mInflater = LayoutInflater.from(context);
		mcontxt = context;
	}

	/**
	 * The size is read live from the shared list, so the row count follows that list each time the
	 * list view asks.
	 */
	public int getCount() {
		int count = KcUtil.noticeViewList.size();
		return count;
	}

	public Object getItem(int position) {
		return KcUtil.noticeViewList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView layout_enter_detail; //进入详情UI
		ImageView licon;
		TextView title, time;
		LinearLayout message_title_layout;  //标题部分的总体view
	}

	/**
	 * Reuses the ViewHolder stored on convertView when one is given; because rows are recycled,
	 * the icon visibility, texts and all three listeners are set again on every call rather than
	 * only on inflation.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hv = null;
		final KcNoticeItem noticeItem = KcUtil.noticeViewList.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.kc_message_item, null);
			
			// Inflating with a null parent leaves the row without layout params, so full-width,
			// wrap-height list params are set here.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			hv = new ViewHolder();
			hv.layout_enter_detail = (ImageView) convertView
					.findViewById(R.id.layout_enter_detail);
			hv.licon = (ImageView) convertView
					.findViewById(R.id.message_img_left);
			hv.time = (TextView) convertView.findViewById(R.id.message_time);
			hv.title = (TextView) convertView
					.findViewById(R.id.message_title_textview);
			hv.message_title_layout = (LinearLayout) convertView
					.findViewById(R.id.message_title_layout);
			
			convertView.setTag(hv);

		} else {
			hv = (ViewHolder) convertView.getTag();

		}

		// Type "1" hides the left icon with INVISIBLE, which keeps its space so titles stay
		// aligned; any other type shows it.
		if (noticeItem.messagetype.equals("1")) {
			hv.licon.setVisibility(View.INVISIBLE);
		} else {
			hv.licon.setVisibility(View.VISIBLE);
		}


		// Copied into a final local so the long-click listener can capture the id.
		final String notice_id = noticeItem.notice_id;
		hv.title.setText(noticeItem.messagetitle);
		hv.time.setText(noticeItem.messagetime);
		hv.layout_enter_detail.setOnClickListener(new MsgDetailViewListener(noticeItem));  //进入详情部分的监听
		hv.message_title_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goNoticeContentActivity(noticeItem);
			}
		});
		hv.message_title_layout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {	//长按删除
				showChoose1(notice_id); 
				return true;
			}
		});

		return convertView;
	}

	class MsgDetailViewListener implements View.OnClickListener {
		KcNoticeItem noticeitem = null;

		public MsgDetailViewListener(KcNoticeItem noticeitem) {
			this.noticeitem = noticeitem;
		}

		@Override
		public void onClick(View v) {
			goNoticeContentActivity(noticeitem);
		}

	}
	/**
	 * Only type "0" notices are marked through KcUtil.updateNotice and reported to
	 * statistic/push_notify with their messageid as push_id; every type then opens KcShowMsg.
	 */
	public void goNoticeContentActivity(KcNoticeItem noticeitem){
		if (noticeitem.messagetype.equals("0")) {
			KcUtil.updateNotice(mcontxt, noticeitem.notice_id);				
				Hashtable<String, String> params = new Hashtable<String, String>();
				params.put("push_id", noticeitem.messageid);
				KcCoreService.requstServiceMethod(mcontxt,
		                "statistic/push_notify", params,
		                "com.kc.logic.feedback", "auto");
		
		}
		Intent intent = new Intent(mcontxt, KcShowMsg.class);
		intent.putExtra("messagelink", noticeitem.messagelink);

		intent.putExtra("messagebody", noticeitem.messagebody);//body内容
		// messageid is sent again here as push_id, besides the statistic request above.
		intent.putExtra("push_id", noticeitem.messageid); // push统计需要的
		intent.putExtra("messagebuttontext", noticeitem.messagebuttontext);
		intent.putExtra("messagelinktype",noticeitem.messagelinktype);
		mcontxt.startActivity(intent);
		
	}
	//长按选择删除
		public void showChoose1(final String notice_id){
			String[] choosestr = new String[1];
			choosestr[0]="删除该记录";
			// The item array has one entry, so which is 0 only for the delete choice; dismissing
			// the dialog deletes nothing.
			AlertDialog builder = new AlertDialog.Builder(mcontxt)
			.setTitle("消息选择")
			.setItems(choosestr, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which == 0){
						KcUtil.delNotice(mcontxt, notice_id);
					}
				}
			}).create();
			builder.show();
			
		}

}
