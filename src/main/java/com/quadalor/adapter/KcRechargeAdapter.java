/*
 * Shows recharge packages from a list supplied through setData, with each row giving the package's
 * price and name and a different price background for recommended ones. Tapping a row checks
 * network availability first. With a network it starts either KcRechargeOthersActivity or
 * KcRechargePayTypes, depending on the isDrCz flag given at construction, and passes the package's
 * ids, price, name and description as extras. Without a network it only shows a toast. setData
 * just swaps the list reference, so the list view shows new rows only once it is told to refresh.
 */
package com.quadalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.activity.recharge.KcRechargeOthersActivity;
import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.quadalor.activity.recharge.KcRechargeSelectPackageActivity;
import com.quadalor.base.ChargePackageItem;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.util.KcCommStaticFunction;
import com.normetix.R;

import java.util.ArrayList;

public class KcRechargeAdapter extends BaseAdapter  {
	
	private Context mContext=null;
	/**
	 * Chooses the target of a tap: true opens KcRechargeOthersActivity and also broadcasts the
	 * close message, false opens KcRechargePayTypes.
	 */
	private boolean isDrCz = false;
	private ArrayList<ChargePackageItem> data = null;
	

	private LayoutInflater mInflater;
	   
	public KcRechargeAdapter(boolean isDrCz, Context ctx){
		this.mContext = ctx;
		this.isDrCz = isDrCz;
		mInflater = LayoutInflater.from(ctx);
		
	}
	
	
	public void setData(ArrayList<ChargePackageItem> data){
		this.data = data;
	}
	
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows before setData is called.
		return (data == null)? 0: data.size();
	}

	public Object getItem(int position) {
		return (data == null)? null: data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		private RelativeLayout chargeListItemLy;  //列表中的item布局；
		private TextView chargeMoneyTvItem;     //充值面板价位
		private TextView chargePackageNameTvItem; //充值面板描述
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
        	holder = new ViewHolder();
		    convertView = mInflater.inflate(R.layout.kc_charge_package_item, null);
		    
		    holder.chargeListItemLy = (RelativeLayout)convertView.findViewById(R.id.charge_list_item_ly);
		    holder.chargeMoneyTvItem = (TextView)convertView.findViewById(R.id.charge_money_tv_item);
		    holder.chargePackageNameTvItem = (TextView)convertView.findViewById(R.id.charge_package_name_tv_item);
		    convertView.setTag(holder);
		} else {
			holder =  (ViewHolder)convertView.getTag();
		}
		
		// The price must be an integer string in hundredths of the displayed amount; parseInt
		// throws NumberFormatException on anything else.
		final ChargePackageItem item = data.get(position);
		
		//充值金额特殊处理
		int price = Integer.parseInt(item.getPrice());
		// Whole amounts print without decimals, so "1500" shows as "15"; other amounts are divided
		// as a float, so "1550" shows as "15.5".
		if (price % 100 == 0){
			holder.chargeMoneyTvItem.setText(""+price/100);
		} else {
			float temp =  Float.parseFloat(item.getPrice())/100;
			holder.chargeMoneyTvItem.setText(""+temp);
		}
		
		holder.chargePackageNameTvItem.setText(KcCommStaticFunction.ToDBC(item.getName()));
		
		//点击“充值”按钮，跳转进充值页面
		holder.chargeListItemLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				packageClickListener(item);
			}
		});

		
		//特殊面板背景
		if (item.getRecommend_flag().equals("y")) {
			holder.chargeMoneyTvItem.setBackgroundResource(R.drawable.charge_money_bg_top);
			
		} else {
			holder.chargeMoneyTvItem.setBackgroundResource(R.drawable.charge_money_bg);
		}

        return convertView;
    }
	
	
	/**
	 * 点击充值面板 进入充值页面流程
	 * @param item
	 */
	private void packageClickListener(ChargePackageItem item){
		
		if (KcNetWorkTools.isNetworkAvailable(mContext)) {

			Intent intent = new Intent();
			intent.putExtra("brandid", item.getBid());
			intent.putExtra("goodsid", item.getGoods_id());
			
			intent.putExtra("mPrice", item.getPrice());
			intent.putExtra("mPakDesc", item.getName()); 
			intent.putExtra("mPromotion", item.getDes());
			// In this branch the broadcast with MSG_ID_CLOSE_OTHERSACTIVITY is sent right after
			// the activity is started; the pay-types branch sends none.
			if (isDrCz) {
				intent.setClass(mContext, KcRechargeOthersActivity.class);
				mContext.startActivity(intent);
				mContext.sendBroadcast(new Intent(KcRechargeSelectPackageActivity.MSG_ID_CLOSE_OTHERSACTIVITY));
			} else {
				intent.setClass(mContext, KcRechargePayTypes.class);
				mContext.startActivity(intent);
			}
		} else {
			Toast.makeText(mContext, R.string.not_network_connon_msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	
}
