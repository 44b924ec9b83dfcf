/*
 * Shows the detail screen for one app and, as a second content view, its full review list.
 * initData reads the app id, report key and mode flags from the intent and SdkConfig, initViews
 * inflates the detail layout plus four separately inflated pages, and DetailInitialLoadThread is
 * started. handleActionCode and handleResultCode, reached through the static run methods, lead to
 * showDetail and bindDetail, which fill the header, screenshots, activity and related-app list,
 * rating bars, review previews, recommended grid and download bar, then build the tab pager. The
 * review list is paged with loadMoreReviews and appendReviews, kept in step by pageIndex,
 * loadingFlag, loadedCount and totalCount. The public static methods at the end expose private
 * fields and methods to outside code.
 */
package com.ralrino.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralrino.activity.base.UGBaseActivity;
import com.ralrino.download.app.UGAppReportApp;
import com.ralrino.ui.AppInfo;
import com.ralrino.ui.AppManager;
import com.ralrino.ui.BackClickListener;
import com.ralrino.ui.DateFormatUtils;
import com.ralrino.ui.DetailButtonClickListener;
import com.ralrino.ui.DetailButtonListener;
import com.ralrino.ui.DetailClickListener;
import com.ralrino.ui.DetailFetchThread;
import com.ralrino.ui.DetailHandler;
import com.ralrino.ui.DetailImageAdapter;
import com.ralrino.ui.DetailImageClickListener;
import com.ralrino.ui.DetailInitialLoadThread;
import com.ralrino.ui.DetailPageChangeListener;
import com.ralrino.ui.DetailLoadThread;
import com.ralrino.ui.DetailToggleListener;
import com.ralrino.ui.DownloadButtonHandler;
import com.ralrino.ui.DownloadClickListener;
import com.ralrino.ui.DownloadTask;
import com.ralrino.ui.ForumClickListener;
import com.ralrino.ui.GameGridAdapter;
import com.ralrino.ui.GiftAdapter;
import com.ralrino.ui.ReportData;
import com.ralrino.ui.BitmapLoader;
import com.ralrino.ui.IndicatorPageListener;
import com.ralrino.ui.LoadMoreHandler;
import com.ralrino.ui.MoreReviewsThread;
import com.ralrino.ui.DetailSettingsClickListener;
import com.ralrino.ui.ProductInfo;
import com.ralrino.ui.ADDetailResult;
import com.ralrino.ui.DetailRetryClickListener;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.ReviewAdapter;
import com.ralrino.ui.ReviewInfo;
import com.ralrino.ui.ReviewMoreClickListener;
import com.ralrino.ui.DetailScrollListener;
import com.ralrino.ui.ReviewsAppendedRunnable;
import com.ralrino.ui.RewardHandler;
import com.ralrino.ui.SdkConfig;
import com.ralrino.ui.SelectionCheck;
import com.ralrino.ui.ServerRequester;
import com.ralrino.ui.DetailImageSettingsClickListener;
import com.ralrino.ui.ShareClickListener;
import com.ralrino.ui.ShareReportThread;
import com.ralrino.ui.DetailReloadThread;
import com.ralrino.ui.StringUtils;
import com.ralrino.ui.DetailTabClickListener;
import com.ralrino.ui.UserPrefs;
import com.ralrino.ui.ViewPagerAdapter;
import com.ralrino.ui.WriteReviewClickListener;
import com.ralrino.view.UGHorizontalScrollView;
import com.ralrino.view.UGProgressBar;
import com.ralrino.view.UGScoreTextButton;
import com.ralrino.view.UGViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements SelectionCheck so the activity itself can be handed to GiftAdapter as its checker in
 * showOtherApps; isChecked answers from the download task's state.
 */
public class UGDetailActivity extends UGBaseActivity implements SelectionCheck {
    /**
     * Static, so it outlives one instance of this activity within the process. initData sets it
     * when the entry code is "500", exitPage clears it before exiting, and together with
     * reportState it gates reportDownload.
     */
    private static boolean isHomeMode = false;
    /**
     * Holds the last non-empty list given to bindReviews; onActivityResult puts a newly written
     * review at index 0 and rebinds the previews from it, creating the list if none was bound yet.
     */
    private List reviewList;
    /**
     * Prompt text for writing a review: the page summary when the server sends one, else a fixed
     * default set in bindDetail; handed out through getReviewHint.
     */
    private String reviewHint;
    /**
     * Read from SdkConfig's token in initData, not from the intent. "500" turns on home mode,
     * "308" opens the pager on its second page when that page exists, and bindDownloadState passes
     * it to DownloadClickListener, using "55" when it is null.
     */
    private String entryCode;
    /**
     * Formatted size text for the header, set in showDetail before bindDetail reads it.
     */
    private String appSize;
    /**
     * String form of the toRating result; bindAppInfo parses it as a float, so it must hold a
     * number by the time bindAppInfo runs.
     */
    private String appSizeValue;
    private AppInfo appInfo;
    /**
     * Formatted download count for the header, set alongside appSize in showDetail.
     */
    private String downloadCount;
    private RelativeLayout detailLayout;
    private RelativeLayout titleLayout;

    private TextView detailTab;
    private TextView reviewTab;
    private TextView hotTab;
    private TextView giftTab;
    private ImageView moveLine;

    private RelativeLayout reviewLayout1;
    private RelativeLayout reviewLayout2;
    private RelativeLayout reviewLayout3;

    private ScrollView scrollView;

    private LinearLayout detailContent;
    private LinearLayout actGiftLayout;
    private LinearLayout reviewContentLayout;
    private LinearLayout hotLayout;
    /**
     * Pages handed to the pager: three or four views depending on whether the activity/gift page
     * is included, rebuilt on each switchTab call.
     */
    private List pageViews;
    private UGViewPager detailPager;
    private SharedPreferences prefs;
    private BitmapLoader imageLoader;
    private ServerRequester requester;

    private ReviewAdapter reviewAdapter;
    private GameGridAdapter gameGridAdapter;
    private IndicatorPageListener pageListener;

    private LinearLayout imageTextLayout;
    private LinearLayout actLayout;
    private LinearLayout giftLayout;
    private LinearLayout userReviewsLayout;
    private ImageView iconView;
    private TextView titleText;
    private TextView infoText;
    private TextView sizeText;
    private TextView downNumText;
    private TextView timeText;
    private TextView payText;
    private LinearLayout imageLayout;

    private TextView actTitleText;
    private TextView actDescText;
    private TextView detailText1;
    private TextView detailText2;

    private RatingBar reviewRatingBar;
    private TextView reviewBar1;
    private TextView reviewBar2;
    private TextView reviewBar3;
    private TextView reviewBar4;
    private TextView reviewBar5;
    private TextView reviewText1;
    private TextView reviewText2;
    private TextView reviewText3;
    private TextView reviewText4;
    private TextView reviewText5;
    private TextView reviewStar;
    private TextView reviewNum;
    private TextView reviewMoreText;
    private View reviewMoreLine;
    private LinearLayout otherAppsLayout;
    private View giftTabLine;
    private GridView hotGrid;
    private ImageView reviewChange;
    private TextView imageText;
    private TextView imageTextButton;
    private UGHorizontalScrollView imageScroll;
    private ToggleButton extendToggle;
    private GridView imageGrid;
    private DetailImageAdapter imageAdapter;

    private DownloadClickListener downloadClickListener;
    private UGProgressBar downloadBar;

    /**
     * Static like isHomeMode. It becomes 1 only when initData runs in home mode with intent extras
     * present, and reportDownload does nothing unless it is 1.
     */
    private static int reportState = 0;
    /**
     * Report key from the intent extras or the saved state; bindDetail copies it onto the fresh
     * AppInfo.
     */
    private String reportKey;

    private UGScoreTextButton scoreButton;
    private Button forumButton;
    private Button shareButton;

    private int fadeAnim;
    private int holdAnim;

    /**
     * From the "isuxgridview" intent extra; when set and not in home mode, exitPage also calls
     * exitApp.
     */
    private boolean gridViewMode;
    private View giftLine;
    /**
     * Number of reviews in the full review list so far; compared with totalCount to decide whether
     * the load-more footer stays.
     */
    private int loadedCount = 0;
    /**
     * Starts at 1000 so the footer is shown before the server's count is known; appendReviews
     * replaces it with the count sent while pageIndex is 1 or 2, and setTotalCount can set it
     * directly.
     */
    private int totalCount = 1000;
    private LinearLayout reviewsPage;
    /**
     * One-based page number of the review list. loadMoreReviews raises it before starting the
     * request, showLoadError lowers it again on failure so a retry asks for the same page, and
     * showDetailPage puts it back to 1.
     */
    private int pageIndex = 1;
    private ListView userReviewList;
    private Button reviewButton;
    private LinearLayout loadMoreLayout;
    private ProgressBar loadMoreProgress;
    private Button loadMoreButton;
    private DownloadButtonHandler loadMoreHandler;
    /**
     * 0 while a page of reviews is being fetched, 1 otherwise; loadMoreReviews clears it and
     * appendReviews sets it again.
     */
    private int loadingFlag = 1;

    /**
     * Handed to DetailPageChangeListener when switchTab builds it; the listener receives the value
     * current at that moment.
     */
    private int moveLineOffset = 0;
    private int moveLineWidth;
    private int moveLineMargin = 0;
    /**
     * Number of visible tabs, 3 or 4, chosen in switchTab and used by layoutMoveLine to size the
     * indicator; 0 until then.
     */
    private int tabIndex = 0;

    /**
     * Stored and read only through setPageCount and getPageCount.
     */
    private int pageCount;
    /**
     * True while the full review list is the content view; the Back key then returns to the detail
     * page instead of leaving.
     */
    private boolean reviewMode = false;
    /**
     * Title kept from bindAppInfo so showDetailPage can restore it after the review page has put
     * its own title in place.
     */
    private String appName;
    /**
     * Set once bindReviews has shown at least one review and not cleared anywhere in this class;
     * read through getHasReviews.
     */
    private boolean hasReviews = false;

    /**
     * Built at field initialisation with this activity; appendReviews posts a delayed runnable to
     * it and getUiHandler hands it out.
     */
    private Handler uiHandler = new DetailHandler(this);

    /**
     * Sizes the tab indicator so each of tabCount tabs gets an equal share of the screen width,
     * less a fixed 4 px margin on each side of every tab. It has to run before switchTab creates
     * DetailPageChangeListener, which takes copies of the width and margin.
     */
    private void layoutMoveLine(int tabCount) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;
        //移动杠两边的间隔
        moveLineMargin = 4;
        // For a 1080 px screen and 4 tabs: (1080 - 4 * 2 * 4) / 4 = (1080 - 32) / 4 = 262 px; with
        // 3 tabs: (1080 - 24) / 3 = 352 px.
        moveLineWidth = (screenW - moveLineMargin * 2 * tabCount) / tabCount;

        moveLine.getLayoutParams().width = moveLineWidth;

        ViewGroup.MarginLayoutParams moveLineLayout = (ViewGroup.MarginLayoutParams) moveLine.getLayoutParams();
        moveLineLayout.leftMargin = moveLineMargin;
        moveLineLayout.rightMargin = moveLineMargin;
        // The indicator is hidden even though it was just sized; the computed width and margin
        // still reach the page listener through switchTab.
        moveLine.setVisibility(View.GONE);
    }

    /**
     * Fills the header from app: the getRanking value becomes the title and is kept in appName,
     * the getChecksum value is the icon source, and the size and count strings prepared in
     * showDetail are shown with the fee, time and description values from app.
     */
    private void bindAppInfo(Activity act, AppInfo app) {
        if (StringUtils.isNonNullString(app.getRanking())) {
            titleText.setText(app.getRanking());
            appName = app.getRanking();
        }
        String icon = app.getChecksum();
        if (StringUtils.isNonNullString(icon)) {
            // The icon view carries the source string as its tag and shows the default icon first;
            // loadImage is then asked to load the real icon into the same view.
            iconView.setTag(icon);
            iconView.setImageResource(ResourceHelper.getInstance().getDrawableId(act, "ux_game_icon"));
            imageLoader.loadImage(icon, iconView, "Icon_logo");
        }
        sizeText.setText("大小：" + appSize);
        // Throws NumberFormatException when appSizeValue is not a number, which stops the rest of
        // this bind.
        Float.parseFloat(appSizeValue);
        downNumText.setText("下载数：" + downloadCount);
        payText.setText("资费：" + app.getScreenshot());
        // Keeps the first ten characters, the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss value; a
        // shorter string throws StringIndexOutOfBoundsException.
        timeText.setText("时间：" + app.getSourceUrl().substring(0, 10));
        detailText1.setText(app.getTotalCount());
        detailText2.setText(app.getTotalCount());
        // The listener is attached before setChecked(false): if the toggle was checked, the change
        // back to unchecked reaches DetailToggleListener; if it was already unchecked, no callback
        // fires.
        extendToggle.setOnCheckedChangeListener(new DetailToggleListener(this, act));
        extendToggle.setChecked(false);
    }

    /**
     * Reports a failed load-more request in the review list footer. It first undoes the pageIndex
     * increment from loadMoreReviews, then picks the text: no network gives a settings prompt and
     * puts loadMoreHandler in state 1; with a msg, action codes "101001" and "201001" both give
     * the server-busy text and other codes leave the button text as it was; with no msg a generic
     * failure text is shown. The spinner is hidden in every branch.
     */
    private void showLoadError(Object msg, String action) {
        pageIndex--;
        if (ResourceHelper.getInstance().getNetworkType(this).equals("_NO_NETWORK")) {
            // 没有网络
            loadMoreButton.setText("网络未连接,点击此处设置网络连接");
            loadMoreProgress.setVisibility(View.GONE);
            loadMoreHandler.setState(1);
        } else if (msg != null) {//返回的状态
            if (!action.equals("101001")) {
                if (action.equals("201001")) {
                    loadMoreButton.setText("服务器网络繁忙,请稍后再试");
                }
            } else {
                // 服务器高负载
                loadMoreButton.setText("服务器网络繁忙,请稍后再试");
            }
            loadMoreProgress.setVisibility(View.GONE);
        } else {
            loadMoreButton.setText("当前加载不给力,请稍后再试");
            loadMoreProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the whole detail layout with infoText when the page itself fails to load. With no
     * network the text offers network settings through DetailSettingsClickListener; otherwise
     * "101001" and "201001" give the server-busy text, any other code the generic one, and a tap
     * runs DetailRetryClickListener. The leading line breaks push the message down inside
     * infoText.
     */
    private void showNetworkError(String action) {
        String text = "";
        // 处理网络错误
        if (ResourceHelper.getInstance().getNetworkType(this).equals("_NO_NETWORK")) {
            // 没有网络
            text = "\n\n网络未连接\n\n点击屏幕尝试设置网络连接";
            detailLayout.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(text);
            infoText.setOnClickListener(new DetailSettingsClickListener(this));
        } else {
            // 处理其它错误
            if (!action.equals("101001")) {
                if (action.equals("201001")) {
                    text = "\n\n服务器网络繁忙,请稍后再试";
                } else {
                    text = "\n\n当前加载不给力,请稍后再试";
                }
            } else {
                // 服务器高负载
                text = "\n\n服务器网络繁忙,请稍后再试";
            }
            detailLayout.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(text + "\n\n点击屏幕尝试重新获取数据");
            infoText.setOnClickListener(new DetailRetryClickListener(this));
        }
    }

    /**
     * Lists related apps as plain child views of otherAppsLayout by calling GiftAdapter's getView
     * once per item with no recycled view, so every row is created at once. Existing children are
     * removed first, so binding twice does not duplicate rows.
     */
    private void showOtherApps(List apps) {
        RewardHandler rewardHandler = new RewardHandler(otherAppsLayout, this);
        GiftAdapter adapter = new GiftAdapter(this, apps, rewardHandler);
        adapter.setLoginChecker(this);
        otherAppsLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            otherAppsLayout.addView(adapter.getView(i, null, null));
        }
    }

    /**
     * Draws the five rating-distribution bars, turning each percentage into a width of whole
     * pixels per percent of two thirds of (screen width - 40). For a 1080 px screen: (1080 - 40) *
     * 2 / 3 = 693, 693 / 100 = 6 px per percent, so 45 gives 270 px; integer division means 100
     * gives 600 px rather than 693. bar5 takes getVersionName, then getUpdateTime, getUpdateNote,
     * getDownloadCount and getAuthor down to bar1.
     */
    private void bindRatingBars(List reviews, AppInfo app) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        width = width - 40;
        int maxWidth = width * 2 / 3;
        int unitWidth = maxWidth / 100;
        // An empty or "0" percentage gives a zero-width bar. A non-numeric percentage still
        // throws here.
        reviewBar5.setWidth(isEmptyText(app.getVersionName()) ? 0 : unitWidth * Integer.parseInt(app.getVersionName()));
        reviewBar4.setWidth(isEmptyText(app.getUpdateTime()) ? 0 : unitWidth * Integer.parseInt(app.getUpdateTime()));
        reviewBar3.setWidth(isEmptyText(app.getUpdateNote()) ? 0 : unitWidth * Integer.parseInt(app.getUpdateNote()));
        reviewBar2.setWidth(isEmptyText(app.getDownloadCount()) ? 0 : unitWidth * Integer.parseInt(app.getDownloadCount()));
        reviewBar1.setWidth(isEmptyText(app.getAuthor()) ? 0 : unitWidth * Integer.parseInt(app.getAuthor()));
        reviewText5.setText(isEmptyText(app.getVersionName()) ? "" : app.getVersionName() + "%");
        reviewText4.setText(isEmptyText(app.getUpdateTime()) ? "" : app.getUpdateTime() + "%");
        reviewText3.setText(isEmptyText(app.getUpdateNote()) ? "" : app.getUpdateNote() + "%");
        reviewText2.setText(isEmptyText(app.getDownloadCount()) ? "" : app.getDownloadCount() + "%");
        reviewText1.setText(isEmptyText(app.getAuthor()) ? "" : app.getAuthor() + "%");
        // An empty star value shows a bare "0" without the star suffix and sets the rating bar to
        // 0, and the rater count follows the same rule; otherwise the star value is parsed as a
        // float, so it must be numeric.
        reviewStar.setText("".equals(app.getTagLine()) ? "0" : app.getTagLine() + "星");
        reviewNum.setText("".equals(app.getKeywords()) ? "0" : app.getKeywords() + "人评分");
        reviewRatingBar.setRating("".equals(app.getTagLine()) ? 0 : Float.parseFloat(app.getTagLine()));
        // onActivityResult passes null here because it has already rebound the previews itself.
        if (reviews != null) {
            bindReviews(reviews);
        }
    }

    /**
     * Takes one page of reviews from a load-more request. totalCount is refreshed from count only
     * while pageIndex is 1 or 2, loadedCount then grows by the page size, and the footer is
     * removed once the total is reached. Example: with a count of "23" and 10 reviews shown, a
     * page of 10 gives 20 and the footer stays; a final page of 3 gives 23 and removes it.
     */
    private void appendReviews(List reviews, String count) {
        //防止出现"正在加载......"图标
        loadMoreButton.setText("点击此处查看更多");
        loadMoreProgress.setVisibility(View.GONE);
        if (pageIndex == 1 || pageIndex == 2) {
            if (StringUtils.isNonNullString(count)) {
                totalCount = Integer.parseInt(count);
            }
        }
        // A null reviews list adds nothing. Once the loaded count reaches the total, the footer is
        // removed so no further pages can be requested.
        if (reviews != null) {
            loadedCount += reviews.size();
        }
        if (loadedCount >= totalCount) {
            //	隐藏更多按钮
            userReviewList.removeFooterView(loadMoreLayout);
        }
        loadMoreHandler.setProgress(loadedCount, totalCount);
        // On page 1 the old rows are cleared before the new ones are added, so a first-page
        // response replaces the list; later pages are appended to its end.
        if (reviews != null && reviews.size() > 0) {
            //第一页追加数据,则清空旧数据
            if (pageIndex == 1) {
                if (StringUtils.isNonNullString(count)) {
                    totalCount = Integer.parseInt(count);
                }
                reviewAdapter.clearItems();
                reviewAdapter.notifyDataSetChanged();
            }
            reviewAdapter.addReviews(reviews);
        }
        //刷新ListView
        reviewAdapter.notifyDataSetChanged();
        // ReviewsAppendedRunnable is posted half a second after the list has been told its data
        // changed.
        uiHandler.postDelayed(new ReviewsAppendedRunnable(this), 500);
        //显示“查看更多”按钮
        loadingFlag = 1;
        loadMoreButton.setEnabled(true);
    }

    /**
     * Sets up the tabs and the pager. bind means the activity/gift page has content: then four
     * tabs are shown; otherwise the gift tab and its divider are hidden, the other three tabs get
     * 10 dp side margins and the gift page is left out of pageViews. The tab list always holds all
     * four tab views, while the pager gets three or four pages.
     */
    private void switchTab(boolean bind) {
        if (bind) {
            giftTabLine.setVisibility(View.VISIBLE);
            giftTab.setVisibility(View.VISIBLE);
            tabIndex = 4;
        } else {
            giftTabLine.setVisibility(View.GONE);
            giftTab.setVisibility(View.GONE);
            tabIndex = 3;

            int innerMargin = ResourceHelper.getInstance().dipToPx(this, 10);

            ViewGroup.MarginLayoutParams detail = (ViewGroup.MarginLayoutParams) detailTab.getLayoutParams();
            detail.leftMargin = innerMargin;
            detail.rightMargin = innerMargin;

            ViewGroup.MarginLayoutParams review = (ViewGroup.MarginLayoutParams) reviewTab.getLayoutParams();
            review.leftMargin = innerMargin;
            review.rightMargin = innerMargin;

            ViewGroup.MarginLayoutParams hot = (ViewGroup.MarginLayoutParams) hotTab.getLayoutParams();
            hot.leftMargin = innerMargin;
            hot.rightMargin = innerMargin;
        }

        // Must run before DetailPageChangeListener is built below, which copies moveLineWidth and
        // moveLineMargin at construction.
        layoutMoveLine(tabIndex);
        //为各个Tab设置响应事件
        List tabs = new ArrayList();
        tabs.add(detailTab);
        tabs.add(giftTab);
        tabs.add(reviewTab);
        tabs.add(hotTab);
        DetailTabClickListener clickListener = new DetailTabClickListener(this, tabs, detailTab, tabs);
        ViewPagerAdapter pagerAdapter;
        pageViews = new ArrayList();
        pageViews.add(detailContent);
        if (bind) {
            pageViews.add(actGiftLayout);
        }
        pageViews.add(reviewContentLayout);
        pageViews.add(hotLayout);

        // Each page view carries its tab view as tag, actGiftLayout included even when it is not
        // in the pager.
        detailContent.setTag(detailTab);
        actGiftLayout.setTag(giftTab);
        reviewContentLayout.setTag(reviewTab);
        hotLayout.setTag(hotTab);

        detailPager.setScrollDuration(300);
        pagerAdapter = new ViewPagerAdapter(pageViews);
        detailPager.setAdapter(pagerAdapter);

        // The listener gets the indicator values as they are now; later changes to these fields do
        // not reach it.
        pageListener = new DetailPageChangeListener(this, moveLineOffset, moveLineWidth,
                moveLineMargin, moveLine, clickListener);
        pageListener.setInterval(300);
        detailPager.setOnPageChangeListener(pageListener);

        imageScroll.setSmoothScrollingEnabled(false);
        detailPager.setHorizontalScrollView(imageScroll);

        // Entry code "308" opens page 1, the activity/gift page, only when that page exists;
        // without bind, index 1 would be the reviews page.
        if (entryCode != null && entryCode.equals("308") && bind) {
            detailPager.setCurrentItem(1);
        }
    }

    /**
     * Shows the activity section when app carries a getMd5 value, using it as the title and
     * getFileName as the text, and hides the section otherwise. The return value tells whether it
     * was shown and seeds the bind flag that switchTab receives.
     */
    private boolean bindReviewInfo(AppInfo app) {
        boolean isBind = false;
        if (TextUtils.isEmpty(app.getMd5())) {
            actLayout.setVisibility(View.GONE);
        } else {
            isBind = true;
            actLayout.setVisibility(View.VISIBLE);
            actTitleText.setText(app.getMd5());
            actDescText.setText(app.getFileName());
        }
        return isBind;
    }

    /**
     * Builds and sends the share text. A channel code is made from a compact timestamp plus the
     * channel code, staying empty if that throws. A ProductInfo holding that code as rating, "0"
     * as review count and the game name as sku is stored in SdkConfig.userInfo before the text is
     * built.
     */
    private void shareApp(Activity act, AppInfo app) {
        // sdk mark
        String channelCode = "";
        try {
            channelCode = DateFormatUtils.nowDayTimeCompact() + ResourceHelper.getInstance().getChannelCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProductInfo productInfo = new ProductInfo();
        productInfo.setRating(channelCode);
        productInfo.setReviewCount("0");
        productInfo.setSku(app.getGameName());
        SdkConfig.getInstance().userInfo = productInfo;
        // end sdk mark

        String str = app.getAppName();
        String share = "";
        String adName = "";
        String adLink = "";

        // The getAppName value is either three §-separated parts (template, ad name, ad link) or a
        // single link that gets "&sid=" plus the channel code. With "T $adname$ $adlink$§N§L" the
        // result is "T N L&sid=" followed by the channel code. A null or empty value leaves share
        // empty.
        if (StringUtils.isNonNullString(str)) {
            String[] parts = str.split("§");
            if (parts.length == 3) {
                share = parts[0];
                adName = parts[1];
                adLink = parts[2];
            } else {
                share = str + "&sid=" + channelCode;
            }
        }
        // Both placeholders are replaced in either case, and the sid is appended to the ad link
        // even when that link is empty.
        share = share.replaceAll("\\$adname\\$", adName).replaceAll("\\$adlink\\$", adLink + "&sid=" + channelCode);

        // ShareReportThread is started before the chooser opens, whether or not the user goes on
        // to share.
        new ShareReportThread(this).start();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, share);
        System.out.println("--------" + intent.getType() + "|=" + intent.getAction() + "|=" + intent.getData());
        act.startActivity(Intent.createChooser(intent, "请选择您要分享的方式"));
    }

    /**
     * 绑定图侧级示图，根据网络状况确定是否绑定图片列表
     */
    private void bindImages(AppInfo app) {
        // The network type decides: on Wi-Fi or 3G the screenshot sources from getReviewCount,
        // separated by §, are wrapped in AppInfo objects and shown in one grid row; on 2G or
        // another connection a prompt offers to load them on tap through DetailButtonListener;
        // with no network it offers the settings screen.
        String net = ResourceHelper.getInstance().getNetworkType(this);
        imageGrid.setOnItemClickListener(new DetailImageClickListener(this));
        if (net.equals("_WIFI_NETWORK") || net.equals("_3G_NETWORK")) {
            String[] imageArray = app.getReviewCount().split("§");
            List images = new ArrayList();
            if (imageArray.length > 0) {
                imageTextLayout.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
                for (String el : imageArray) {
                    AppInfo element = new AppInfo();
                    element.setExtra(el);
                    images.add(element);
                }
            }
            // One column per image and a width of images * toPxWidth(212), so the grid is a single
            // row as wide as all images together; -2 is WRAP_CONTENT for the height. Example: 5
            // images give 5 columns and five times the scaled 212 width.
            imageGrid.setNumColumns(images.size());
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(images.size() * ResourceHelper.getInstance()
                    .toPxWidth(this, 212), -2);
            imageGrid.setLayoutParams(params);
            imageAdapter = new DetailImageAdapter(this, images, "bigimgOFdetail", imageGrid, null, imageLoader);
            imageGrid.setAdapter(imageAdapter);
            // The raw §-joined string is kept as the grid's tag.
            imageGrid.setTag(app.getReviewCount());
        } else if (net.equals("_2G_NETWORK") || net.equals("_CONN_NETWORK")) {
            imageTextLayout.setVisibility(View.VISIBLE);
            imageGrid.setVisibility(View.GONE);
            imageText.setText("当前网络下载可能消耗大量流量费用，建议在WiFi/3G模式下下载。");
            imageTextButton.setText("需要加载图片，请点击此处");
            imageTextLayout.setOnClickListener(new DetailButtonListener(this, app));
        } else {
            imageTextLayout.setVisibility(View.VISIBLE);
            imageGrid.setVisibility(View.GONE);
            imageText.setText("当前手机无网路，请开启网络后下载您喜好的软件。");
            imageTextButton.setText("需要设置网络，请点击此处");
            imageTextLayout.setOnClickListener(new DetailImageSettingsClickListener(this));
        }
    }

    /**
     * 推荐应用列表
     */
    private void bindHotGrid(List games) {
        // Fills the recommended-app grid. Null or empty input hides the grid and its change
        // button. The first non-empty list creates the adapter and sizes the grid for 4 columns;
        // later lists only replace the adapter's items, keeping the size and click listener set on
        // the first call.
        if (games == null || games.size() == 0) {
            reviewChange.setVisibility(View.GONE);
            hotGrid.setVisibility(View.GONE);
        } else {
            hotGrid.setVisibility(View.VISIBLE);
            reviewChange.setVisibility(View.VISIBLE);
            if (gameGridAdapter == null) {
                gameGridAdapter = new GameGridAdapter(this, games, hotGrid, new DetailButtonClickListener(this, games));
                int size = gameGridAdapter.getCount();
                int margin = 10;
                int vmargin = 15;
                int hmargin = 15;

                margin = ResourceHelper.getInstance().dipToPx(this, margin);
                vmargin = ResourceHelper.getInstance().dipToPx(this, vmargin);
                hmargin = ResourceHelper.getInstance().dipToPx(this, hmargin);

                int columns = 4;
                // Rows are rounded up: 9 items in 4 columns give 2 + 1 = 3 rows, 8 items give 2.
                int rows = size % columns == 0 ? size / columns : size / columns + 1;
                WindowManager wm = getWindowManager();
                int width = wm.getDefaultDisplay().getWidth();
                // Column width is the screen width less both side margins and four horizontal
                // gaps, split in four. At 3 px per dp on a 1080 px screen: (1080 - 60 - 180) / 4 =
                // 210 px.
                width = (width - margin * 2 - hmargin * columns) / columns;
                int height = ResourceHelper.getInstance().dipToPx(this, 91);// 任务区域高度
                hotGrid.setNumColumns(columns);
                hotGrid.setColumnWidth(width);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hotGrid.getLayoutParams();
                // The height is fixed to fit every row: rows of 91 dp plus 15 dp between rows, so
                // 3 rows at 3 px per dp come to 3 * 273 + 2 * 45 = 909 px.
                hotGrid.getLayoutParams().height = height * rows + vmargin * (rows - 1);
                params.leftMargin = margin;
                params.rightMargin = margin;
                hotGrid.setVerticalSpacing(vmargin);
                hotGrid.setHorizontalSpacing(hmargin);
                // The row height is also handed to the adapter through setItemLimit.
                gameGridAdapter.setItemLimit(height);
                hotGrid.setAdapter(gameGridAdapter);

                reviewChange.setOnClickListener(new DetailClickListener(this));
            } else {
                gameGridAdapter.clear();
                gameGridAdapter.addItems(games);
                gameGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * "" and "0" both count as empty, so a zero percentage draws no bar and shows no label; a null
     * text throws NullPointerException.
     */
    private boolean isEmptyText(String text) {
        return text.equals("") || text.equals("0");
    }

    /**
     * Accepts three shapes: exactly 10 characters as yyyy-MM-dd, exactly 19 as yyyy-MM-dd
     * HH:mm:ss, and longer strings cut to their first 19 characters, such as a value with a
     * trailing ".0" fraction. Any other length, null or empty gives null, which handleActionCode
     * treats as a missing date.
     */
    private Date parseDate(String dateString) {
        if (StringUtils.isNonNullString(dateString) && dateString.length() == 10) {
            return DateFormatUtils.parseDate(dateString, "yyyy-MM-dd");
        } else if (StringUtils.isNonNullString(dateString) && dateString.length() == 19) {
            return DateFormatUtils.parseDate(dateString, "yyyy-MM-dd HH:mm:ss");
        } else if (StringUtils.isNonNullString(dateString) && dateString.length() > 19) {
            return DateFormatUtils.parseDate(dateString.substring(0, 19), "yyyy-MM-dd HH:mm:ss");
        }
        return null;
    }

    /**
     * Shows up to three review previews. A non-empty list is stored in reviewList and each row is
     * bound from its index; a null entry or any exception, such as the IndexOutOfBoundsException
     * when fewer than three reviews exist, hides that row. With two reviews rows 1 and 2 show and
     * row 3 is hidden. An empty list hides all rows and switches the link to write-a-review.
     */
    private void bindReviews(List reviews) {
        if (reviews.size() > 0) {
            reviewList = reviews;

            reviewLayout1.setVisibility(View.VISIBLE);
            reviewLayout2.setVisibility(View.VISIBLE);
            reviewLayout3.setVisibility(View.VISIBLE);
            try {
                if (reviews.get(0) != null) {
                    bindReview((ReviewInfo) reviews.get(0), reviewLayout1);
                } else {
                    reviewLayout1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                reviewLayout1.setVisibility(View.GONE);
            }
            try {
                if (reviews.get(1) != null) {
                    bindReview((ReviewInfo) reviews.get(1), reviewLayout2);
                } else {
                    reviewLayout2.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                reviewLayout2.setVisibility(View.GONE);
            }
            try {
                if (reviews.get(2) != null) {
                    bindReview((ReviewInfo) reviews.get(2), reviewLayout3);
                } else {
                    reviewLayout3.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                reviewLayout3.setVisibility(View.GONE);
            }
            hasReviews = true;
            reviewMoreLine.setVisibility(View.GONE);
            reviewMoreText.setText("更多评论>");
        } else {
            reviewLayout1.setVisibility(View.GONE);
            reviewLayout2.setVisibility(View.GONE);
            reviewLayout3.setVisibility(View.GONE);
            reviewMoreLine.setVisibility(View.VISIBLE);
            reviewMoreText.setText("我要评论>");
        }
        // The link listener is set in both the empty and non-empty case.
        reviewMoreText.setOnClickListener(new ReviewMoreClickListener(this));
    }

    /**
     * Reports the download intent once the bar is bound, only in home mode with reportState 1. A
     * task not yet downloaded is reported with upSendDown, one needing an update with
     * upSendUpdate, and any state other than downloaded or installed gets this activity attached
     * to the task. It relies on bindDownloadState having set the task and AppInfo on downloadBar,
     * which bindDetail does just before.
     */
    private void reportDownload() {
        if (reportState == 1 && isHomeMode) {
            DownloadTask task = downloadBar.getDownloadTask();
            AppInfo app = downloadBar.getProgressListener();
            if (task.state != DownloadTask.DOWNLOADED && task.state != DownloadTask.INSTALLED) {
                if (task.state == DownloadTask.NOT_DOWNLOADED) {
                    UGAppReportApp.upSendDown(app, this);
                } else if (task.state == DownloadTask.UPDATE) {
                    UGAppReportApp.upSendUpdate(app, this);
                }
                task.attach(this);
            }
        }
    }

    /**
     * Sets up the full review list from its first page. Nothing is done when the list view is
     * absent or reviews is null or empty, so no footer is created then. The load-more footer is
     * built from its own layout and wired to a LoadMoreHandler in state 0, loadedCount restarts at
     * the page size, and the footer is attached only while that is below totalCount.
     */
    private void bindUserReviews(List reviews) {
        if (userReviewList != null && reviews != null && reviews.size() > 0) {
            ReviewAdapter adapter = new ReviewAdapter(this, imageLoader, reviews); // 自定义的Adapter
            userReviewList.setAdapter(adapter);

            // 更多
            loadMoreLayout = (LinearLayout) ResourceHelper.getInstance()
                    .inflateLayout(this, "ux_game_loadmore_button_layout");
            loadMoreProgress = (ProgressBar) ResourceHelper.getInstance()
                    .findView(this, "ux_game_loadmore_button_bar", loadMoreLayout);
            loadMoreButton = (Button) ResourceHelper.getInstance().findView(this, "ux_game_loadmore_button",
                    loadMoreLayout);
            loadMoreButton.setText("点击此处查看更多");
            loadMoreProgress.setVisibility(View.GONE);
            loadMoreHandler = new LoadMoreHandler(this, this, loadMoreProgress, loadMoreButton);
            loadMoreHandler.setState(0);
            loadMoreButton.setOnClickListener(loadMoreHandler);

            loadedCount = reviews.size();
            loadMoreHandler.setProgress(loadedCount, totalCount);

            // This instance is kept in reviewAdapter, which appendReviews and onActivityResult
            // later update.
            reviewAdapter = new ReviewAdapter(this, imageLoader, reviews);
            userReviewList.setAdapter(reviewAdapter);
            userReviewList.setOnScrollListener(new DetailScrollListener(this, userReviewList));
            //已加载的评论数小于总数时才显示更多按钮
            userReviewList.removeFooterView(loadMoreLayout);
            // While totalCount still holds its starting 1000, any first page keeps the footer.
            if (loadedCount < totalCount) {
                userReviewList.addFooterView(loadMoreLayout);
            }
        }
    }

    /**
     * showUserReviews and showDetailPage look both buttons up again in the new content view before
     * calling this, since each layout holds its own pair.
     */
    private void bindBottomButtons() {
        shareButton.setOnClickListener(new ShareClickListener(this));
        forumButton.setOnClickListener(new ForumClickListener(this));
    }

    /**
     * Swaps the content view to a freshly inflated review page with its own title and sets
     * reviewMode so Back returns to the detail page. Each call inflates a new page, so the list
     * view stored in userReviewList starts without an adapter until bindUserReviews sets one.
     */
    private void showUserReviews() {
        reviewsPage = null;
        reviewMode = true;
        if (reviewsPage == null) {
            titleText.setText("用户评价");
            reviewsPage = (LinearLayout) ResourceHelper.getInstance().inflateLayout(this, "ux_game_reviews");
            setContentView(reviewsPage);
            userReviewList = (ListView) ResourceHelper.getInstance().findView(this, "ux_game_userreview_list",
                    reviewsPage);
            reviewButton = (Button) ResourceHelper.getInstance().findView(this, "bt_review", reviewsPage);
            reviewButton.setOnClickListener(new WriteReviewClickListener(this));
        } else {
            setContentView(reviewsPage);
        }
        forumButton = (Button) ResourceHelper.getInstance().findView(this, "btn_forum", reviewsPage);
        shareButton = (Button) ResourceHelper.getInstance().findView(this, "btn_share", reviewsPage);
        bindBottomButtons();
    }

    /**
     * Returns from the review page to the detail layout built in initViews, which was kept, so its
     * tabs and bound data reappear as they were. pageIndex goes back to 1 so the next visit to the
     * reviews starts from the first page, the title returns to appName, and the bottom buttons are
     * looked up in the detail layout again.
     */
    private void showDetailPage() {
        pageIndex = 1;
        titleText.setText(appName);
        setContentView(detailLayout);

        forumButton = (Button) ResourceHelper.getInstance().findView(this, "btn_forum", detailLayout);
        shareButton = (Button) ResourceHelper.getInstance().findView(this, "btn_share", detailLayout);
        bindBottomButtons();
        reviewMode = false;
    }

    /**
     * Starts fetching the next page of reviews. The footer handler goes to state 0, the button is
     * disabled and loadingFlag cleared before pageIndex is raised and the thread starts, so the
     * button cannot start a second request until appendReviews enables it again. Example:
     * pageIndex 1 becomes 2 on a tap, and a failure takes it back to 1 in showLoadError.
     */
    private synchronized void loadMoreReviews() {
        // 更新状态[更多]
        loadMoreHandler.setState(0);
        loadMoreButton.setEnabled(false);
        loadingFlag = 0;
        pageIndex++;
        // 图片加载器清空
        imageLoader.reset();
        // 更多数据下载
        new MoreReviewsThread(this).start();
    }

    /**
     * Leaves the screen. In home mode the static flag is cleared first, so it does not carry over
     * to a later instance unless initData sets it again, and AppManager exits with the application
     * context; otherwise grid mode calls exitApp. finish runs in every case.
     */
    private void exitPage() {
        ResourceHelper.getInstance().log("@hzy", "isuxgridview = " + gridViewMode);
        if (isHomeMode) {
            isHomeMode = false;
            ResourceHelper.getInstance().log("@hzy", "UGDetailActivity--------exit");
            AppManager.getInstance().exit(getApplicationContext());
        } else if (gridViewMode) {
            ResourceHelper.getInstance().exitApp(this);
        }
        finish();
    }

    /**
     * Prepares state and views, then starts the first load. The intent is read only while appInfo
     * is null, so after onCreate has restored it from a saved state the extras are not read again.
     * initViews runs before DetailInitialLoadThread starts, because the results are bound into the
     * views it looks up.
     */
    void initData() {
        // 游戏数据对象
        if (appInfo == null) {
            Intent intent = getIntent();
            gridViewMode = intent.getBooleanExtra("isuxgridview", false);
            Bundle bundle = intent.getExtras();
            entryCode = SdkConfig.getInstance().token;
            if (entryCode != null && entryCode.equals("500")) {
                isHomeMode = true;
            }
            if (bundle != null) {
                String id = bundle.getString("appdital_id");
                // Only a non-empty id creates the AppInfo; a report key from the bundle is then
                // written onto it.
                if (!TextUtils.isEmpty(id)) {
                    appInfo = new AppInfo();
                    appInfo.setGameName(id);
                }
                reportKey = bundle.getString("appdital_rptkey");
                if (!TextUtils.isEmpty(reportKey)) {
                    appInfo.setReportKey(reportKey);
                }
                // The only place reportState is raised: home mode with extras present.
                if (isHomeMode) {
                    reportState = 1;
                }
            }
        }
        imageLoader = new BitmapLoader(this);
        // MODE_MULTI_PROCESS makes the preferences reload if another process has changed the file.
        if (prefs != null) {
            prefs = null;
        }
        prefs = getSharedPreferences("ux_game_Detail", Context.MODE_MULTI_PROCESS);
        requester = new ServerRequester(this);
        fadeAnim = ResourceHelper.getInstance().getAnimId(this, "ux_game_2_activity_fade");
        holdAnim = ResourceHelper.getInstance().getAnimId(this, "ux_game_2_activity_hold");
        // The custom enter transition is applied before the views are built.
        overridePendingTransition(fadeAnim, holdAnim);
        initViews();
        // 初始化(加载)详细内容
        new DetailInitialLoadThread(this).start();
    }

    /**
     * 绑定详情
     */
    public void bindDetail(Activity act, ADDetailResult page) {
        // Binds a fresh detail result. The download task is looked up from the new app before that
        // app replaces appInfo, and the report key from the intent wins only when the new app also
        // carries one.
        DownloadTask task = ResourceHelper.getInstance().getDownloadTask(page.getApp());
        appInfo = page.getApp();
        List apps = page.getRelated();
        if (!TextUtils.isEmpty(appInfo.getReportKey()) && !TextUtils.isEmpty(reportKey)) {
            appInfo.setReportKey(reportKey);
        }
        if (StringUtils.isNonNullString(page.getSummary())) {
            reviewHint = page.getSummary();
        } else {
            reviewHint = "您可以提交评分结果，也可以填写评论后再提交";
        }
        bindAppInfo(act, appInfo);
        bindImages(appInfo);
        // The tab flag starts from the activity section and is forced true when related apps
        // exist, so either one is enough for the fourth tab.
        boolean bind = bindReviewInfo(appInfo);
        if (apps != null && apps.size() > 0) {
            // Each related item must be a ReportData, or the cast throws ClassCastException; each
            // is stamped with this app's game name and checksum.
            for (ReportData app : (List<ReportData>) apps) {
                app.setTitle(appInfo.getGameName());
                app.setType(appInfo.getChecksum());
            }
            showOtherApps(apps);
            giftLayout.setVisibility(View.VISIBLE);
            bind = true;
        } else {
            giftLayout.setVisibility(View.GONE);
        }
        // The order matters: ratings and previews, the recommended grid, the download bar, then
        // tabs, and reportDownload last, because it reads the task that bindDownloadState has just
        // put on downloadBar.
        bindRatingBars(page.getReviews(), appInfo);
        bindHotGrid(page.getComments());
        bindDownloadState(task);
        switchTab(bind);
        reportDownload();
    }

    /**
     * 处理action操作码
     */
    private void handleActionCode(ADDetailResult page, int actionCode) {
        // Action 11 compares the time of the cached page against the fresh one. An older fresh
        // page starts the stale thread, a newer or equal one is shown, and missing dates start a
        // retry. Action -11 starts the failure thread.
        if (actionCode == 11) {
            // appInfo here is the earlier copy, from the intent or a previous bind, while page
            // holds the fresh one. Example: a fresh time of 11:00:00 against a stored 12:00:00 is
            // before it, so DetailReloadThread starts; equal times show the page.
            Date date1 = parseDate(appInfo.getSourceUrl());
            Date date2 = parseDate(page.getApp().getSourceUrl());
            if (date1 != null && date2 != null) {
                if (date2.before(date1)) {
                    new DetailReloadThread(this).start();
                } else {
                    // A newer or equal page goes through the same path as a normal success, with
                    // action "0".
                    handleResultCode(page, 22, "0");
                }
            } else {
                new DetailLoadThread(this).start();
            }
        } else if (actionCode == -11) {
            new DetailFetchThread(this).start();
        }
    }

    /**
     * 处理返回码
     */
    private void handleResultCode(ADDetailResult page, int resultCode, String action) {
        // Code 22 shows the page and -22 the full-screen error for that action code; any other
        // value is ignored.
        if (resultCode == 22) {
            showDetail(page);
        } else if (resultCode == -22) {
            showNetworkError(action);
        }
    }

    /**
     * 显示详情
     */
    private void showDetail(ADDetailResult page) {
        // Switches from the loading text to the detail layout and prepares the size, rating and
        // count strings before bindDetail reads them; when the page has no app the previous values
        // stay.
        detailLayout.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.GONE);

        if (page.getApp() != null) {
            appSize = ResourceHelper.getInstance().formatSize(page.getApp().getBanner());
            appSizeValue = ResourceHelper.getInstance().toRating(page.getApp().getShortDesc()) + "";
            downloadCount = ResourceHelper.getInstance().formatCount(page.getApp().getIconUrl());
        }
        bindDetail(this, page);
    }

    /**
     * 绑定详情下载状态
     */
    private void bindDownloadState(DownloadTask task) {
        // Wires the download bar to the bound app. The click listener gets the entry code, or "55"
        // without one, plus "21". The bar keeps appInfo as its progress listener, which
        // reportDownload reads back. The score button is bound again with the full AppInfo, and
        // the icon, images and bar hidden by initViews are now shown.
        String resultCode = "";
        if (entryCode != null) {
            resultCode = entryCode;
        } else {
            resultCode = "55";
        }
        downloadBar.setTag(appInfo.getAppId());
        downloadBar.setProgressListener(appInfo);
        downloadBar.setDownloadTask(task);
        downloadClickListener = new DownloadClickListener(this, resultCode, "21");
        downloadBar.setOnClickListener(downloadClickListener);

        ResourceHelper.getInstance().bindScore(scoreButton, appInfo);

        bindBottomButtons();

        iconView.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.VISIBLE);
        downloadBar.setVisibility(View.VISIBLE);
    }

    /**
     * True only when the download bar exists and has a task whose state is INSTALLED; false before
     * either is set.
     */
    @Override
    public boolean isChecked() {
        return downloadBar != null && downloadBar.getDownloadTask() != null
                && downloadBar.getDownloadTask().state == DownloadTask.INSTALLED;
    }

    /**
     * Fills one preview row by finding its children by resource name inside layout. The avatar is
     * loaded when the review has one, otherwise a default drawable is set. The star value goes
     * through toRating, then through a string into Float.valueOf.
     */
    private void bindReview(ReviewInfo review, RelativeLayout layout) {
        ImageView userIcon = (ImageView) ResourceHelper.getInstance().findView(this, "ux_game_usericon", layout);
        if (StringUtils.isNonNullString(review.getAvatarUrl())) {
            imageLoader.loadImage(review.getAvatarUrl(), userIcon, "Icon_userMax");
        } else {
            userIcon.setImageDrawable(getResources().getDrawable(
                    ResourceHelper.getInstance().getDrawableId(this, "ux_game_photo_detail")));
        }
        ((TextView) ResourceHelper.getInstance().findView(this, "ux_game_review_username", layout)).setText(review
                .getUserName());
        ((TextView) ResourceHelper.getInstance().findView(this, "ux_game_review_content", layout)).setText(review
                .getThumbnail());
        ((TextView) ResourceHelper.getInstance().findView(this, "ux_game_writetime", layout)).setText(review
                .getBadge());
        ((RatingBar) ResourceHelper.getInstance().findView(this, "ux_game_appstar", layout)).setRating(Float
                .valueOf(ResourceHelper.getInstance().toRating(review.getColor()) + ""));
    }

    /**
     * Handles the write-review result, request code 0. On RESULT_OK a local review is built: the
     * grade defaults to 5 and is stored times ten, so 4 stars become "40", and the time line joins
     * the date and time of reviewtime with a space. The review goes to the top of the open review
     * list if one exists and to the front of reviewList, the previews are rebuilt with it first,
     * and the bars are redrawn from the AppInfo in the "review" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: { // 评论处理
                if (resultCode == RESULT_OK) {
                    String content = data.getStringExtra("reviewcontent");
                    long time = data.getLongExtra("reviewtime", 0);
                    int grade = data.getIntExtra("reviewstar", 5);
                    AppInfo app = (AppInfo) data.getSerializableExtra("review");
                    ReviewInfo review = new ReviewInfo();
                    review.setUserName(UserPrefs.getUserName(this));
                    review.setNickname("我");
                    review.setBadge(DateUtils.formatDateTime(this, time, DateUtils.FORMAT_SHOW_DATE)
                            + " "
                            + DateUtils.formatDateTime(this, time, DateUtils.FORMAT_SHOW_TIME));
                    review.setColor(String.valueOf(grade * 10));
                    review.setThumbnail(content);
                    if (reviewAdapter != null) {
                        reviewAdapter.addReviewFirst(review);
                        reviewAdapter.notifyDataSetChanged();
                    }
                    if (reviewList == null) {
                        reviewList = new ArrayList();
                    }
                    reviewList.add(0, review);
                    bindReviews(reviewList);
                    bindRatingBars(null, app);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * With a saved snapshot the four fields are restored and this instance is finished; initData
     * still runs, and because appInfo is now set it skips the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getSerializable("savebundle_ad") != null) {
            // 从快照中重新恢复
            appInfo = (AppInfo) savedInstanceState.getSerializable("savebundle_ad");
            entryCode = savedInstanceState.getString("savebundle_str");
            reportKey = savedInstanceState.getString("savebundle_keyid");
            gridViewMode = savedInstanceState.getBoolean("savebundle_isuxgridview");
            finish();
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc(); // 从详情页返回后回收内存
    }

    /**
     * Acts only on the first Back event, not on repeats. On the review page it returns to the
     * detail page; otherwise exitPage runs and the event goes to the superclass. Every other key
     * and each repeated Back return true without reaching super, so they are consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            if (reviewMode) {
                showDetailPage();
            } else {
                exitPage();
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saves the four fields under the keys onCreate reads back; appInfo goes in as a Serializable.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("savebundle_ad", appInfo);
        outState.putString("savebundle_str", entryCode);
        outState.putString("savebundle_keyid", reportKey);
        outState.putBoolean("savebundle_isuxgridview", gridViewMode);
    }

    /**
     * Builds every view once. The detail layout is set as content first, because the title, back
     * and info views are then looked up through the window's decor view. The four page layouts are
     * inflated on their own and reach the pager only in switchTab. scrollView is reassigned for
     * each page and ends up holding the hot page's; each is scrolled to the top on creation.
     */
    void initViews() {
        detailLayout = (RelativeLayout) ResourceHelper.getInstance().inflateLayout(this, "ux_game_detail");
        setContentView(detailLayout);

        titleText = (TextView) ResourceHelper.getInstance().findView(this, "tv_title", getWindow().getDecorView());
        LinearLayout backLayout = (LinearLayout) ResourceHelper.getInstance().findView(this, "lay_back",
                getWindow().getDecorView());
        backLayout.setOnClickListener(new BackClickListener(this));
        backLayout.setVisibility(View.VISIBLE);
        topBarView.setVisibility(View.VISIBLE);

        infoText = (TextView) ResourceHelper.getInstance().findView(this, "tv_gauge_info", getWindow().getDecorView());
        infoText.setVisibility(View.VISIBLE);
        // This loading text stays until showDetail hides it or showNetworkError replaces it.
        infoText.setText("\n\n最新数据加载中. . .");

        titleLayout = (RelativeLayout) ResourceHelper.getInstance().findView(this, "ux_game_detail_title",
                detailLayout);
        giftTab = (TextView) ResourceHelper.getInstance().findView(this, "ux_game_title_actgift", detailLayout);
        detailTab = (TextView) ResourceHelper.getInstance().findView(this, "ux_game_title_detail", detailLayout);
        reviewTab = (TextView) ResourceHelper.getInstance().findView(this, "ux_game_title_review", detailLayout);
        hotTab = (TextView) ResourceHelper.getInstance().findView(this, "ux_game_title_hot", detailLayout);
        giftTabLine = ResourceHelper.getInstance().findView(this, "ux_game_title_actgift_line", detailLayout);

        moveLine = (ImageView) ResourceHelper.getInstance().findView(this, "ux_game_moveline", detailLayout);

        detailPager = (UGViewPager) ResourceHelper.getInstance().findView(this, "ux_game_detail_pager", detailLayout);

        detailContent = (LinearLayout) ResourceHelper.getInstance().inflateLayout(this, "ux_game_detail_lay_detail");
        scrollView = (ScrollView) ResourceHelper.getInstance().findView(this, "sv_content", detailContent);
        scrollView.scrollTo(0, 0);
        iconView = (ImageView) ResourceHelper.getInstance().findView(this, "imv_icon", detailContent);
        sizeText = (TextView) ResourceHelper.getInstance().findView(this, "tv_size", detailContent);
        downNumText = (TextView) ResourceHelper.getInstance().findView(this, "tv_down_num", detailContent);
        timeText = (TextView) ResourceHelper.getInstance().findView(this, "tv_time", detailContent);
        payText = (TextView) ResourceHelper.getInstance().findView(this, "tv_pay", detailContent);
        imageLayout = (LinearLayout) ResourceHelper.getInstance()
                .findView(this, "ux_game_imageUrlsLayout", detailContent);
        imageTextLayout = (LinearLayout) ResourceHelper.getInstance().findView(this, "ux_game_imageUrls_text_layout",
                detailContent);
        imageText = (TextView) ResourceHelper.getInstance().findView(this, "ux_game_imageUrls_text", detailContent);
        imageTextButton = (TextView) ResourceHelper.getInstance().findView(this, "ux_game_imageUrls_text_button",
                detailContent);
        imageGrid = (GridView) ResourceHelper.getInstance().findView(this, "ux_game_imageUrls", detailContent);
        imageScroll = (UGHorizontalScrollView) ResourceHelper.getInstance().findView(this, "ux_game_imgscroll",
                detailContent);
        extendToggle = (ToggleButton) ResourceHelper.getInstance().findView(this, "btn_extends", detailContent);
        detailText1 = (TextView) ResourceHelper.getInstance().findView(this, "tv_detail_content1", detailContent);
        detailText2 = (TextView) ResourceHelper.getInstance().findView(this, "tv_detail_content2", detailContent);

        actGiftLayout = (LinearLayout) ResourceHelper.getInstance()
                .inflateLayout(this, "ux_game_detail_lay_actandgift");
        scrollView = (ScrollView) ResourceHelper.getInstance().findView(this, "sv_content", actGiftLayout);
        scrollView.scrollTo(0, 0);
        actLayout = (LinearLayout) ResourceHelper.getInstance().findView(this, "ux_game_detail_act", actGiftLayout);
        actTitleText = (TextView) ResourceHelper.getInstance().findView(this, "tv_act_title", actGiftLayout);
        actDescText = (TextView) ResourceHelper.getInstance().findView(this, "tv_act_desc", actGiftLayout);
        giftLayout = (LinearLayout) ResourceHelper.getInstance().findView(this, "ux_game_detail_gift", actGiftLayout);
        otherAppsLayout = (LinearLayout) ResourceHelper.getInstance()
                .findView(this, "ux_game_listview", actGiftLayout);
        giftLine = ResourceHelper.getInstance().findView(this, "ux_game_line", giftLayout);

        reviewContentLayout = (LinearLayout) ResourceHelper.getInstance().inflateLayout(this,
                "ux_game_detail_lay_review");
        scrollView = (ScrollView) ResourceHelper.getInstance().findView(this, "sv_content", reviewContentLayout);
        scrollView.scrollTo(0, 0);
        userReviewsLayout = (LinearLayout) ResourceHelper.getInstance().findView(this, "lay_userreviews",
                reviewContentLayout);
        reviewLayout1 = (RelativeLayout) ResourceHelper.getInstance()
                .findView(this, "ux_game_review1", reviewContentLayout);
        reviewLayout2 = (RelativeLayout) ResourceHelper.getInstance()
                .findView(this, "ux_game_review2", reviewContentLayout);
        reviewLayout3 = (RelativeLayout) ResourceHelper.getInstance()
                .findView(this, "ux_game_review3", reviewContentLayout);
        reviewBar1 = (TextView) ResourceHelper.getInstance().findView(this, "tv_review_bar1", reviewContentLayout);
        reviewBar2 = (TextView) ResourceHelper.getInstance().findView(this, "tv_review_bar2", reviewContentLayout);
        reviewBar3 = (TextView) ResourceHelper.getInstance().findView(this, "tv_review_bar3", reviewContentLayout);
        reviewBar4 = (TextView) ResourceHelper.getInstance().findView(this, "tv_review_bar4", reviewContentLayout);
        reviewBar5 = (TextView) ResourceHelper.getInstance().findView(this, "tv_review_bar5", reviewContentLayout);
        reviewText1 = (TextView) ResourceHelper.getInstance().findView(this, "tv_review_text1", reviewContentLayout);
        reviewText2 = (TextView) ResourceHelper.getInstance().findView(this, "tv_review_text2", reviewContentLayout);
        reviewText3 = (TextView) ResourceHelper.getInstance().findView(this, "tv_review_text3", reviewContentLayout);
        reviewText4 = (TextView) ResourceHelper.getInstance().findView(this, "tv_review_text4", reviewContentLayout);
        reviewText5 = (TextView) ResourceHelper.getInstance().findView(this, "tv_review_text5", reviewContentLayout);
        reviewStar = (TextView) ResourceHelper.getInstance().findView(this, "tv_review_star", reviewContentLayout);
        reviewNum = (TextView) ResourceHelper.getInstance().findView(this, "tv_review_num", reviewContentLayout);
        reviewMoreText = (TextView) ResourceHelper.getInstance().findView(this, "ux_game_reviewmore",
                reviewContentLayout);
        reviewMoreLine = ResourceHelper.getInstance().findView(this, "ux_game_review_moreline", reviewContentLayout);
        reviewRatingBar = (RatingBar) ResourceHelper.getInstance().findView(this, "review_rating_bar",
                reviewContentLayout);

        hotLayout = (LinearLayout) ResourceHelper.getInstance().inflateLayout(this, "ux_game_detail_lay_hot");
        scrollView = (ScrollView) ResourceHelper.getInstance().findView(this, "sv_content", hotLayout);
        scrollView.scrollTo(0, 0);
        hotGrid = (GridView) ResourceHelper.getInstance().findView(this, "gv_hot", hotLayout);

        reviewChange = (ImageView) ResourceHelper.getInstance().findView(this, "ux_game_review_change", hotLayout);

        forumButton = (Button) ResourceHelper.getInstance().findView(this, "btn_forum", detailLayout);
        shareButton = (Button) ResourceHelper.getInstance().findView(this, "btn_share", detailLayout);

        downloadBar = (UGProgressBar) ResourceHelper.getInstance().findView(this, "ux_game_mBar", detailLayout);
        scoreButton = (UGScoreTextButton) ResourceHelper.getInstance().findView(this, "ux_game_2_Score2",
                detailLayout);

        titleText.setFocusable(true);
        titleText.setFocusableInTouchMode(true);
        titleText.requestFocus();

        downloadBar.setShowLabel(true);
        downloadBar.setShowPercent(true);
        downloadBar.setShowSize(false);

        // Bound with appInfo as it stands now, which may be null or hold only the id;
        // bindDownloadState binds it again with the full data.
        ResourceHelper.getInstance().bindScore(scoreButton, appInfo);

        // These stay hidden until bindDownloadState shows them after data has arrived.
        iconView.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        imageGrid.setVisibility(View.GONE);
        imageScroll.setScrollbarFadingEnabled(false);
        giftLine.setVisibility(View.GONE);
    }

    // 供 com.ralrino.v30 中的辅助类访问的静态方法

    public static int getPageCount(UGDetailActivity activity) {
        return activity.pageCount;
    }

    public static int getLoadingFlag(UGDetailActivity activity) {
        return activity.loadingFlag;
    }

    public static Button getLoadMoreButton(UGDetailActivity activity) {
        // Null until bindUserReviews has built the footer; showLoadError and appendReviews use the
        // same field.
        return activity.loadMoreButton;
    }

    public static ProgressBar getLoadMoreProgress(UGDetailActivity activity) {
        return activity.loadMoreProgress;
    }

    public static int setMoveLineOffset(UGDetailActivity activity, int offset) {
        // Returns the new value, like an assignment expression; DetailPageChangeListener already
        // holds its own copy, so only the field changes.
        activity.moveLineOffset = offset;
        return offset;
    }

    // Last review row shown, as the scroll listener last saw it.
    private int lastVisible;

    public static void setLastVisible(UGDetailActivity activity, int position) {
        activity.lastVisible = position;
    }

    public static int getLastVisible(UGDetailActivity activity) {
        return activity.lastVisible;
    }

    public static ReviewAdapter getAdapter(UGDetailActivity activity) {
        return activity.reviewAdapter;
    }

    public static DetailImageAdapter setImageAdapter(UGDetailActivity activity, DetailImageAdapter adapter) {
        // Returns the adapter it stored, the same pattern as setTotalCount and setPageCount.
        activity.imageAdapter = adapter;
        return adapter;
    }

    public static AppInfo getAppInfo(UGDetailActivity activity) {
        return activity.appInfo;
    }

    public static void runShareApp(UGDetailActivity activity, Activity act, AppInfo app) {
        // Runs shareApp with this activity's state and a separate Activity used to start the
        // chooser.
        activity.shareApp(act, app);
    }

    public static void runHandleActionCode(UGDetailActivity activity, ADDetailResult page, int actionCode) {
        activity.handleActionCode(page, actionCode);
    }

    public static void runHandleResultCode(UGDetailActivity activity, ADDetailResult page, int resultCode,
            String action) {
        activity.handleResultCode(page, resultCode, action);
    }

    public static void runShowLoadError(UGDetailActivity activity, Object msg, String action) {
        activity.showLoadError(msg, action);
    }

    public static void runBindUserReviews(UGDetailActivity activity, List reviews) {
        activity.bindUserReviews(reviews);
    }

    public static void runBindRatingBars(UGDetailActivity activity, List reviews, AppInfo app) {
        activity.bindRatingBars(reviews, app);
    }

    public static void runAppendReviews(UGDetailActivity activity, List reviews, String count) {
        activity.appendReviews(reviews, count);
    }

    public static int setTotalCount(UGDetailActivity activity, int count) {
        // A value set here is what appendReviews and bindUserReviews compare loadedCount against,
        // until appendReviews reads a count while pageIndex is 1 or 2.
        activity.totalCount = count;
        return count;
    }

    public static Handler getUiHandler(UGDetailActivity activity) {
        return activity.uiHandler;
    }

    public static void runBindHotGrid(UGDetailActivity activity, List games) {
        activity.bindHotGrid(games);
    }

    public static int setPageCount(UGDetailActivity activity, int count) {
        activity.pageCount = count;
        return count;
    }

    public static ServerRequester getRequester(UGDetailActivity activity) {
        return activity.requester;
    }

    public static boolean isReviewMode(UGDetailActivity activity) {
        // True while the review page is the content view.
        return activity.reviewMode;
    }

    public static void runShowDetailPage(UGDetailActivity activity) {
        activity.showDetailPage();
    }

    public static void runExitPage(UGDetailActivity activity) {
        activity.exitPage();
    }

    public static int getTabIndex(UGDetailActivity activity) {
        // 0 until switchTab has set 3 or 4.
        return activity.tabIndex;
    }

    public static TextView getDetailTab(UGDetailActivity activity) {
        return activity.detailTab;
    }

    public static UGViewPager getDetailPager(UGDetailActivity activity) {
        return activity.detailPager;
    }

    public static List getPageViews(UGDetailActivity activity) {
        return activity.pageViews;
    }

    public static TextView getDetailText1(UGDetailActivity activity) {
        return activity.detailText1;
    }

    public static TextView getDetailText2(UGDetailActivity activity) {
        return activity.detailText2;
    }

    public static ToggleButton getExtendToggle(UGDetailActivity activity) {
        return activity.extendToggle;
    }

    public static LinearLayout getImageTextLayout(UGDetailActivity activity) {
        return activity.imageTextLayout;
    }

    public static GridView getImageGrid(UGDetailActivity activity) {
        return activity.imageGrid;
    }

    public static BitmapLoader getImageLoader(UGDetailActivity activity) {
        return activity.imageLoader;
    }

    public static DetailImageAdapter getImageAdapter(UGDetailActivity activity) {
        return activity.imageAdapter;
    }

    public static boolean isGridViewMode(UGDetailActivity activity) {
        return activity.gridViewMode;
    }

    public static boolean getHasReviews(UGDetailActivity activity) {
        return activity.hasReviews;
    }

    public static int getPageIndex(UGDetailActivity activity) {
        return activity.pageIndex;
    }

    public static String getReviewHint(UGDetailActivity activity) {
        return activity.reviewHint;
    }

    public static void runLoadMoreReviews(UGDetailActivity activity) {
        // loadMoreReviews is synchronized, so this call locks on the activity instance.
        activity.loadMoreReviews();
    }

    public static void runShowUserReviews(UGDetailActivity activity) {
        activity.showUserReviews();
    }

    // 返回递减前的页码
    public static int decrementPageIndex(UGDetailActivity activity) {
        // Example: a pageIndex of 3 returns 3 and leaves 2.
        return activity.pageIndex--;
    }

    public static LinearLayout getLoadMoreLayout(UGDetailActivity activity) {
        // Null until bindUserReviews has run with a non-empty list.
        return activity.loadMoreLayout;
    }

    public static ListView getUserReviewList(UGDetailActivity activity) {
        // Null until showUserReviews has run.
        return activity.userReviewList;
    }

}
