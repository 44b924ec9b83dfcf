/*
 * Activity base that turns a JSON array of ad entries into an auto-advancing image pager:
 * initSlide parses each entry into a KcAdConfigItem, builds one GifView per entry and hands that
 * list to a PagerAdapter. Images come from AsyncImageLoader, either from its direct return value
 * or later through its callback, with GIFs streamed in and other types set by URI. Between onStart
 * and onStop a background timer bumps currentItem every five seconds and posts to the handler,
 * which moves the pager, while swipes write the chosen page back to currentItem. A tap reads the
 * ad at currentItem and opens it according to its adtype.
 */
package com.quadalor.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ant.liao.GifView;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcAdConfigItem;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.normetix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("SimpleDateFormat")
public class SlideImageLayout extends KcBaseActivity {
    
    // 滚动图片
    private ViewPager viewPager;
    /**
     * Holds one view per parsed ad in adlist order, so pager position i shows adlist entry i; both
     * lists are rebuilt on each initSlide call.
     */
    private ArrayList<GifView> imageViews; // 滑动的图片集合
    /**
     * Written by the timer thread in ScrollTask and by the main thread in onPageSelected; the
     * click listener reads it to decide which ad to open.
     */
    private int currentItem = 0; // 当前图片的索引号
    /**
     * Created anew in each onStart and shut down in onStop.
     */
    private ScheduledExecutorService scheduledExecutorService; // 定时任务
    private ArrayList<KcAdConfigItem> adlist = null;

    // 切换图片任务
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        // Runs on the looper of the thread that built this field, the one constructing the
        // activity, so the pager is only moved there; setCurrentItem then fires onPageSelected,
        // which writes the same index back.
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        };
    };
    /**
     * Prefix of the per-slot preference key holding the image URL shown there last time, e.g. slot
     * 0 uses "AD_CONFIG_IMG_URL_" + ui_id + "_0".
     */
    private String AD_CONFIG_IMG_URL = "AD_CONFIG_IMG_URL";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content view is set, so the layout must be
        // attached after this super call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
    }
    
    /**
     * Requires a layout with image_slide_page, title and slid_title already set. ui_id keeps the
     * stored close day and per-slot image URLs of different screens apart. On a JSON error it
     * returns before the adapter is attached, leaving in adlist whatever items were parsed up to
     * that point.
     */
    protected void initSlide(String ad_conf_str, String ui_id, boolean isclose) {
    	viewPager = (ViewPager) findViewById(R.id.image_slide_page);
    	// Builds today's key as year-month-day with Time's zero-based month and no padding, so day
    	// 7 of the first month ends in "-0-7"; the stored close day only matches if it was saved
    	// in this same format.
    	Time time = new Time("GMT+8");
    	time.setToNow(); // 取得系统时间
    	String today = time.year + "-" + time.month + "-" + time.monthDay;
    	String closedday = KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_AD_CLOSE_TIME + "_" + ui_id);
		// When the slide was closed earlier today for this ui_id, the plain title is shown and the
		// slide title hidden; the pager is still filled below.
		if(closedday.equals(today)) {
			findViewById(R.id.title).setVisibility(View.VISIBLE);
			findViewById(R.id.slid_title).setVisibility(View.GONE);
		}
        JSONArray ad_conf_json;
        try {
            ad_conf_json = new JSONArray(ad_conf_str);
            int len = ad_conf_json.length();
            adlist = new ArrayList<KcAdConfigItem>(len);
            JSONObject jObj;
            KcAdConfigItem item;
            
            for (int i = 0; i < len; i++) {
                // optJSONObject yields null for an entry that is not an object, and the break then
                // drops that entry and every one after it.
                jObj = ad_conf_json.optJSONObject(i);
                if (jObj == null) {
                    break;
                }
                item = new KcAdConfigItem();
                // getInt and getString throw JSONException when a key is missing, which ends the
                // whole method through the catch below.
                item.setAdid(jObj.getInt("adid"));
                item.setAdpid(jObj.getString("adpid"));
                item.setName(jObj.getString("name"));
                item.setImg(jObj.getString("img"));
                item.setAdtype(jObj.getString("adtype"));
                item.setUrl(jObj.getString("url"));
                item.setSortid(jObj.getInt("sortid"));
                adlist.add(item);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        // 图片加载器
        AsyncImageLoader loader = new AsyncImageLoader();
        // 加载图片，加载完则返回一个ImageData对象
        ImageData imgData = null;
        // 异步任务获取图片
        imageViews = new ArrayList<GifView>(adlist.size());
        // Slot i uses adlist entry i, so pager order follows the JSON order.
        for (int i = 0; i < adlist.size(); i++) {
            final GifView imageView = new GifView(this);
            String imgurl = adlist.get(i).getImg();
            if (imgurl != null && !imgurl.equals("")) { // 远程图片地址不为空
            	// Reads the URL this slot showed last time, keyed by ui_id and slot index.
            	String oldImg = KcUserConfig.getDataString(mContext, AD_CONFIG_IMG_URL + "_" + ui_id + "_" + i);
            	// 判断之前的图片地址是否与这次获取的一样，若不一样就清除sdcard上的图片
            	if(!imgurl.equals(oldImg)) {
            		// Removes the cached file of the previous URL, located by its last path
            		// segment under ALBUM_PATH: an old URL ending in /x/b.png maps to ALBUM_PATH +
            		// "b.png". The new URL is then stored so the next call compares against it.
            		File file = new File(loader.ALBUM_PATH + oldImg.substring(oldImg.lastIndexOf("/") + 1));
                    if (file.exists()) {
                        file.delete();
                    }
                    KcUserConfig.setData(mContext, AD_CONFIG_IMG_URL + "_" + ui_id + "_" + i, imgurl);
            	}
                TagInfo tag = new TagInfo();
                tag.setUrl(imgurl);
                // The URL is the tag, and the async callback applies the image to this slot's
                // own view, whether or not it is attached to the pager.
                imageView.setTag(imgurl); // 给ImageView打上标记
                // 加载图片，加载完则返回一个ImageData对象
                imgData = loader.loadDrawableByTag(tag, new AsyncImageLoader.ImageCallBack() {

                    @Override
                    public void obtainImage(TagInfo ret_info) {
                        // 获取图片数据
                        GifView tag_view = imageView;
                        ImageData imgData = ret_info.getImgData();
                        // A null ImageData or a null URI leaves the view as it is.
                        if (tag_view != null && imgData != null) {
                            Uri uri = imgData.getUri();
                            if (uri != null) {
                                // 根据图片类型选择加载方式
                                if (imgData.getImgType() == 0) {
                                    // Type 0 is streamed as a GIF through the content resolver; if
                                    // opening fails the error is printed and the view stays blank.
                                    try {
                                        // gif图片
                                        tag_view.setGifImage(getContentResolver().openInputStream(uri));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Every other image type is handed to the view by URI.
                                    tag_view.setImageURI(uri);
                                }
                            }
                        }
                    }
                });
            }
            // 将图片设置到ImageView
            if (imgData != null) {
                // imgData holds the latest value loadDrawableByTag returned in this loop; when it
                // is non-null it is applied at once, by the same type rule as the callback,
                // without waiting for the callback.
                Uri uri = imgData.getUri(); // 得到URI
                if (uri != null) {
                    if (imgData.getImgType() == 0) {
                        try {
                            imageView.setGifImage(getContentResolver().openInputStream(uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        imageView.setImageURI(uri);
                    }
                }
            }
            // Each view gets its own listener, but the listener picks the ad by currentItem rather
            // than by the tapped view.
            imageView.setOnClickListener(new ImageOnClickListener());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
        }
        // 设置适配器
        viewPager.setAdapter(new MyAdapter());
        // Keeps currentItem in step with manual swipes.
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }
    
    /**
     * Variant without the close-day check and cached-file cleanup; items built here never get an
     * adpid, which the "in" click path passes on to KcUtil.showInView.
     */
    protected void initSlide(String ad_conf_str) {
        viewPager = (ViewPager) findViewById(R.id.image_slide_page);
        JSONArray ad_conf_json;
        try {
            ad_conf_json = new JSONArray(ad_conf_str);
            int len = ad_conf_json.length();
            adlist = new ArrayList<KcAdConfigItem>(len);
            JSONObject jObj;
            KcAdConfigItem item;
            
            for (int i = 0; i < len; i++) {
                jObj = (JSONObject) ad_conf_json.get(i);
                if (jObj == null) {
                    break;
                }
                item = new KcAdConfigItem();
                item.setAdid(jObj.getInt("adid"));
                item.setName(jObj.getString("name"));
                item.setImg(jObj.getString("img"));
                item.setAdtype(jObj.getString("adtype"));
                item.setUrl(jObj.getString("url"));
                item.setSortid(jObj.getInt("sortid"));
                adlist.add(item);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        // 图片加载器
        AsyncImageLoader loader = new AsyncImageLoader();
        // 加载图片，加载完则返回一个ImageData对象
        ImageData imgData = null;
        // 异步任务获取图片
        imageViews = new ArrayList<GifView>(adlist.size());
        for (int i = 0; i < adlist.size(); i++) {
            GifView imageView = new GifView(this);
            String imgurl = adlist.get(i).getImg();
            if (imgurl != null && !imgurl.equals("")) { // 远程图片地址不为空
                TagInfo tag = new TagInfo();
                tag.setUrl(imgurl);
                // The callback below uses this tag to find the view again.
                imageView.setTag(imgurl); // 给ImageView打上标记
                // 加载图片，加载完则返回一个ImageData对象
                imgData = loader.loadDrawableByTag(tag, new AsyncImageLoader.ImageCallBack() {

                    @Override
                    public void obtainImage(TagInfo ret_info) {
                        // 获取图片数据
                        GifView tag_view = (GifView) viewPager.findViewWithTag(ret_info.getUrl());
                        ImageData imgData = ret_info.getImgData();
                        if (tag_view != null && imgData != null) {
                            Uri uri = imgData.getUri();
                            if (uri != null) {
                                // 根据图片类型选择加载方式
                                if (imgData.getImgType() == 0) {
                                    try {
                                        // gif图片
                                        tag_view.setGifImage(getContentResolver().openInputStream(uri));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    tag_view.setImageURI(uri);
                                }
                            }
                        }
                    }
                });
            }
            // 将图片设置到ImageView
            if (imgData != null) {
                // Same immediate application as in the other overload, using the latest value
                // returned by loadDrawableByTag.
                Uri uri = imgData.getUri(); // 得到URI
                if (uri != null) {
                    if (imgData.getImgType() == 0) {
                        try {
                            imageView.setGifImage(getContentResolver().openInputStream(uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        imageView.setImageURI(uri);
                    }
                }
            }
            imageView.setOnClickListener(new ImageOnClickListener());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
        }
        // 设置适配器
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * Serves the prebuilt views in imageViews: instantiateItem adds the view at a position to the
     * pager and returns that view as the page key, and destroyItem removes it, so views are reused
     * rather than recreated.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
            
        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so restoreState has nothing to restore.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
            
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Page key and view are the same object, so an identity check is enough.
            return arg0 == arg1;
        }

        @Override
        public void finishUpdate(View arg0) {
            
        }

    }
    
    @Override
    protected void onStart() {
        // A shut-down executor cannot be reused, so each onStart makes a fresh one; the first step
        // comes one second after start, then one every five seconds.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5, TimeUnit.SECONDS);
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        // shutdown stops further runs without interrupting one already running; it relies on
        // onStart having created the executor.
        scheduledExecutorService.shutdown();
        super.onStop();
    }
    
    // 切换当前显示的图片
    private class ScrollTask implements Runnable {
        
        @Override
        public void run() {
            // Advances with wrap-around, so with 3 views index 2 becomes 0. Needs initSlide to
            // have built at least one view first, since a size of 0 would divide by zero. The
            // pager itself is only moved through the handler.
            synchronized (viewPager) {
                currentItem = (currentItem + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }
        
    }
    
    // 点击图片事件监听
    private class ImageOnClickListener implements View.OnClickListener {
        
        @Override
        public void onClick(View v) {
            // adlist stays null until initSlide has parsed the JSON array.
            if(adlist != null) {
                KcAdConfigItem item = adlist.get(currentItem);
                // A "wap" ad opens KcHtmlActivity with the ad's url and its name as title, an "in"
                // ad goes to KcUtil.showInView with url, adid and adpid, and any other adtype is
                // ignored.
                if(item.getAdtype().equals("wap")) {
                    // 自己的wap页面地址
                	Intent intent = new Intent();  
                    intent.putExtra("url",item.getUrl());  
                    intent.putExtra("title",item.getName());
                    intent.setClass(mContext,KcHtmlActivity.class);  
                    startActivity(intent); 
                } else if (item.getAdtype().equals("in")) {
                    
                	// 广告进入详情页
                    String url = item.getUrl();
                   
                    KcUtil.showInView(url,mContext,item.getAdid(),item.getAdpid());
            	}
            }
        }
    }
    
    // 当图片滑动的时候处理事件
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        
        @Override
        public void onPageScrollStateChanged(int arg0) {
            
        }
        
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            
        }
        
        @Override
        public void onPageSelected(int position) {
            // Records manual swipes so the next timer step continues from the page the user chose.
            currentItem = position;
        }
    }
    
}
