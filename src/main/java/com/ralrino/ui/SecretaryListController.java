/*
 * Fills a ListView with secretary list entries, first from local storage and then, when needed,
 * from the server. loadLocalData and loadFromServer set the shared result field and post a code to
 * SecretaryHandler. The handler then calls refreshList, which builds a new adapter from that
 * result, or starts the server load. A successful server response is saved to the repository, and
 * the server's flag and the fetch day go into the uxsecretary preferences.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class SecretaryListController {
	private Activity activity;
	private UxSecretaryAdapter adapter;
	ListView listView;
	SharedPreferences preferences;
	private SecretaryResult result;
	/**
	 * The handler is created along with the field, so it is bound to the looper of the thread that
	 * constructs this controller and runs its messages there.
	 */
	private Handler handler = new SecretaryHandler(this);
	private AppDataStore repository;
	/**
	 * Set only after local data was shown; it stops a later server failure from hiding that list.
	 */
	boolean dataLoaded = false;

	public SecretaryListController(Activity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
		this.repository = AppDataStore.getInstance(this.activity);
		preferences = this.activity.getSharedPreferences(
				"uxsecretary", Context.MODE_PRIVATE);
	}

	final void refreshList() {
		listView.setVisibility(View.VISIBLE);
		adapter = new UxSecretaryAdapter(activity, result);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SecretaryItemClickListener(
				Objects.requireNonNull(adapter)));
		ResourceHelper.log("@dev", "setListview=" + System.currentTimeMillis());
	}

	final void loadFromServer() {
		ApiRequestBuilder httpClient = DataSourceFactory
				.createDataSource(activity);
		Message msg = new Message();
		try {
			result = httpClient.getTokenInfo(activity);
			if (result != null) {
				if (result.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
					repository.saveSecretaryList(result.getOptions());
					Calendar c = Calendar.getInstance();
					// Calendar months are zero-based, hence +1. The parts are not zero-padded, so
					// month 3, day 7 gives "-3-7" after the year.
					String date = c.get(Calendar.YEAR) + "-"
							+ (c.get(Calendar.MONTH) + 1) + "-"
							+ c.get(Calendar.DATE);
					preferences
							.edit()
							.putString(
									"uxsecretary_flag",
									result.getFlag())
							.putString(
									"uxsecretary_time",
									date).commit();
				}
			}
			if (result != null && result.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				msg.what = 11;
			} else {
				msg.what = -11;
			}
			// An exception from the request or from storage skips this send, so the handler gets
			// no message and the list stays as it was.
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openSecretary() {
		ImageLoaderManager.clearCache(activity);
	}

	public void loadLocalData() {
		Message msg = new Message();
		result = new SecretaryResult();
		List list = repository.getSecretaryList();
		result.setCode(ResultCodes.getInstance().CODE_SUCCESS);
		result.setMessage("成功");
		// A missing or empty list becomes code 101003, which makes the handler fetch from the
		// server instead of showing the list.
		if (list == null || list.size() == 0) {
			result.setCode("101003");
			result.setMessage("无列表数据记录");
		}
		result.setOptions(list);
		if (result.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
			msg.what = 22;
		} else {
			msg.what = -22;
		}
		handler.sendMessage(msg);
	}

}
