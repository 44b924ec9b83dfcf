/*
 * Runs a four-tab main screen with a search bar that rotates hint words, a sliding side menu, and
 * a lower panel of shortcuts to downloads, gifts, messages and feedback. onCreate registers a
 * broadcast receiver for three actions, builds the tabs, looks up the views and creates the shared
 * static maps in AppState; any exception there finishes the activity. Opening the side menu starts
 * a message query and the polling loop, and closing it stops the loop. onData turns a
 * PersonalInfoResult into the new-item indicators. Static methods that take the activity as an
 * argument expose its private fields, and its tab, menu and download-count actions, to other
 * classes.
 */
package com.ralrino.activity.tab;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralrino.activity.UGDownManagActivity;
import com.ralrino.activity.UGFeedbackActivity;
import com.ralrino.activity.UGPersonalGiftActivity;
import com.ralrino.activity.UGPersonalMsgActivity;
import com.ralrino.activity.UGSearchActivity;
import com.ralrino.activity.UGWapActivity;
import com.ralrino.activity.base.UGBaseTabActivity;
import com.ralrino.common.broadcaset.UGReplacementBroadcast;
import com.ralrino.ui.UnreadBadge;
import com.ralrino.ui.MainTabLoadThread;
import com.ralrino.ui.MainTabReceiver;
import com.ralrino.ui.TouchDismissListener;
import com.ralrino.ui.SearchHintHandler;
import com.ralrino.ui.HintRepeatTask;
import com.ralrino.ui.EmptyOnlineCallback;
import com.ralrino.ui.PollingLoop;
import com.ralrino.ui.SdkConfig;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.AppState;
import com.ralrino.ui.ResultCodes;
import com.ralrino.ui.ReportManager;
import com.ralrino.ui.PersonalInfoResult;
import com.ralrino.ui.DataCallback;
import com.ralrino.ui.AppDataStore;
import com.ralrino.ui.AppManager;
import com.ralrino.ui.CacheFileName;
import com.ralrino.ui.UserPrefs;
import com.ralrino.ui.ImageLoaderManager;
import com.ralrino.ui.SlidingListener;
import com.ralrino.view.UGSlidingMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主框架
 */
public class UGMainActivity extends UGBaseTabActivity implements View.OnClickListener, TabHost.OnTabChangeListener, DataCallback,SlidingListener
{   
	/**
	 * Holds the four tabs added in setupTabs; their index positions 0 to 3 follow the order of the
	 * addTab calls, and selectTab depends on that order.
	 */
	private TabHost tabHost;
    private FrameLayout headMenuLayout;//头部菜单
    private ImageView headNewImage;
    private TextView searchContentView, dateView, downloadCenterText, giftCenterText, msgCenterText, downloadAlertText, feedbackMsgText;//搜索,日期,下载管理,礼包,消息, 下载提醒
    private FrameLayout searchSubmitLayout;//搜索提交
    private LinearLayout tabContentLayout,topLayout;
    private ImageView loadingImage;
    private RelativeLayout downloadCenterLayout,giftCenterLayout,msgCenterLayout,placeholderLayout,downloadAlertLayout,feedbackMsgLayout;
    private UGSlidingMenu slidingMenu;
    /**
     * Created in onCreate once msgCenterText exists, and recreated by refreshBadge if it is still
     * null.
     */
    protected UnreadBadge unreadBadge;
    /**
     * 首页图片
     */
    private Bitmap indexBitmap;   
    /**
     * Rebuilt by setHomeWords, which always clears it first, so words from an earlier source never
     * mix with a new one.
     */
    private List<String> homeWords= new ArrayList<String>();;		
    /**
     * Started in toggleSlidingMenu when the menu opens and stopped there when it closes.
     */
    private  PollingLoop pollingLoop=new PollingLoop(this);
    /**
     * Registered in onCreate for three ResultCodes actions and unregistered in onDestroy.
     */
    BroadcastReceiver receiver=new MainTabReceiver(this);
    /**
     * Fallback hints that setHomeWords uses only when no list is passed and no words are saved
     * under "homewords".
     */
    private String[] defaultWords = {"美女","赚话费","休闲","跑酷","网游","斗地主","麻将","炸金花","找你妹","爱消除","冒险"};
     /** 热搜词 **/
    private Handler hintHandler = new SearchHintHandler(this);
    
    /** 搜索热词轮播任务 **/
    private Runnable hintRepeatTask=new HintRepeatTask(this);

    /**
     * Writes the private field and returns the same bitmap, so a caller can store and use it in
     * one expression.
     */
    public static Bitmap setIndexBitmap(UGMainActivity activity, Bitmap bitmap)
    {
        activity.indexBitmap = bitmap;
        return bitmap;
    }

    public static ImageView getLoadingImage(UGMainActivity activity)
    {
        return activity.loadingImage;
    }

    /**
     * 显示下载管理的数量,为0时不显示
     */
    private void updateDownloadCount(int count)
    {
        // A count of zero shows an empty string instead of "0", which hides the number; any other
        // value, negative included, is shown as it is.
        if(count == 0)
        {
            downloadCenterText.setText("");
        }
        else
        {
            downloadCenterText.setText(String.valueOf(count));
        }
    }

    public static void setDownloadCount(UGMainActivity activity, int count)
    {
        activity.updateDownloadCount(count);
    }

    /**
     * index must not be null, because selectTab calls equals on it.
     */
    public static void openTab(UGMainActivity activity, String index)
    {
        activity.selectTab(index);
    }

    public static void toggleMenu(UGMainActivity activity, boolean open)
    {
        activity.toggleSlidingMenu(open);
    }

    public static Bitmap getIndexBitmap(UGMainActivity activity)
    {
        return activity.indexBitmap;
    }

    /**
     * Returns the live field rather than a copy, so a caller's changes affect the hints the
     * activity shows.
     */
    public static List getHomeWords(UGMainActivity activity)
    {
        return activity.homeWords;
    }

    public static TextView getSearchContentView(UGMainActivity activity)
    {
        return activity.searchContentView;
    }

    public static Handler getHintHandler(UGMainActivity activity)
    {
        return activity.hintHandler;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The screen is fixed to portrait; the side menu width in initViews is computed once from
        // the display width, and this lock keeps that value valid.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window resizes when the soft keyboard appears instead of being covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every setup step sits in one try block, so an exception skips all later steps and fields
        // such as unreadBadge or slidingMenu may stay null before finish runs.
        try
        {
            // Stores the application context in a static field before AppManager is initialised
            // with the application context.
            SdkConfig.appContext = getApplication();
            AppManager.getInstance().init(getApplicationContext(), true);
            
        	// The receiver is registered here because onDestroy unregisters it; if an earlier line
        	// throws, registration never happens and onDestroy's catch absorbs the unregister
        	// failure.
        	IntentFilter filter=new IntentFilter();
        	
        	filter.addAction(ResultCodes.getInstance().MAIN_ACTION_PATH);
        	filter.addAction(ResultCodes.getInstance().MAIN_ACTION_PATH_TAB);
        	filter.addAction(ResultCodes.getInstance().MAIN_ACTION_PATH_WAP);
        	
        	registerReceiver(receiver, filter);
        	
        	// Sends the ALARM_REPLACEMENT broadcast with the ID extra once for each creation of
        	// this activity.
        	sendBroadcast(new Intent(UGReplacementBroadcast.ALARM_REPLACEMENT).putExtra("id", UGReplacementBroadcast.ID));
        	
            // The tabs are built before initViews, and selectTab and the static forwarding methods
            // need both tabHost and the views to be set.
            setupTabs();
            
            initViews();
            
            ensureMaps();
            
            // Built after initViews because it needs msgCenterText.
            unreadBadge = new UnreadBadge(this, msgCenterText);
            
            
        }
        catch(Exception e)
        {
            this.finish();
            e.printStackTrace();
        }
        
    }

    /**
     * Inflates the indicator layout by resource name, then sets the icon, title and divider for
     * the given tag; an unknown tag returns the layout unchanged. Only the forum tab hides its
     * right-hand line, and it is the last tab added in setupTabs.
     */
    private View createTabIndicator(String tag)
    {
        View tabIndicator = ResourceHelper.getInstance().inflateLayout(this, "ux_game_main_tab_indicator");

        ImageView iconView = (ImageView)ResourceHelper.getInstance().findView(this, "imv_icon", tabIndicator);
        TextView titleView = (TextView)ResourceHelper.getInstance().findView(this, "tv_title", tabIndicator);
        View lineView = ResourceHelper.getInstance().findView(this, "right_line", tabIndicator);

        if("ug_tab_online".equals(tag))
        {
            iconView.setImageResource(ResourceHelper.getInstance().getDrawableId(this, "ux_game_tab_daren_selector"));
            titleView.setText("网游");
            lineView.setVisibility(View.VISIBLE);
            
        }
        else if("ug_tab_portal".equals(tag))
        {
            iconView.setImageResource(ResourceHelper.getInstance().getDrawableId(this, "ux_game_tab_recom_selector"));
            titleView.setText("首页");
            lineView.setVisibility(View.VISIBLE);
        }
        else if("ug_tab_toplist".equals(tag))
        {
            iconView.setImageResource(ResourceHelper.getInstance().getDrawableId(this, "ux_game_tab_ranking_selector"));
            titleView.setText("榜单");
            lineView.setVisibility(View.VISIBLE);
        }
        else if("ug_tab_forum".equals(tag))
        {
            iconView.setImageResource(ResourceHelper.getInstance().getDrawableId(this, "ux_game_tab_forum_selector"));
            titleView.setText("论坛");
            lineView.setVisibility(View.GONE);
        }

        return tabIndicator;
    }

    /**
     * Runs from onResume; creating the badge here covers the case where onCreate's try block
     * stopped before it was made.
     */
    private void refreshBadge()
    {
        if(unreadBadge == null)
        {
            unreadBadge = new UnreadBadge(this, msgCenterText);
        }
        unreadBadge.updateBadge();
    }

    /**
     * With open false it only closes a menu that is open. With open true it toggles: an open menu
     * is closed, and a closed one is opened. Scrolling is enabled around each open or close call
     * and left disabled after a close, so a closed menu can't be dragged open; after an open it
     * stays enabled. Example: two calls with true on a closed menu first query messages, open the
     * menu and start polling, then close it and stop polling.
     */
    private void toggleSlidingMenu(boolean open)
    {
        if(!open)
        {
            if(slidingMenu.isOpened())
            {
                slidingMenu.setScrollEnabled(true);
                slidingMenu.close();
                slidingMenu.setScrollEnabled(false);
                pollingLoop.stop();
            }
        }
        else
        {
            if(slidingMenu.isOpened())
            {
                slidingMenu.setScrollEnabled(true);
                slidingMenu.close();
                slidingMenu.setScrollEnabled(false);
                pollingLoop.stop();
            }
            else
            {
                // The new-item dot is hidden while the menu opens; onData shows it again only when
                // it gets a non-empty item list.
                queryMessages();
                slidingMenu.setScrollEnabled(true);
                slidingMenu.open();
                slidingMenu.setScrollEnabled(true);
                headNewImage.setVisibility(View.GONE);
                pollingLoop.start3();
            }
        }
    }

    /**
     * Adds tabs in the order portal (0), toplist (1), online (2) and forum (3). The forum content
     * is a UGWapActivity with HIDE_TITLE set, while onTabChanged also launches a separate
     * UGWapActivity for the same link with TO_HOME_TAB.
     */
    private void setupTabs()
    {
        tabHost = obtainTabHost();
        tabHost.addTab(tabHost.newTabSpec("ug_tab_portal").setIndicator(createTabIndicator("ug_tab_portal")).setContent(new Intent(this, UGPortalActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("ug_tab_toplist").setIndicator(createTabIndicator("ug_tab_toplist")).setContent(new Intent(this, UGTopListActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("ug_tab_online").setIndicator(createTabIndicator("ug_tab_online")).setContent(new Intent(this, UGOnlineActivity.class)));
        Intent intent=new Intent(this,UGWapActivity.class);
        intent.putExtra(ResultCodes.getInstance().WAP_DATA, ResultCodes.getInstance().WAP_LINK);
        intent.putExtra(ResultCodes.getInstance().WAP_TITLE, "论坛");
        intent.putExtra(ResultCodes.getInstance().HIDE_TITLE, true);
        tabHost.addTab(tabHost.newTabSpec("ug_tab_forum").setIndicator(createTabIndicator("ug_tab_forum")).setContent(intent));
        tabHost.setOnTabChangedListener(this);
    }

    /**
     * Maps a jump code to a top tab index and a sub-page index. It starts from tab 0 and sub-page
     * 1, so "113" and "112" keep both. Codes 116, 117 and 118 open tab 1 with sub-pages 1, 0 and
     * 2. Codes 114 and 115 stay on tab 0 with sub-pages 0 and 2. Code 111 opens tab 2. Any unknown
     * code falls back to tab 0, sub-page 0.
     */
    private void selectTab(String index)
    {
        int subTab = 1;
        int tab = 0;
        
        if(index.equals("117"))
        {
        	tab=1;
        	subTab=0;
        }
        else if(index.equals("116"))
        {
        	tab=1;
        }
        else if(index.equals("118"))
        {
        	tab=1;
        	subTab=2;
        }
        else if(index.equals("114"))
        {
        	subTab=0;
        }
        else if(index.equals("113"))
        {
        	// 首个标签页, 默认子页
        }
        else if(index.equals("115"))
        {
        	subTab=2;
        }
        else if(index.equals("112"))
        {
        	// 首个标签页, 默认子页
        }
        else if(index.equals("111"))
        {
        	subTab=0;
        	tab=2;
        }
        else
        {
        	subTab=0;
        }
        
        // The tab is switched first so that getCurrentActivity returns that tab's activity. Only
        // the portal and toplist activities receive the sub-page, so code 111, which lands on tab
        // 2, skips that step. Example: "118" sets tab 1, whose UGTopListActivity gets
        // selectTab(2).
        tabHost.setCurrentTab(tab);
        
        Activity activity = getCurrentActivity();
        if(activity instanceof UGTopListActivity)
        {
            ((UGTopListActivity) activity).selectTab(subTab);
        }
        else if(activity instanceof UGPortalActivity)
        {
            ((UGPortalActivity) activity).selectTab(subTab);
        }
    }

    /**
     * Finds every view by resource name under the decor view, wires the click listeners, sizes the
     * content and menu, and fills the date, loading image, search hints and download-alert icon.
     */
    private void initViews()
    {
        headMenuLayout = (FrameLayout)ResourceHelper.getInstance().findView(this, "lay_head_menu",getWindow().getDecorView());
        headNewImage = (ImageView)ResourceHelper.getInstance().findView(this, "imv_head_new",getWindow().getDecorView());
        searchContentView = (TextView)ResourceHelper.getInstance().findView(this, "tv_head_search_content",getWindow().getDecorView());
        searchSubmitLayout = (FrameLayout)ResourceHelper.getInstance().findView(this, "lay_head_search_submit",getWindow().getDecorView());
        slidingMenu = (UGSlidingMenu)ResourceHelper.getInstance().findView(this, "ux_game_main_slider_menu",getWindow().getDecorView());
        loadingImage = (ImageView)ResourceHelper.getInstance().findView(this, "ux_game_lodingimg",getWindow().getDecorView());
        topLayout = (LinearLayout)ResourceHelper.getInstance().findView(this, "ux_game_main_top",getWindow().getDecorView());
        
    	tabContentLayout=(LinearLayout)ResourceHelper.getInstance().findView(this, "ux_game_main_tab_content_lay_below",getWindow().getDecorView());
        dateView=(TextView) ResourceHelper.getInstance().findView(this, "below_tv_date",getWindow().getDecorView());
        downloadCenterLayout=(RelativeLayout)ResourceHelper.getInstance().findView(this, "below_lay_download_center",getWindow().getDecorView());
        giftCenterLayout=(RelativeLayout)ResourceHelper.getInstance().findView(this, "below_lay_gift_center",getWindow().getDecorView());
        msgCenterLayout=(RelativeLayout)ResourceHelper.getInstance().findView(this, "below_lay_msg_center",getWindow().getDecorView());
        downloadAlertLayout=(RelativeLayout)ResourceHelper.getInstance().findView(this, "below_lay_download_alert",getWindow().getDecorView());
        feedbackMsgLayout=(RelativeLayout)ResourceHelper.getInstance().findView(this, "below_lay_feedback_msg",getWindow().getDecorView());
        dateView = (TextView)ResourceHelper.getInstance().findView(this, "below_tv_date", getWindow().getDecorView());
        downloadCenterText = (TextView)ResourceHelper.getInstance().findView(this, "below_tv_download_center", getWindow().getDecorView());
        giftCenterText = (TextView)ResourceHelper.getInstance().findView(this, "below_tv_gift_center", getWindow().getDecorView());
        msgCenterText = (TextView)ResourceHelper.getInstance().findView(this, "below_tv_msg_center", getWindow().getDecorView());
        downloadAlertText = (TextView)ResourceHelper.getInstance().findView(this, "below_tv_download_alert", getWindow().getDecorView());
        feedbackMsgText = (TextView)ResourceHelper.getInstance().findView(this, "below_tv_feedback_msg", getWindow().getDecorView());
        
        // The dot stays hidden until onData reports new items.
        headNewImage.setVisibility(View.GONE);
        
        // All clickable views share onClick, which tells them apart by view id.
        headMenuLayout.setOnClickListener(this);
        searchContentView.setOnClickListener(this);
        searchSubmitLayout.setOnClickListener(this);
        downloadCenterLayout.setOnClickListener(this);
        giftCenterLayout.setOnClickListener(this);
        msgCenterLayout.setOnClickListener(this);
        downloadAlertLayout.setOnClickListener(this);
        feedbackMsgLayout.setOnClickListener(this);
        // Content width is the display width minus dipToPx of 45; for example, a 720 px display
        // with dipToPx returning 90 gives 630 px.
        int width = getWindowManager().getDefaultDisplay().getWidth() - ResourceHelper.getInstance().dipToPx(this,45.0F);
        tabContentLayout.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.FILL_PARENT));
        // The menu uses the same width as the content layout.
        slidingMenu.setMenuWidth(width);
        slidingMenu.setSlidingListener(this);
        // Starts non-scrollable; toggleSlidingMenu enables scrolling only while the menu is open.
        slidingMenu.setScrollEnabled(false);
        
        
        dateView.setText(UserPrefs.currentDateString());
        loadLoadingImage();
        // Passing null makes setHomeWords load the saved or default words and send the first hint
        // message.
        setHomeWords(null);
        updateDownloadAlertIcon();
    }
     

    /**
     * A null or empty word opens the search screen without the SEARCH_DATA extra.
     */
    private void startSearch(String wordValue)
    {
        Intent intent = new Intent(this, UGSearchActivity.class);
        if(!TextUtils.isEmpty(wordValue))
        {
            intent.putExtra(ResultCodes.getInstance().SEARCH_DATA, wordValue);
        }
        startActivity(intent);
    }

    /**
     * Creates only the AppState maps that are still null, so entries already held survive when
     * this activity is created again.
     */
    private void ensureMaps()
    {
        if(AppState.keyMap == null)
        {
            AppState.keyMap = new HashMap<>();
        }
        if(AppState.nameMap == null)
        {
            AppState.nameMap = new HashMap<>();
        }
        if(AppState.urlMap == null)
        {
            AppState.urlMap = new HashMap<>();
        }
        if(AppState.iconMap == null)
        {
            AppState.iconMap = new HashMap<>();
        }
        if(AppState.statusMap == null)
        {
            AppState.statusMap = new HashMap<>();
        }
        if(AppState.appMap == null)
        {
            AppState.appMap = new HashMap<>();
        }

    }

    /**
     * The icon reflects the saved flag: true shows "ux_game_noselect_icon" and false shows
     * "ux_game_select_icon"; onClick flips the flag and the icon together.
     */
    private void updateDownloadAlertIcon()
    {
        if(UserPrefs.isExitDownFlag(this))
        {
            downloadAlertText.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(this, "ux_game_noselect_icon"));
        }
        else
        {
            downloadAlertText.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(this, "ux_game_select_icon"));
        }
    }

    /**
     * Uses the cached index image if it decodes to a bitmap, and falls back to the bundled
     * "ux_game_loading" drawable otherwise.
     */
    private void loadLoadingImage()
    {
        Bitmap image = ResourceHelper.getInstance().decodeBitmap(new File(ResourceHelper.getInstance().getCacheDirectory(), CacheFileName.toFileName("imageindex.jpg")));
        if(image != null)
        {
            loadingImage.setImageDrawable(new BitmapDrawable(image));
        }
        else
        {
            loadingImage.setImageDrawable(getResources().getDrawable(ResourceHelper.getInstance().getDrawableId(this, "ux_game_loading")));
        }
    }

    private void queryMessages()
    {
        // Passes this activity as the second argument; onData is the DataCallback method that
        // handles PersonalInfoResult data.
        ReportManager.getInstance().queryAsync(new EmptyOnlineCallback(this), this, 7, null, null);
    }

    @Override
    public void onData(Object data)
    {
        try
        {
            // A failed cast or any other exception lands in the catch block, which hides both
            // indicators just like an empty result.
            PersonalInfoResult result = (PersonalInfoResult)data;
            String tag = result.getTag();
            List datas = result.getItems();

            if(!TextUtils.isEmpty(tag))
            {
            	
                // A non-empty tag is saved under "personalmsg"; an empty or null tag leaves the
                // saved value as it was.
                SharedPreferences.Editor editor = getSharedPreferences("personalmsg", Context.MODE_APPEND).edit();
                editor.putString("personalmsg", tag).commit();
            }

            if(datas != null && datas.size() > 0)
            {
                // Items are stored before the indicators change; giftCenterText acts as the
                // new-item mark in the lower panel and is hidden again when the message center is
                // clicked.
                AppDataStore.getInstance(this).insertPersonalInfoList(datas);
                if(headNewImage != null)
                {
                    headNewImage.setVisibility(View.VISIBLE);
                }
                if(giftCenterText != null)
                {
                    giftCenterText.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                if(headNewImage != null)
                {
                    headNewImage.setVisibility(View.GONE);
                }
                if(giftCenterText != null)
                {
                    giftCenterText.setVisibility(View.GONE);
                }
            }
        }
        catch(Exception e)
        {
            if(headNewImage != null)
            {
                headNewImage.setVisibility(View.GONE);
            }
            if(giftCenterText != null)
            {
                giftCenterText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 加载新的tab
     * 
     * @param tag
     */
    protected void loadTab(String tag)
    {
        // Each call starts a new thread, even when a load for the same tag is still running.
        new MainTabLoadThread(this, tag).start();
    }

    /**
     * Picks the word source in order: a non-empty list passed in, then the saved "homewords"
     * string, then defaultWords. It then sends one what=1 message with arg1 0 to hintHandler.
     */
    public void setHomeWords(List data)
    {
    	// Drops any what=1 message still queued before the list is cleared and rebuilt.
    	hintHandler.removeMessages(1);
        homeWords.clear();
        
        if(data != null && data.size() > 0)
        {
        		homeWords.addAll(data);
        }
        else
        {
            SharedPreferences sp = getSharedPreferences("homewords", Context.MODE_APPEND);
            
            String words = sp.getString("homewords", "");
            if(words != null && !words.equals(""))
            {
            	// Example: "休闲§跑酷" gives two words. A trailing separator adds nothing because
            	// String.split drops trailing empty strings, but "a§§b" keeps an empty word in the
            	// middle.
            	String[] wordLst = words.split("§");
            
            	for(int i=0;i<wordLst.length;i++)
            	{
                
            		homeWords.add(wordLst[i]);
               
            	}
            }
            else
            {
            	 for(int i=0;i<defaultWords.length;i++)
                 {
                	 homeWords.add(defaultWords[i]);
                    
                 }
            		
            }
        }
        
        // Sent after the list is rebuilt, so the handler sees the new words.
        Message msg = hintHandler.obtainMessage();
        msg.what=1;
        msg.arg1=0;
        hintHandler.sendMessage(msg);
    	
    }

    @Override
    public void onSlidingChanged(boolean opened)
    {
        if(opened)
        {
            // While the menu is open, topLayout is shown with a TouchDismissListener; it is hidden
            // again when the menu closes.
            topLayout.setOnTouchListener(new TouchDismissListener(this));
            topLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            topLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSlidingTouch(MotionEvent event)
    {
        return false;
    }

    @Override
    public void onClick(View v)
    {
        // Opens or closes the menu; toggleSlidingMenu with true toggles it.
        if(v.getId() == headMenuLayout.getId())
        {
            toggleSlidingMenu(true);
        	
        }
        else if(v.getId() == searchContentView.getId())
        {
            startSearch(null);
            
        }
        else if(v.getId() == searchSubmitLayout.getId())
        {
            // Pulls the word out of a hint such as "大家都在搜“跑酷”". The first split gives ["", "跑酷”"],
            // which has length 2, and the second split gives "跑酷". Text without the prefix splits
            // into one part and is searched as it stands.
            String wordValue = searchContentView.getText().toString();
            if(!TextUtils.isEmpty(wordValue))
            {
                String[] values1 = wordValue.split("大家都在搜“");
                if(values1.length == 2)
                {
                    String[] values2 = values1[1].split("”");
                    if(values2.length > 0)
                    {
                        wordValue = values2[0];
                    }
                }
            }
            startSearch(wordValue);
        }
        
        else if(v.getId() == downloadAlertLayout.getId())
        {
            // Flips the saved flag and swaps the icon so that it matches updateDownloadAlertIcon's
            // mapping for the new value.
            if(UserPrefs.isExitDownFlag(this))
            {
                downloadAlertText.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(this, "ux_game_select_icon"));
                UserPrefs.saveExitDownFlag(this, false);
            }
            else
            {
                downloadAlertText.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(this, "ux_game_noselect_icon"));
                UserPrefs.saveExitDownFlag(this, true);
            }
        }
        else if(v.getId() == downloadCenterLayout.getId())
        {
            startActivity(new Intent(this, UGDownManagActivity.class));
        }
        else if(v.getId() == feedbackMsgLayout.getId())
        {
            startActivity(new Intent(this, UGFeedbackActivity.class));
        }
        else if(v.getId() == giftCenterLayout.getId())
        {
            startActivity(new Intent(this, UGPersonalGiftActivity.class));
        }
        else if(v.getId() == msgCenterLayout.getId())
        {
        	
            startActivity(new Intent(this, UGPersonalMsgActivity.class));
            // Clears the new-item mark that onData set when the user opens the message center.
            giftCenterText.setVisibility(View.GONE);
        }

        else if(v.getId() == placeholderLayout.getId())
        {
        	
        }
        
                
    }
   

    /**
     * The cleanup sits inside try, so a failure there, for example a receiver that was never
     * registered, still lets UserPrefs.exiting be reset.
     */
    @Override
    protected void onDestroy()
    {
        // The base class cleanup runs before this class releases its caches, receiver and handler
        // messages.
        super.onDestroy();
        try
        {
            ImageLoaderManager.clearCache(getApplicationContext());
            ResourceHelper.getInstance().release();
            System.gc();
            
            unregisterReceiver(receiver);
            
            // Removes the pending hint message so the handler doesn't act on this activity after
            // it is destroyed.
            hintHandler.removeMessages(1);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        UserPrefs.exiting = false;
         
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is always consumed: it closes an open menu, and otherwise exits the app through
        // ResourceHelper.
        boolean result = true;
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(slidingMenu.isOpened())
            {
                toggleSlidingMenu(false);
            }
            else
            {
                ResourceHelper.getInstance().exitApp(this);
            }
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The menu key toggles the side menu, and returning false keeps Android from showing an
        // options menu.
        toggleSlidingMenu(true);
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        refreshBadge();
    }

    @Override
    public void onTabChanged(String tabId)
    {
        // The codes are ones selectTab understands: "111" maps to tab 2 and "112" maps to tab 0
        // with sub-page 1.
        if("ug_tab_online".equals(tabId))
        {
            loadTab("111");
        }
        else if("ug_tab_forum".equals(tabId))
        {

            // Opens the forum link in its own UGWapActivity with TO_HOME_TAB set, then loads code
            // 112.
            Intent intent=new Intent(this,UGWapActivity.class);
            intent.putExtra(ResultCodes.getInstance().WAP_DATA, ResultCodes.getInstance().WAP_LINK);
            intent.putExtra(ResultCodes.getInstance().WAP_TITLE, "论坛");
            intent.putExtra(ResultCodes.getInstance().TO_HOME_TAB, true);
            startActivity(intent);
            loadTab("112");
        }
    }
}
