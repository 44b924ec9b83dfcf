package com.ralrino.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.activity.UGDetailActivity;
import com.ralrino.activity.tab.UGMainActivity;
import com.ralrino.view.UGScoreTextButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The game center's shared helper: resources looked up by name, unit conversion, bitmaps,
 * formatting, device values for requests, click logs, detail and exit screens, and the glue
 * between app lists and their download tasks.
 */
public class ResourceHelper {
	private static final String TAG = "ux_game";
	// Design size the width/height conversions scale from.
	private static final float BASE_WIDTH = 480f;
	private static final float BASE_HEIGHT = 800f;
	// Version of the game-store protocol this client speaks (the /gamestore/v7 paths).
	private static final String SDK_VERSION = "7";
	/**
	 * formatDate output is also the once-a-day key in canShowRecommend. Changing this pattern
	 * makes the next check return true.
	 */
	private static final String DATE_PATTERN = "yyyy年-MM月dd日";

	private static ResourceHelper instance;

	/**
	 * Created lazily, one per process. It is synchronized so that two threads cannot each create
	 * one.
	 */
	public static synchronized ResourceHelper getInstance() {
		if (instance == null) {
			instance = new ResourceHelper();
		}
		return instance;
	}

	// ---- resources by name

	private int id(Context ctx, String name, String type) {
		// getIdentifier gives 0 for an unknown name, and inflating resource 0 throws
		// Resources.NotFoundException.
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	public View inflateLayout(Context ctx, String layout) {
		return LayoutInflater.from(ctx).inflate(id(ctx, layout, "layout"), null);
	}

	public View findView(Context ctx, String name, View parent) {
		int viewId = id(ctx, name, "id");
		// An unknown id name gives null instead of a lookup of id 0.
		return viewId == 0 ? null : parent.findViewById(viewId);
	}

	public int getDrawableId(Context ctx, String name) {
		return id(ctx, name, "drawable");
	}

	public int getColorId(Context ctx, String name) {
		return id(ctx, name, "color");
	}

	public int getStyle(Context ctx, String name) {
		return id(ctx, name, "style");
	}

	public int getAnimId(Context ctx, String name) {
		return id(ctx, name, "anim");
	}

	// ---- units

	public int dipToPx(Context ctx, float dp) {
		// Adding 0.5 rounds positive values to the nearest pixel: 3 dp at density 1.5 is 4.5 +
		// 0.5, giving 5 px.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	// Pixels of a length given on the 480-wide design.
	public int toPxWidth(Context ctx, float value) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// For example, 240 on a 720-wide screen is 240 * 720 / 480 = 360 px.
		return (int) (value * dm.widthPixels / BASE_WIDTH + 0.5f);
	}

	public int toPxHeight(Context ctx, float value) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		return (int) (value * dm.heightPixels / BASE_HEIGHT + 0.5f);
	}

	// Sizes the view to the target width, keeping the width:height ratio.
	public void resizeView(Context ctx, ImageView view, int width, int height, int targetWidth) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			// The height uses integer math: 200x100 at target 300 gives 150. A width of 0 throws
			// ArithmeticException.
			params = new ViewGroup.LayoutParams(targetWidth, targetWidth * height / width);
		} else {
			params.width = targetWidth;
			params.height = targetWidth * height / width;
		}
		view.setLayoutParams(params);
	}

	// ---- bitmaps

	public Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		// Draws a rounded rect first; SRC_IN then keeps the bitmap only where that rect was drawn,
		// which cuts the corners. The input bitmap is left as it is.
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return out;
	}

	public Bitmap decodeBitmap(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		try {
			// decodeFile gives null for undecodable data. OutOfMemoryError from a large image is
			// caught and also gives null.
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	// After running out of memory: shows the placeholder again and recycles the loaded bitmaps.
	public void resetImages(Context ctx, List views, List bitmaps, String placeholder) {
		// Views are reset first so that none still shows a bitmap when it is recycled. Elements of
		// views must be ImageViews, and both lists end up empty.
		int drawable = getDrawableId(ctx, placeholder);
		for (Object view : views) {
			if (view != null) {
				((ImageView) view).setImageResource(drawable);
			}
		}
		for (Object bitmap : bitmaps) {
			if (bitmap != null && !((Bitmap) bitmap).isRecycled()) {
				((Bitmap) bitmap).recycle();
			}
		}
		views.clear();
		bitmaps.clear();
	}

	// ---- formatting

	// Byte count as text, e.g. "2.35M" or "512K".
	public String formatSize(String bytes) {
		try {
			// For example, 2464153 bytes gives "2.35M" and 524288 gives "512K". Null or
			// non-numeric input is returned unchanged. Output uses the default locale's decimal
			// mark.
			double size = Double.parseDouble(bytes);
			if (size >= 1024 * 1024) {
				return String.format("%.2fM", size / (1024 * 1024));
			}
			if (size >= 1024) {
				return String.format("%.0fK", size / 1024);
			}
			return String.format("%.0fB", size);
		} catch (Exception e) {
			return bytes;
		}
	}

	// Download count as text, e.g. "3.2万".
	public String formatCount(String count) {
		try {
			// For example, 32000 gives "3.2万" and 150000000 gives "1.5亿". Null or non-numeric
			// input is returned unchanged.
			long n = Long.parseLong(count.trim());
			if (n >= 100000000L) {
				return String.format("%.1f亿", n / 100000000.0);
			}
			if (n >= 10000L) {
				return String.format("%.1f万", n / 10000.0);
			}
			return String.valueOf(n);
		} catch (Exception e) {
			return count;
		}
	}

	public String formatDate(long time) {
		// SimpleDateFormat is not thread-safe, so a fresh one per call lets any thread use this.
		// Day boundaries follow the default time zone.
		return new SimpleDateFormat(DATE_PATTERN).format(new Date(time));
	}

	public Date toDate(long time) {
		return new Date(time);
	}

	// Star values come as ten times the stars ("45" is 4.5 stars).
	public float toRating(String value) {
		try {
			// For example, "45" gives 4.5. Null or non-numeric input gives 0.
			return Float.parseFloat(value.trim()) / 10f;
		} catch (Exception e) {
			return 0f;
		}
	}

	// ---- network

	public String getNetworkType(Context ctx) {
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network, a network that is not connected, and any exception all count as
			// no network.
			if (info == null || !info.isConnected()) {
				return "_NO_NETWORK";
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return "_WIFI_NETWORK";
			}
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				// Only the listed subtypes count as 2G; every other mobile subtype, including
				// unknown ones, reports 3G.
				switch (info.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return "_2G_NETWORK";
				default:
					return "_3G_NETWORK";
				}
			}
			// Connected networks that are neither Wi-Fi nor mobile.
			return "_CONN_NETWORK";
		} catch (Exception e) {
			return "_NO_NETWORK";
		}
	}

	// ---- device values sent with every request

	private TelephonyManager phone(Context ctx) {
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Device values are never null. A missing value, or a SecurityException when a permission is
	 * denied, becomes "".
	 */
	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	public String getImei(Context ctx) {
		try {
			return orEmpty(phone(ctx).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public String getImsi(Context ctx) {
		try {
			return orEmpty(phone(ctx).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public String getMobile(Context ctx) {
		try {
			return orEmpty(phone(ctx).getLine1Number());
		} catch (Exception e) {
			return "";
		}
	}

	public String getMac(Context ctx) {
		try {
			WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return orEmpty(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	public String getSdkVersion(Context ctx) {
		return SDK_VERSION;
	}

	// Carrier: the SIM's MCC and MNC.
	public String getCaId(Context ctx) {
		try {
			return orEmpty(phone(ctx).getSimOperator());
		} catch (Exception e) {
			return "";
		}
	}

	public String getOsVersion(Context ctx) {
		return orEmpty(Build.VERSION.RELEASE);
	}

	public String getTid(Context ctx) {
		// Empty until a tid has been stored in the "userLogin" preferences.
		return ctx.getSharedPreferences("userLogin", Context.MODE_PRIVATE).getString("tid", "");
	}

	public String getAppPackName(Context ctx) {
		return ctx.getPackageName();
	}

	private PackageInfo ownPackage(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public String getAppVersion(Context ctx) {
		PackageInfo info = ownPackage(ctx);
		return info == null ? "" : orEmpty(info.versionName);
	}

	public String getAppCode(Context ctx) {
		PackageInfo info = ownPackage(ctx);
		return info == null ? "" : String.valueOf(info.versionCode);
	}

	public String getChannel(Context ctx) {
		return UserPrefs.getChannelId(ctx);
	}

	public String getChannelCode() {
		// Works without a caller context. Empty before appContext is set.
		return SdkConfig.appContext == null ? "" : UserPrefs.getChannelId(SdkConfig.appContext);
	}

	// Fills AppState.currentApp with the place of the last known location, when there is one.
	public void loadApp(Context ctx) {
		// The network provider is tried before GPS. Without permission, the exception is only
		// logged and currentApp keeps its old value.
		try {
			LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
			Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (loc == null) {
				loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (loc != null) {
				// Note the argument order: longitude before latitude.
				AppListResult place = DataSourceFactory.createDataSource(ctx)
						.getLocationInfo(ctx, loc.getLongitude(), loc.getLatitude());
				if (place != null && place.getApp() != null) {
					AppState.currentApp = place.getApp();
				}
			}
		} catch (Exception e) {
			log(TAG, "no location: " + e);
		}
	}

	// ---- files

	public File getCacheDirectory() {
		// Falls back to external storage while appContext is unset. mkdirs returns false when the
		// folder already exists, and that result is ignored.
		File base = SdkConfig.appContext != null ? SdkConfig.appContext.getCacheDir()
				: Environment.getExternalStorageDirectory();
		File dir = new File(base, "ux_game_images");
		dir.mkdirs();
		return dir;
	}

	public void downloadFile(String url, File file) {
		// Starts a new thread on every call and returns before the file is written.
		new FileDownloadThread(this, url, file).start();
	}

	// ---- logs

	public static void log(String tag, String msg) {
		// Log.d rejects a null message, so null is logged as "null".
		Log.d(tag, String.valueOf(msg));
	}

	// Local log of a click on a game; the report to the store is sent by the caller.
	public void logClick(Context ctx, String gameId, String rptKey, String source) {
		log("click", "source=" + source + " gameid=" + gameId + " rptkey=" + rptKey);
	}

	// ---- game actions

	// Opens the game's detail screen; the entry code tells it where it was opened from.
	public void openDetail(Context ctx, String gameId, String rptKey, String entryCode) {
		// The entry code travels through the SdkConfig singleton, not the intent. It must be set
		// before the activity starts; a later call overwrites it, and null clears it.
		SdkConfig.getInstance().token = entryCode;
		Intent intent = new Intent(ctx, UGDetailActivity.class);
		intent.putExtra("appdital_id", gameId);
		intent.putExtra("appdital_rptkey", rptKey);
		if (!(ctx instanceof Activity)) {
			// Starting an activity from a non-Activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

	// Opens the detail of the app at the given index.
	public void handleAppList(Context ctx, int index, List<AppInfo> apps) {
		// A null list or an out-of-range index does nothing.
		if (apps != null && index >= 0 && index < apps.size()) {
			AppInfo app = apps.get(index);
			// The app's game name is what gets passed as the game id.
			openDetail(ctx, app.getGameName(), app.getReportKey(), null);
		}
	}

	// A click on a listed app: acts on its download task like the download button does.
	public void handleItemClick(Activity act, String packageName, String apkUrl, String source) {
		// Tasks are keyed by package name. With no task, the click is only logged.
		DownloadTask task = AppManager.getInstance().getDownloadMap().get(packageName);
		logClick(act, packageName, apkUrl, source);
		if (task != null) {
			ButtonClickListener.apply(act, task, task.appInfo);
		}
	}

	// Asks the store for a gift code; a failed request gives the network-failure code.
	public AppListResult queryApps(Activity act, List gifts) {
		try {
			AppListResult result = DataSourceFactory.createDataSource(act).getBatchInfo(act, gifts);
			if (result != null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null reply and an exception both end here, so callers never get null.
		AppListResult failed = new AppListResult();
		failed.setCode("201001");
		return failed;
	}

	// Home data has loaded: fetch the new personal messages since the last request.
	public void onDataLoaded(Activity act, UGMainActivity main) {
		// "" when no messages have been fetched before.
		String lastTime = act.getSharedPreferences("personalmsg", Context.MODE_PRIVATE)
				.getString("personalmsg", "");
		// ResultHandler binds to the calling thread's Looper, so call this from the main thread.
		new AppActivateThread(this, act, new ResultHandler(main), lastTime).start();
	}

	// True once a day.
	public boolean canShowRecommend(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("ux_game_prefs1", Context.MODE_PRIVATE);
		String today = formatDate(System.currentTimeMillis());
		// The day is stored before returning true, and commit writes synchronously, so a second
		// call the same day returns false.
		if (today.equals(sp.getString("todayrecom", ""))) {
			return false;
		}
		sp.edit().putString("todayrecom", today).commit();
		return true;
	}

	// Exit dialog; its checkbox keeps downloads running after exit.
	public void exitApp(Activity act) {
		AlertDialog dialog = new AlertDialog.Builder(act).create();
		// show() must come first: the AlertDialog installs its own content on first show and would
		// replace a view set earlier.
		dialog.show();
		View content = inflateLayout(act, "ux_game_exit_down");
		dialog.setContentView(content);
		((TextView) findView(act, "textView2", content)).setText("确定要退出游戏中心吗？");
		CheckBox checkBox = (CheckBox) findView(act, "ux_game_checkbox", content);
		// The box shows the inverse of the stored exit-down flag.
		checkBox.setChecked(!UserPrefs.isExitDownFlag(act));
		Button ok = (Button) findView(act, "ux_game_sure", content);
		Button cancel = (Button) findView(act, "ux_game_cancel", content);
		// One listener serves both buttons and is handed both, to tell them apart.
		DialogClickListener listener = new DialogClickListener(this, ok, checkBox, act, dialog, cancel);
		ok.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
	}

	public void release() {
		AppState.currentApp = null;
	}

	// ---- download glue: one task per app, in list order

	public DownloadTask getDownloadTask(AppInfo app) {
		return AppManager.getInstance().getTask(app);
	}

	public List buildDownloadTasks(List apps) {
		// The result matches apps index for index; a null list gives an empty list. Elements must
		// be AppInfo, or a ClassCastException is thrown.
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		if (apps != null) {
			for (Object app : apps) {
				tasks.add(getDownloadTask((AppInfo) app));
			}
		}
		return tasks;
	}

	// Gives each app its download task.
	public void prepareItems(List<AppInfo> apps) {
		if (apps != null) {
			for (AppInfo app : apps) {
				// The task is stored in the app's ad-info slot.
				app.setAdInfo(getDownloadTask(app));
			}
		}
	}

	// Corner badge of the app: its mark text, styled by mark type (0 hides it).
	public void bindScore(UGScoreTextButton button, AppInfo app) {
		if (button == null || app == null) {
			return;
		}
		int type = 0;
		try {
			// The mark type arrives as a number in the channel field. Null or non-numeric input
			// leaves 0, which hides the badge.
			type = Integer.parseInt(app.getChannel());
		} catch (Exception e) {
		}
		if (!StringUtils.isNonNullString(app.getReportPath()) || type == 0) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setVisibility(View.VISIBLE);
		button.setText(app.getReportPath());
		// Type 4 uses style 0, type 3 uses style 1, and any other nonzero type uses style 2.
		button.applyStyle(type == 4 ? 0 : type == 3 ? 1 : 2);
	}
}
