/*
 * Runs wap page actions posted by ReportThread and SpecialThread on the handler's thread: case 1
 * logs and reports a click, case 2 opens the special screen and queries it.
 */
package com.ralrino.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralrino.activity.UGSpeicalActivity;
import com.ralrino.activity.UGWapActivity;

public class WapMessageHandler extends Handler {
	final UGWapActivity activity;

	public WapMessageHandler(UGWapActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// The id becomes the game name of a bare AppInfo so the click can be logged with unit 888
		// and reported like a list item click.
		case 1: // report thread
			Bundle bl = msg.getData();
			int id = bl.getInt("id");
			String rptKey = bl.getString("rptkey");
			ResourceHelper.getInstance().logClick(activity, String.valueOf(id), rptKey, "888");

			AppInfo appInfo = new AppInfo();
			appInfo.setGameName(String.valueOf(id));
			appInfo.setReportKey(rptKey);

			ReportManager.getInstance().reportClick(new ReportCallback(this),
					activity, appInfo);
			break;
		case 2: // special thread
			// The id reaches the special screen as the string extra keyid, then goes to
			// ReportManager.queryAsync with 1, the same id as a string and null.
			int specialId = msg.arg1;
			Intent intent = new Intent(activity, UGSpeicalActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("keyid", String.valueOf(specialId));
			intent.putExtras(bundle);
			activity.startActivity(intent);

			ReportManager.getInstance().queryAsync(new SpecialCallback(this),
					activity, 1,
					String.valueOf(specialId), null);
			break;
		// Other codes are ignored.
		default:
			break;
		}
	}
}
