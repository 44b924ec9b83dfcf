/*
 * Opens the search screen from any base activity when the attached view is clicked; the host
 * activity is not finished.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.view.View;

import com.ralrino.activity.UGSearchActivity;
import com.ralrino.activity.base.UGBaseActivity;

public class SearchClickListener implements View.OnClickListener {
	final UGBaseActivity activity;
	
	public SearchClickListener(UGBaseActivity activity ){
		this.activity = activity;
	}

	public void onClick(View view) {
            Intent intent = new Intent(this.activity,UGSearchActivity.class);
            activity.startActivity(intent);
	}
}
