/*
 * Backs a list in which each entry is an AppSlots: a user header with an icon and styled name
 * text, followed by up to three app rows. getView inflates or recycles an entry view and caches
 * its children in a DarenViewHolder. It then calls bindUserHeader once and bindAppRow once for
 * each non-null app. Icons load asynchronously through the shared image loader, whose listeners
 * round their corners. Row taps go to DarenItemClickListener, which is gated by the static
 * isFastClick shared by every instance. Download buttons share one ButtonClickListener built from
 * the activity.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGDownStateButton;

import java.util.List;

public class DarenListAdapter extends BaseAdapter {
   /**
    * Time of the last click that isFastClick accepted. It is static, so one throttle window covers
    * all instances.
    */
   private static long lastClickTime;
   /**
    * Package-visible so the listeners in this package can reach the activity and the resource
    * helper.
    */
   Activity activity;
   ResourceHelper resources;
   /**
    * The caller's own list, not a copy; getView casts each entry to AppSlots.
    */
   private List items;
   /**
    * Passed to each download button as its extra text.
    */
   private String source;
   /**
    * One listener shared by every row's download button.
    */
   private View.OnClickListener itemClickListener;
   /**
    * Set on each shown row inside getView's switch, but getView then gives all three rows a fresh
    * DarenItemClickListener.
    */
   private DarenItemClickListener itemClickHandler;

   public DarenListAdapter(Activity activity, List items, String source) {
      this.activity = activity;
      this.resources = ResourceHelper.getInstance();
      this.items = items;
      this.source = source;
      this.itemClickListener = new ButtonClickListener(activity);
      this.itemClickHandler = new DarenItemClickListener(this);
   }

   /**
    * Fills the header from the slot's ItemBase: the URL feeds the icon, and the name followed by
    * the extra text forms one styled string. Both the name and the extra must be non-null.
    */
   private void bindUserHeader(DarenViewHolder holder, ItemBase itemBase) {
      String userIconUrl = itemBase.getUrl();
      ImageView userIcon = holder.userIcon;
      // The URL tag and placeholder are set before the load starts, so a recycled view shows the
      // placeholder rather than the previous entry's picture while the new one loads.
      userIcon.setTag(userIconUrl);
      userIcon.setImageResource(this.resources.getDrawableId(this.activity, "ux_game_photo_detail"));
      ImageLoaderManager.getLoader(this.activity).displayImage(userIconUrl, userIcon,
            new UserIconListener(this, userIcon));
      int UserNameLen = itemBase.getName().length();
      int DaZhuangLen = itemBase.getExtra().length();
      // Example: a name of 3 characters and an extra of 4 characters give a 7-character string;
      // the name spans cover 0 to 3 and the extra spans cover 3 to 7.
      SpannableString spanableInfo = new SpannableString(itemBase.getName() + itemBase.getExtra());
      // Flag 33 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. The name is set in monospace at full size,
      // and the extra in serif at 0.733 of that size, each in its own color.
      spanableInfo.setSpan(new TypefaceSpan("monospace"), 0, UserNameLen, 33);
      spanableInfo.setSpan(new TypefaceSpan("serif"), UserNameLen, UserNameLen + DaZhuangLen, 33);
      spanableInfo.setSpan(new RelativeSizeSpan(1.0F), 0, UserNameLen, 33);
      spanableInfo.setSpan(new RelativeSizeSpan(0.733F), UserNameLen, UserNameLen + DaZhuangLen, 33);
      spanableInfo.setSpan(new ForegroundColorSpan(-16023864), 0, UserNameLen, 33);
      spanableInfo.setSpan(new ForegroundColorSpan(-16777216), UserNameLen, DaZhuangLen + UserNameLen, 33);
      holder.userName.setText(spanableInfo);
      holder.userName.setMovementMethod(LinkMovementMethod.getInstance());
   }

   /**
    * Binds one app row from an AppInfo and, when one is given, its DownloadTask. A null appInfo
    * leaves the row's views untouched.
    */
   private void bindAppRow(AppInfo appInfo, DownloadTask adInfo, ImageView appIcon, TextView appName,
         TextView downNum, TextView appSize, TextView version, TextView appSizeNew, Button label,
         Button score, UGDownStateButton downButton) {
      if (appInfo != null) {
         // The icon URL comes from getChecksum. The tag and placeholder are set before the
         // asynchronous load, whose AppIconListener rounds the corners.
         String iconUrl = appInfo.getChecksum();
         appIcon.setTag(iconUrl);
         appIcon.setImageResource(this.resources.getDrawableId(this.activity, "ux_game_icon"));
         ImageLoaderManager.getLoader(this.activity).displayImage(iconUrl, appIcon,
               new AppIconListener(this, appIcon));
         if (!TextUtils.isEmpty(appInfo.getRanking())) {
            appName.setText(appInfo.getRanking());
         }

         if (!TextUtils.isEmpty(appInfo.getIconUrl())) {
            // The resource helper formats both the count and the size, and the word for downloads
            // follows the count. An empty value clears the text so a recycled view doesn't keep
            // stale numbers.
            downNum.setText(this.resources.formatCount(appInfo.getIconUrl()) + "下载");
         } else {
            downNum.setText("");
         }

         if (!TextUtils.isEmpty(appInfo.getBanner())) {
            appSize.setText(this.resources.formatSize(appInfo.getBanner()));
         } else {
            appSize.setText("");
         }

         // The score button shows only when getDownloadPath has text.
         if (!TextUtils.isEmpty(appInfo.getDownloadPath())) {
            score.setVisibility(View.VISIBLE);
            score.setText(appInfo.getDownloadPath());
         } else {
            score.setVisibility(View.GONE);
         }

         // The default text color is applied first, so an unparsable color string from
         // getLocalPath is caught and leaves the default in place. Color.parseColor accepts forms
         // such as #RRGGBB.
         score.setTextColor(-9211021);
         if (!TextUtils.isEmpty(appInfo.getLocalPath())) {
            try {
               score.setTextColor(Color.parseColor(appInfo.getLocalPath()));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // Default layout: the download count and size are visible, and the version and new-size
         // lines are hidden. The update branch below swaps these.
         downNum.setVisibility(View.VISIBLE);
         appSize.setVisibility(View.VISIBLE);
         version.setVisibility(View.GONE);
         appSizeNew.setVisibility(View.GONE);
         // Show installed version -> new version instead of download count and size
         if (adInfo != null && adInfo.status == DownloadTask.UPDATE) {
            // The swap happens only when the package is installed. If getPackageInfo throws
            // NameNotFoundException, the default layout set above stays.
            String packageName = adInfo.packageName;

            try {
               PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(packageName, 1);
               // Example: installed 1.2 and new 1.3 give 1.2—>1.3. oldVerLen is 3 and newVerLen is
               // 5, so the first color covers 0 to 3 and the second covers 3 to 8.
               SpannableString versionText = new SpannableString(packageInfo.versionName + "—>" + adInfo.versionName);
               int oldVerLen = packageInfo.versionName.length();
               int newVerLen = ("—>" + adInfo.versionName).length();
               versionText.setSpan(new ForegroundColorSpan(-8750470), 0, oldVerLen, 33);
               versionText.setSpan(new ForegroundColorSpan(-16711936), oldVerLen, newVerLen + oldVerLen, 33);
               version.setText(versionText);
               version.setMovementMethod(LinkMovementMethod.getInstance());
               // The new-version size reuses getBanner, the same value the plain size line shows.
               if (!TextUtils.isEmpty(appInfo.getBanner())) {
                  appSizeNew.setText("新版大小：" + this.resources.formatSize(appInfo.getBanner()));
               } else {
                  appSizeNew.setText("");
               }

               // Update mode hides the score even when it has text.
               downNum.setVisibility(View.GONE);
               appSize.setVisibility(View.GONE);
               score.setVisibility(View.GONE);
               version.setVisibility(View.VISIBLE);
               appSizeNew.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
            }
         }

         // The label starts visible and is hidden further down when the channel maps to no
         // background or the label has no text.
         label.setVisibility(View.VISIBLE);
         if (!TextUtils.isEmpty(appInfo.getChannel())) {
            // A channel that is not an integer falls back to 0, which takes the default case and
            // hides the label.
            int labelType = 0;

            try {
               labelType = Integer.parseInt(appInfo.getChannel());
            } catch (Exception e) {
            }

            int backgroundResId;
            // Types 1, 4 and 5 share the first label background, and types 2 and 3 have their own.
            // Any other value gives -1.
            switch (labelType) {
            case 1:
               backgroundResId = this.resources.getDrawableId(this.activity, "ux_game_label1");
               break;
            case 2:
               backgroundResId = this.resources.getDrawableId(this.activity, "ux_game_label2");
               break;
            case 3:
               backgroundResId = this.resources.getDrawableId(this.activity, "ux_game_label3");
               break;
            case 4:
               backgroundResId = this.resources.getDrawableId(this.activity, "ux_game_label1");
               break;
            case 5:
               backgroundResId = this.resources.getDrawableId(this.activity, "ux_game_label1");
               break;
            default:
               backgroundResId = -1;
               break;
            }

            if (backgroundResId != -1) {
               label.setBackgroundResource(backgroundResId);
            } else {
               label.setVisibility(View.GONE);
            }
         }

         // Runs after the channel check, so an empty getReportPath hides the label even when a
         // background was chosen.
         if (!TextUtils.isEmpty(appInfo.getReportPath())) {
            label.setText(appInfo.getReportPath());
         } else {
            label.setVisibility(View.GONE);
         }

         // The button always gets the AppInfo for progress, but it gets a download task only when
         // one exists.
         downButton.setProgressListener(appInfo);
         if (adInfo != null) {
            downButton.setDownloadTask(adInfo);
         }

         // Every download button shares the listener made in the constructor. Each also gets this
         // adapter's source string and a fixed unit text.
         downButton.setOnClickListener(this.itemClickListener);
         downButton.setExtraText(this.source);
         downButton.setUnitText("22");
      }
   }

   // True when called again within 2 seconds of the last accepted click
   public static boolean isFastClick() {
      long time = System.currentTimeMillis();
      boolean fastClick;
      // lastClickTime moves only when a click is accepted, so rapid taps don't extend the window.
      // Example: after a click accepted at 0 ms, taps at 1500 ms and 1900 ms are rejected, and a
      // tap at 2000 ms is accepted.
      if (time - lastClickTime < 2000L) {
         fastClick = true;
      } else {
         lastClickTime = time;
         fastClick = false;
      }

      return fastClick;
   }

   /**
    * Changes the list passed to the constructor, so that list must support clear and addAll; a
    * fixed-size list would throw.
    */
   public void clearItems() {
      this.items.clear();
   }

   public void appendItems(List items) {
      this.items.addAll(items);
   }

   public int getCount() {
      return this.items.size();
   }

   public Object getItem(int position) {
      return this.items.get(position);
   }

   /**
    * The position doubles as the id, so ids change when the list changes.
    */
   public long getItemId(int position) {
      return (long) position;
   }

   /**
    * Builds or recycles an entry view and binds the header. It then hides all three rows and shows
    * and binds one row for each non-null app among the first three.
    */
   public View getView(int position, View convertView, ViewGroup parent) {
      Object holder;
      // A new view looks up each child once by name and caches it in a holder. The three rows
      // reuse the same child names, so each row's lookups are scoped to its own row layout.
      if (convertView == null) {
         holder = new DarenViewHolder(this);
         convertView = this.resources.inflateLayout(this.activity, "ux_game_daren_item");
         ((DarenViewHolder) holder).userIcon = (ImageView) this.resources.findView(this.activity,
               "ux_game_usericon", convertView);
         ((DarenViewHolder) holder).userName = (TextView) this.resources.findView(this.activity, "ux_game_user",
               convertView);
         ((DarenViewHolder) holder).row1Layout = this.resources.findView(this.activity, "ux_game_layout1",
               convertView);
         ((DarenViewHolder) holder).row1AppIcon = (ImageView) this.resources.findView(this.activity,
               "ux_game_appicon", ((DarenViewHolder) holder).row1Layout);
         ((DarenViewHolder) holder).row1AppName = (TextView) this.resources.findView(this.activity,
               "ux_game_appname", ((DarenViewHolder) holder).row1Layout);
         ((DarenViewHolder) holder).row1DownNum = (TextView) this.resources.findView(this.activity,
               "ux_game_downnum", ((DarenViewHolder) holder).row1Layout);
         ((DarenViewHolder) holder).row1AppSize = (TextView) this.resources.findView(this.activity,
               "ux_game_appsize", ((DarenViewHolder) holder).row1Layout);
         ((DarenViewHolder) holder).row1Version = (TextView) this.resources.findView(this.activity,
               "ux_game_version", ((DarenViewHolder) holder).row1Layout);
         ((DarenViewHolder) holder).row1AppSizeNew = (TextView) this.resources.findView(this.activity,
               "ux_game_appsize_new", ((DarenViewHolder) holder).row1Layout);
         ((DarenViewHolder) holder).row1Label = (Button) this.resources.findView(this.activity, "ux_game_label",
               ((DarenViewHolder) holder).row1Layout);
         ((DarenViewHolder) holder).row1Score = (Button) this.resources.findView(this.activity, "ux_game_score",
               ((DarenViewHolder) holder).row1Layout);
         ((DarenViewHolder) holder).row1DownButton = (UGDownStateButton) this.resources.findView(this.activity,
               "ux_game_down", ((DarenViewHolder) holder).row1Layout);
         ((DarenViewHolder) holder).row2Layout = this.resources.findView(this.activity, "ux_game_layout2",
               convertView);
         ((DarenViewHolder) holder).row2AppIcon = (ImageView) this.resources.findView(this.activity,
               "ux_game_appicon", ((DarenViewHolder) holder).row2Layout);
         ((DarenViewHolder) holder).row2AppName = (TextView) this.resources.findView(this.activity,
               "ux_game_appname", ((DarenViewHolder) holder).row2Layout);
         ((DarenViewHolder) holder).row2DownNum = (TextView) this.resources.findView(this.activity,
               "ux_game_downnum", ((DarenViewHolder) holder).row2Layout);
         ((DarenViewHolder) holder).row2AppSize = (TextView) this.resources.findView(this.activity,
               "ux_game_appsize", ((DarenViewHolder) holder).row2Layout);
         ((DarenViewHolder) holder).row2Version = (TextView) this.resources.findView(this.activity,
               "ux_game_version", ((DarenViewHolder) holder).row2Layout);
         ((DarenViewHolder) holder).row2AppSizeNew = (TextView) this.resources.findView(this.activity,
               "ux_game_appsize_new", ((DarenViewHolder) holder).row2Layout);
         ((DarenViewHolder) holder).row2Label = (Button) this.resources.findView(this.activity, "ux_game_label",
               ((DarenViewHolder) holder).row2Layout);
         ((DarenViewHolder) holder).row2Score = (Button) this.resources.findView(this.activity, "ux_game_score",
               ((DarenViewHolder) holder).row2Layout);
         ((DarenViewHolder) holder).row2DownButton = (UGDownStateButton) this.resources.findView(this.activity,
               "ux_game_down", ((DarenViewHolder) holder).row2Layout);
         ((DarenViewHolder) holder).row3Layout = this.resources.findView(this.activity, "ux_game_layout3",
               convertView);
         ((DarenViewHolder) holder).row3AppIcon = (ImageView) this.resources.findView(this.activity,
               "ux_game_appicon", ((DarenViewHolder) holder).row3Layout);
         ((DarenViewHolder) holder).row3AppName = (TextView) this.resources.findView(this.activity,
               "ux_game_appname", ((DarenViewHolder) holder).row3Layout);
         ((DarenViewHolder) holder).row3DownNum = (TextView) this.resources.findView(this.activity,
               "ux_game_downnum", ((DarenViewHolder) holder).row3Layout);
         ((DarenViewHolder) holder).row3AppSize = (TextView) this.resources.findView(this.activity,
               "ux_game_appsize", ((DarenViewHolder) holder).row3Layout);
         ((DarenViewHolder) holder).row3Version = (TextView) this.resources.findView(this.activity,
               "ux_game_version", ((DarenViewHolder) holder).row3Layout);
         ((DarenViewHolder) holder).row3AppSizeNew = (TextView) this.resources.findView(this.activity,
               "ux_game_appsize_new", ((DarenViewHolder) holder).row3Layout);
         ((DarenViewHolder) holder).row3Label = (Button) this.resources.findView(this.activity, "ux_game_label",
               ((DarenViewHolder) holder).row3Layout);
         ((DarenViewHolder) holder).row3Score = (Button) this.resources.findView(this.activity, "ux_game_score",
               ((DarenViewHolder) holder).row3Layout);
         ((DarenViewHolder) holder).row3DownButton = (UGDownStateButton) this.resources.findView(this.activity,
               "ux_game_down", ((DarenViewHolder) holder).row3Layout);
         ((DarenViewHolder) holder).divider = this.resources.findView(this.activity, "ux_game_line", convertView);
         // The tag lets the else branch recover the holder when ListView passes this view back as
         // convertView.
         convertView.setTag(holder);
      } else {
         holder = (DarenViewHolder) convertView.getTag();
      }

      // Items must be AppSlots, or this cast throws.
      AppSlots darenInfo = (AppSlots) this.items.get(position);
      ItemBase config = darenInfo.getConfig();
      bindUserHeader((DarenViewHolder) holder, config);
      AppInfo[] apps = darenInfo.getApps();
      // adInfos is indexed in step with apps, so it must be non-null and hold an entry for each
      // app index used below.
      DownloadTask[] adInfos = darenInfo.getAdInfos();
      ((DarenViewHolder) holder).row1Layout.setVisibility(View.GONE);
      ((DarenViewHolder) holder).row2Layout.setVisibility(View.GONE);
      ((DarenViewHolder) holder).row3Layout.setVisibility(View.GONE);
      // Rows were hidden just above, so with null apps, fewer than three apps, or a null entry,
      // those rows stay hidden even on a recycled view.
      if (apps != null) {
         for (int i = 0; i < apps.length; ++i) {
            AppInfo appInfo;
            DownloadTask adInfo;
            // Indices above 2 match no case, so apps past the third are never shown.
            switch (i) {
            case 0:
               // Case 0 fills row 1; cases 1 and 2 do the same for rows 2 and 3 with their own
               // views.
               appInfo = apps[0];
               adInfo = adInfos[0];
               if (appInfo != null) {
                  bindAppRow(appInfo, adInfo, ((DarenViewHolder) holder).row1AppIcon,
                        ((DarenViewHolder) holder).row1AppName, ((DarenViewHolder) holder).row1DownNum,
                        ((DarenViewHolder) holder).row1AppSize, ((DarenViewHolder) holder).row1Version,
                        ((DarenViewHolder) holder).row1AppSizeNew, ((DarenViewHolder) holder).row1Label,
                        ((DarenViewHolder) holder).row1Score, ((DarenViewHolder) holder).row1DownButton);
                  ((DarenViewHolder) holder).row1Layout.setVisibility(View.VISIBLE);
                  ((DarenViewHolder) holder).row1Layout.setTag(appInfo);
                  ((DarenViewHolder) holder).row1Layout.setOnClickListener(this.itemClickHandler);
               } else {
                  ((DarenViewHolder) holder).row1Layout.setVisibility(View.GONE);
               }
               break;
            case 1:
               appInfo = apps[1];
               adInfo = adInfos[1];
               if (appInfo != null) {
                  bindAppRow(appInfo, adInfo, ((DarenViewHolder) holder).row2AppIcon,
                        ((DarenViewHolder) holder).row2AppName, ((DarenViewHolder) holder).row2DownNum,
                        ((DarenViewHolder) holder).row2AppSize, ((DarenViewHolder) holder).row2Version,
                        ((DarenViewHolder) holder).row2AppSizeNew, ((DarenViewHolder) holder).row2Label,
                        ((DarenViewHolder) holder).row2Score, ((DarenViewHolder) holder).row2DownButton);
                  ((DarenViewHolder) holder).row2Layout.setVisibility(View.VISIBLE);
                  ((DarenViewHolder) holder).row2Layout.setTag(appInfo);
                  ((DarenViewHolder) holder).row2Layout.setOnClickListener(this.itemClickHandler);
               } else {
                  ((DarenViewHolder) holder).row2Layout.setVisibility(View.GONE);
               }
               break;
            case 2:
               appInfo = apps[2];
               adInfo = adInfos[2];
               if (appInfo != null) {
                  bindAppRow(appInfo, adInfo, ((DarenViewHolder) holder).row3AppIcon,
                        ((DarenViewHolder) holder).row3AppName, ((DarenViewHolder) holder).row3DownNum,
                        ((DarenViewHolder) holder).row3AppSize, ((DarenViewHolder) holder).row3Version,
                        ((DarenViewHolder) holder).row3AppSizeNew, ((DarenViewHolder) holder).row3Label,
                        ((DarenViewHolder) holder).row3Score, ((DarenViewHolder) holder).row3DownButton);
                  ((DarenViewHolder) holder).row3Layout.setVisibility(View.VISIBLE);
                  ((DarenViewHolder) holder).row3Layout.setTag(appInfo);
                  ((DarenViewHolder) holder).row3Layout.setOnClickListener(this.itemClickHandler);
               } else {
                  ((DarenViewHolder) holder).row3Layout.setVisibility(View.GONE);
               }
            }
         }
      }

      // Replaces the listeners set in the switch on all three rows, hidden ones included. The
      // handler reads its AppInfo from the row tag, which was refreshed only for the rows shown
      // above.
      DarenItemClickListener clickListener = new DarenItemClickListener(this);
      ((DarenViewHolder) holder).row1Layout.setOnClickListener(clickListener);
      ((DarenViewHolder) holder).row2Layout.setOnClickListener(clickListener);
      ((DarenViewHolder) holder).row3Layout.setOnClickListener(clickListener);
      return convertView;
   }
}
