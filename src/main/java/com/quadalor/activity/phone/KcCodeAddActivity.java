/*
 * Screen for setting a default area code. On open it shows the stored value under the key
 * "codesetting", or "0755" when none is stored. A button press validates the typed code, and a
 * valid code is saved under the same key before the screen closes. Because the read and the write
 * use one key, reopening the screen shows the saved value.
 */
package com.quadalor.activity.phone;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.normetix.R;

/*
 * 区号设置
 * */
public class KcCodeAddActivity extends KcBaseActivity {

	private Context mContext = this;
	private EditText Inputcode;
	private String code;
	private Button DocodeButton;
    private TextView addcode_info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_code_setting);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText("区号设置");
		init();
	}

	private void init() {
		// init must run after setContentView in onCreate, or these lookups find no views.
		Inputcode = (EditText) findViewById(R.id.Inputcode);
		addcode_info = (TextView) findViewById(R.id.addcode_info);
		addcode_info.setText("设置区号后拨打固话可不用加拨该区号，您当前设置区号为："+
        KcUserConfig.getDataString(mContext, "codesetting", "0755"));//暂定显示默认深圳区号
		DocodeButton = (Button) findViewById(R.id.DocodeButton);
		DocodeButton.setOnClickListener(docodeListener);

	}


	private View.OnClickListener docodeListener = new View.OnClickListener() {
      

      	@Override
		public void onClick(View v) {
      		
    		code = Inputcode.getText().toString().trim();
    		
    		// After trimming, the code must be 3 or 4 characters long and contain no '#' or '*'.
    		// For example "021" passes, "10" fails on length, and "07#5" fails on the '#'.
    		if(!(code.length() >= 3 && code.length() <= 4) || (code.contains("#") || code.contains("*") ))
			{
				Toast.makeText(mContext, "您输入有误请重新输入", Toast.LENGTH_LONG).show();
				// Clears the field so the user retypes from scratch, and returns before anything
				// is saved or the screen closes.
				Inputcode.setText(null);
				return;
				
			}
      		KcUserConfig.setData(mContext, "codesetting", code);//存储一个区号
    		KcCodeAddActivity.this.finish();
    		
			
		}
		
	};

	

}
