/*
 * A Dialog with its own title, message and two-button layout, whose views are inflated and cached
 * once in the constructor. Every setter writes straight into those cached views, so they can be
 * called before or after show(). The title overrides send text to the layout's title view instead
 * of the window title. The negative-button setters also make that button visible, while the
 * positive ones only change its text.
 */
package com.quadalor.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.normetix.R;

public class KcCustomDialog extends Dialog {
	
	/**
	 * Kept only to load the message icon drawables from resources.
	 */
	private Context context = null;

	private TextView dialog_title_tv, dialog_text_tv;
	private Button dialog_positive_btn, dialog_negative_btn;

	public KcCustomDialog(Context context) {
		// R.style.Dialog supplies the window style before the custom layout replaces the content.
		super(context, R.style.Dialog);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.kc_custom_dialog, null);

		dialog_title_tv = (TextView) layout.findViewById(R.id.dialog_title_tv);
		dialog_text_tv = (TextView) layout.findViewById(R.id.dialog_text_tv);
		dialog_positive_btn = (Button) layout
				.findViewById(R.id.dialog_positive_btn);
		dialog_negative_btn = (Button) layout
				.findViewById(R.id.dialog_negative_btn);

		this.setContentView(layout);
	}

	@Override
	public void setTitle(int title) {
		dialog_title_tv.setText(title);
	}

	@Override
	public void setTitle(CharSequence title) {
		dialog_title_tv.setText(title);
	}

	public void setMessage(int msgid) {
		dialog_text_tv.setText(msgid);
	}

	public void setMessage(CharSequence msg) {
		dialog_text_tv.setText(msg);
	}

	/**
	 * The icon is placed above the text; setCompoundDrawables draws only within bounds already
	 * set, so the bounds are first sized to the drawable's minimum width and height. An unknown
	 * imgid makes getDrawable throw.
	 */
	public void setMessage(int msgid, int imgid) {
		dialog_text_tv.setText(msgid);
		
	       Drawable draw = (Drawable)context.getResources().getDrawable(imgid);

	       draw.setBounds(0,0,draw.getMinimumWidth(),draw.getMinimumHeight());

	       dialog_text_tv.setCompoundDrawables(null, draw, null, null);
	}

	public void setMessage(CharSequence msg, int imgid) {
		dialog_text_tv.setText(msg);
		
		Drawable draw = (Drawable)context.getResources().getDrawable(imgid);

	    draw.setBounds(0,0,draw.getMinimumWidth(),draw.getMinimumHeight());

	    dialog_text_tv.setCompoundDrawables(null, draw, null, null);
	}
	
	public void setPositiveButtonName(int btnName){
		dialog_positive_btn.setText(btnName);
	}
	
	public void setPositiveButtonName(CharSequence btnName){
		dialog_positive_btn.setText(btnName);
	}
	
	/**
	 * Giving the negative button a name is what shows it; calling only the listener setter does
	 * not change its visibility.
	 */
	public void setNegativeButtonName(int btnName){
		dialog_negative_btn.setText(btnName);
		dialog_negative_btn.setVisibility(View.VISIBLE);
	}
	
	public void setNegativeButtonName(CharSequence btnName){
		dialog_negative_btn.setText(btnName);
		dialog_negative_btn.setVisibility(View.VISIBLE);
	}
	
	public void setPositiveButtonListener(View.OnClickListener btnListener){
		dialog_positive_btn.setOnClickListener(btnListener);
	}
	
	public void setNegativeButtonListener(View.OnClickListener btnListener){
		dialog_negative_btn.setOnClickListener(btnListener);
	}
}
