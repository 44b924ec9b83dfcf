/*
 * Static helpers for placing calls and for small UI jobs. callNumber checks network and login and
 * shows a one-time charging notice, then hands off to dialphone. dialphone reads the stored
 * "userDialValue" setting to choose a route: IncallActivity, or KcCallScreenActivity plus a
 * background thread that waits on the shared static flag KC2011.isEnterCallScreen before sending a
 * dial broadcast. The remaining methods build dialogs, add a clickable "more offers" link to a
 * TextView, convert between full-width and half-width characters, size a ListView to fit all its
 * rows, and draw distinct random integers.
 */
package com.quadalor.util;

import java.util.HashSet;
import java.util.Set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.softphone.IncallActivity;
import com.quadalor.KC2011;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.ui.CustomAlertDialog;
import com.quadalor.activity.ui.CustomDialog;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.normetix.R;

public class KcCommStaticFunction {

	/**
	 * Opens KcHtmlActivity on the URL stored under "call_log", with the bills string as its title.
	 */
	public static void QueyAllCallLog(Context context) {
		String urlTo = KcUserConfig.getDataString(context,
				"call_log");
		Intent intent = new Intent();
		intent.putExtra("url", urlTo);
		intent.putExtra("title", context.getResources()
				.getString(R.string.check_money_button_bills));
		intent.setClass(context, KcHtmlActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Returns true only when the call is dialled at once. It returns false whenever a dialog is
	 * shown instead, even if the first-call notice later leads to a call.
	 */
	public static boolean callNumber(final String name, String number,
			final String local_name, final Context context) {
		boolean isDial = false;

		// Each failed check breaks out of this labeled block, so isDial stays false and nothing is
		// dialled directly.
		not_android_11 : {

			// Spaces and hyphens are removed anywhere in the number, for example "123-45 67"
			// becomes "1234567"; trim then drops other leading or trailing whitespace.
			final String callnumber = number.replaceAll(" ", "").replaceAll("-", "")
					.trim();

			// 如果网络不可用
			if (!KcNetWorkTools.isNetworkAvailable(context)) {
				// The OK button opens the system wireless settings; cancel only dismisses the
				// dialog.
				showCustomDialog(
						"当前网络不支持" + context.getResources().getString(R.string.product) + "拨打，马上检查网络设置吧！",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										Settings.ACTION_WIRELESS_SETTINGS);
								context.startActivity(intent);
							}
						}, context);
				break not_android_11;
			}

			// 需要用户已登录
			if (!KcUserConfig.checkHasAccount(context)) {
				showCustomDialog(context.getResources().getString(
						R.string.dial_layout_login_prompt),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(context,
										KcWelcomeNewLoginActivity.class);
								context.startActivity(intent);
							}
						}, context);
				break not_android_11;
			}

			// 第一次呼叫时记录状态和时间，并提示话费扣取方式
			if (KcUserConfig.getDataBoolean(context,
					"FirstCallState", true)) {
				// The flag is cleared before the dialog appears, so the notice shows once even if
				// the user cancels, and cancel places no call.
				KcUserConfig.setData(context, "FirstCallState",
						false);
				KcUserConfig.setData(context, "FirstCallTime" , System.currentTimeMillis());

				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setTitle(
						context.getResources().getString(R.string.prompt))
						.setMessage(
								"话费从"
										+ context.getResources().getString(
												R.string.product)
										+ "账户中扣取，不会从您的手机中扣取任何话费，请放心拨打！")
						.setPositiveButton(
								context.getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Confirming goes through dialphone, so the user's stored
										// dial mode still decides the route.
										dialphone(name, callnumber, local_name,
												context);
									}
								})
						.setNegativeButton(
								context.getResources().getString(
										R.string.cancel), null);
				builder.create().show();
				break not_android_11;
			}

			isDial = true;
			dialphone(name, callnumber, local_name, context);

		}

		return isDial;
	}

	/**
	 * A stored value of "3" lets the user pick callback or direct each time. Any other value,
	 * including the default "0", goes to inDialphone.
	 */
	public static void dialphone(String name, String number, String local_name,
			final Context context) {
		String userDialValue = KcUserConfig.getDataString(context,
				"userDialValue", "0");
		if (userDialValue.equals("3")) {

			showCallDialog(name, number, local_name, context);

		} else {
			inDialphone(name, number, local_name, context);
		}
	}

	/**
	 * 拨打
	 * 
	 * @param name
	 * @param number
	 * @param local_name
	 * @param context
	 */
	public static void inDialphone(String name, String number,
			String local_name, final Context context) {
		Intent intent = new Intent();
		intent.putExtra("called_name", name);
		intent.putExtra("called_num", number);
		intent.putExtra("local_name", local_name);

		String userDialValue = KcUserConfig.getDataString(context,
				"userDialValue", "0");

		// "2" opens IncallActivity only on Wi-Fi and "1" always does. "2" off Wi-Fi, "0" and any
		// other value take the callback route below.
		if (userDialValue.equals("2") && KcCoreService.isWifi(context)) {
			intent.setClass(context, IncallActivity.class);// 进入IncallActivity
			context.startActivity(intent);
		} else if (userDialValue.equals("1")) {
			intent.setClass(context, IncallActivity.class);// 进入IncallActivity
			context.startActivity(intent);
		} else {

			// 切换到呼叫中的界面并进行呼叫
			KC2011.isEnterCallScreen = false;
			new Thread(new Runnable() {

				@Override
				public void run() {
					long startLoginTime = System.currentTimeMillis();
					CustomLog.i("CallScreenActivity",
							"KC2011.isEnterCallScreen="
									+ KC2011.isEnterCallScreen);
					// Polls every 500 ms while the flag is false and at most 2000 ms have passed.
					// Starting at t=0, the checks run at about 0, 500, 1000, 1500 and 2000 ms, so
					// the broadcast goes out by about 2.5 s even if the flag never turns true.
					while (KC2011.isEnterCallScreen == false
							&& System.currentTimeMillis() - startLoginTime <= 2000) {
						CustomLog.i("CallScreenActivity",
								"KC2011.isEnterCallScreen="
										+ KC2011.isEnterCallScreen);
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Resetting here means the next call starts its wait from false again.
					KC2011.isEnterCallScreen = false;
					Intent calldia = new Intent();
					// The broadcast carries no extras; the number travels only in the activity
					// intent.
					calldia.setAction("com.xin007.dial.call.BroadcastReceiver");
					context.sendBroadcast(calldia);
				}
			}).start();
			// The activity starts while the waiting thread is already running, so the screen and
			// the wait proceed at the same time.
			intent.setClass(context, KcCallScreenActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 用户选择回拨或直拨
	 */
	public static void showCallDialog(final String name, final String number,
			final String local_name, final Context context) {
		// Three buttons: callback, direct dial and cancel. Each one dismisses the dialog after
		// acting.
		final CustomAlertDialog dialog = new CustomAlertDialog(context);
		dialog.setButtonOneName("回拨");
		dialog.setButtonTwoName("直拨");
		dialog.setButtonThirdName("取消");
		dialog.showView3();
		dialog.setButtonOneListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialphoneCallBack(name, number, local_name, context);
				dialog.dismiss();
			}

		});
		dialog.setButtonTwoListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				directDialphone(name, number, local_name, context);
				dialog.dismiss();
			}
		});
		dialog.setButtonThirdListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		dialog.setMyCallDialog();
	}

	/**
	 * 回拨功能
	 * 
	 * @param name
	 * @param number
	 * @param local_name
	 * @param context
	 */
	public static void dialphoneCallBack(String name, String number,
			String local_name, final Context context) {
		// Always takes the callback route, whatever the stored dial setting: it starts
		// KcCallScreenActivity and sends the delayed broadcast exactly as inDialphone's last
		// branch does.
		Intent intent = new Intent();
		intent.putExtra("called_name", name);
		intent.putExtra("called_num", number);
		intent.putExtra("local_name", local_name);

		// 切换到呼叫中的界面并进行呼叫
		KC2011.isEnterCallScreen = false;
		new Thread(new Runnable() {

			@Override
			public void run() {

				long startLoginTime = System.currentTimeMillis();
				CustomLog.i("CallScreenActivity", "KC2011.isEnterCallScreen="
						+ KC2011.isEnterCallScreen);
				while (KC2011.isEnterCallScreen == false
						&& System.currentTimeMillis() - startLoginTime <= 2000) {
					CustomLog.i("CallScreenActivity",
							"KC2011.isEnterCallScreen="
									+ KC2011.isEnterCallScreen);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				KC2011.isEnterCallScreen = false;
				Intent calldia = new Intent();
				calldia.setAction("com.xin007.dial.call.BroadcastReceiver");
				context.sendBroadcast(calldia);
			}
		}).start();
		intent.setClass(context, KcCallScreenActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 通过网络在手机端直接拨打
	 */
	public static void directDialphone(String name, String number,
			String local_name, final Context context) {
		// Always opens IncallActivity, with no Wi-Fi check.
		Intent intentCall = new Intent();
		intentCall.putExtra("called_name", name);
		intentCall.putExtra("called_num", number);
		intentCall.putExtra("local_name", local_name);
		intentCall.setClass(context, IncallActivity.class); // 进入IncallActivity
		context.startActivity(intentCall);
	}

	/**
	 * 自定义对话框
	 */
	private static void showCustomDialog(String msg,
			DialogInterface.OnClickListener OkBtnListener, Context context) {
		// The title is always the call prompt string and the negative button only dismisses. What
		// OK does is left entirely to the caller's listener.
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.call_prompt))
				.setMessage(msg)
				.setPositiveButton(
						context.getResources().getString(R.string.ok),
						OkBtnListener)
				.setNegativeButton(
						context.getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int arg1) {
								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * Same as the private overload, but the caller supplies the title and both button labels.
	 */
	public static void showCustomDialog(String title, String msg,
			String positive, String negative,
			DialogInterface.OnClickListener OkBtnListener, Context context) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(positive, OkBtnListener)
				.setNegativeButton(negative,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int arg1) {
								dialog.dismiss();
							}
						}).create().show();
	}

	public static void setTextContent(TextView mTextTitle, TextView mTextInfo,
			String mStr, final Context context) {
		// A null or empty string hides both the title and the info view.
		if (mStr != null && !"".equals(mStr)) {
			// Full-width characters are first made half-width. The appended link text "更多优惠>>" is
			// six characters long, which the span below relies on.
			mTextInfo.setText(Html.fromHtml(ToDBC(mStr)
					+ "<a style=\"color:blue;\">更多优惠"
					+ ">>" + "</a>"));
			mTextInfo.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = mTextInfo.getText();
			// Setting a movement method on a TextView whose text is not Spannable makes it re-set
			// the text as Spannable. That is why setMovementMethod comes before this check.
			if (text instanceof Spannable) {
				Spannable sp = (Spannable) mTextInfo.getText();
				ClickableSpan clickSpan = new ClickableSpan() {

					@Override
					public void onClick(View widget) {
						Intent intent = new Intent();
						intent.setClass(context, KcFavourableActivity.class);
						context.startActivity(intent);
					}

				};
				// The span covers exactly the last six characters, the appended link text.
				// Changing that text means changing this count.
				sp.setSpan(clickSpan, sp.length() - 6, sp.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			mTextInfo.setVisibility(View.VISIBLE);
			mTextTitle.setVisibility(View.VISIBLE);
		} else {
			mTextInfo.setVisibility(View.GONE);
			mTextTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * 半角转换为全角
	 */
	public static String ToSBC(String input) {
		// A space becomes U+3000, and every other char below 127 is shifted up by 65248 (0xFEE0).
		// For example, 'A' (65) becomes 65313, U+FF21. A null input throws when toCharArray is
		// called.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] < '\177') {
				c[i] = (char) (c[i] + 65248);

			}
		}
		return new String(c);
	}

	/**
	 * 全角转换为半角
	 * 
	 * @param input
	 * @return
	 */
	public static String ToDBC(String input) {
		// U+3000 becomes a space, and chars from U+FF01 to U+FF5E are shifted down by 65248. For
		// example, U+FF21 becomes 'A' and U+FF5E becomes '~'; all other chars are unchanged.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);

			}
		}
		String returnString = new String(c);

		return returnString;
	}

	// 功能描述：解决ListView嵌套在ScrollView中显示不全的问题
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter the ListView keeps its current height.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// A measure spec of 0 is UNSPECIFIED with size 0, so each row reports the height it
			// wants with no limit from its parent.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Heights of all rows plus one divider between each pair of rows. For example, 3 rows of
		// 100 px with 2 px dividers give 300 + 2*2 = 304.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Returns rnum distinct ints from 0 to num-1 in random order, for example getRandom(3, 10)
	 * could give [7, 2, 9]. The inner loop retries until it finds an unused value, so rnum must
	 * not exceed num.
	 */
	public static int[] getRandom(int rnum, int num) {
		int[] aRnum = new int[rnum];
		Set<Integer> used = new HashSet<Integer>();

		for (int i = 0; i < aRnum.length; i++) {
			// Math.random() is in [0, 1), so the product truncates to 0 to num-1.
			int iRand = (int) (Math.random() * num);
			while (used.contains(iRand)) {
				iRand = (int) (Math.random() * num);
			}
			used.add(iRand);
			aRnum[i] = iRand;
		}

		return aRnum;
	}

}
