/*
 * Builds a settings screen whose three option rows are shown or hidden by flags in the bundled
 * config.properties asset, above a three-page image carousel that advances on its own. onCreate
 * reads the flags before init wires the rows, and only then does initimage build the pager.
 * onStart creates a single-thread scheduler whose ScrollTask advances the shared currentItem and
 * posts to the handler, which moves the ViewPager. When the user swipes, MyPageChangeListener
 * writes currentItem back and moves the highlighted dot. onStop shuts the scheduler down, and each
 * onStart makes a new one.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.normetix.R;

import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class KcHelpActivity extends KcBaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private ArrayList<ImageView> aboutImageView;
	private ArrayList<View> dots;

	private LinearLayout mSetCallDisplayLayout;
	private LinearLayout mSetDialSettingLayout;

	private ImageView mSetKeypadToneIv;
	private boolean keypadToneSwitch = false;

	private ScheduledExecutorService scheduledExecutorService;
	private int[] aboutImageResId;

	/**
	 * Shared by ScrollTask, which advances it, and MyPageChangeListener, which sets it on a swipe,
	 * so auto-scrolling continues from the page the user left.
	 */
	private int currentItem = 0; // 当前图片的索引号

	/**
	 * If the asset cannot be read these stay empty, and since equals("yes") then fails, all three
	 * option views are hidden in that case.
	 */
	private String dial_set = "";		//配置文件中的值
	private String call_disp = "";
	private String keypad_tone = "";


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_helper);

		try {
			Properties properties = new Properties();
			properties.load(getAssets().open("config.properties"));
			// A key absent from the file defaults to "yes", so only an explicit other value hides
			// its row.
			dial_set = properties.getProperty("dial", "yes");
			call_disp = properties.getProperty("call_disp", "yes");
			keypad_tone = properties.getProperty("keypad_tone", "yes");
			properties.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}


		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(getResources().getString(
				R.string.setting_top_title));

		// init must run after the properties are loaded, because it reads the three flags to
		// decide visibility.
		init();

		initimage();

		KcApplication.getInstance().addActivity(this);

	}

	private void initimage() {

		// The page count comes from this array: getCount returns its length and ScrollTask wraps
		// by the size of the ImageView list built from it, both 3 here.
		this.aboutImageResId = new int[]{
				R.drawable.sliding_first,
				R.drawable.sliding_second,
				R.drawable.sliding_third};

		aboutImageView = new ArrayList<ImageView>();
		for (int i = 0, len = aboutImageResId.length; i < len; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundDrawable(getResources().getDrawable(
					aboutImageResId[i]));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			aboutImageView.add(imageView);
		}

		// One dot per page, in page order; onPageSelected indexes this list by pager position, so
		// it needs at least as many entries as aboutImageResId.
		dots = new ArrayList<View>();
		dots.add(findViewById(R.id.v_dot0));
		dots.add(findViewById(R.id.v_dot1));
		dots.add(findViewById(R.id.v_dot2));

		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

	}

	/**
	 * 初始化所有的组件内容
	 */
	private void init(){
		/**
		 * 来电显示
		 */
		mSetCallDisplayLayout=(LinearLayout)findViewById(R.id.set_call_disp_id);
		if (call_disp.equals("yes")){
			mSetCallDisplayLayout.setVisibility(View.VISIBLE);
		}else {
			mSetCallDisplayLayout.setVisibility(View.GONE);
		}
		mSetCallDisplayLayout.setOnClickListener(this);
		/**
		 *设置拨号
		 */
		mSetDialSettingLayout = (LinearLayout)findViewById(R.id.set_dial_setting);
		if (dial_set.equals("yes")){
			mSetDialSettingLayout.setVisibility(View.VISIBLE);
		}else {
			mSetDialSettingLayout.setVisibility(View.GONE);
		}
		mSetDialSettingLayout.setOnClickListener(this);

		/**
		 * 按键音
		 */
		mSetKeypadToneIv=(ImageView)findViewById(R.id.set_keypad_tone_id);
		if (keypad_tone.equals("yes")) {
			mSetKeypadToneIv.setVisibility(View.VISIBLE);
		}else {
			mSetKeypadToneIv.setVisibility(View.GONE);
		}
		// The stored preference, default false, decides the initial checkbox image; the config
		// flag only decides whether the toggle is visible.
		keypadToneSwitch=KcUserConfig.getDataBoolean( mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false );
		mSetKeypadToneIv.setImageResource(keypadToneSwitch? R.drawable.choose_yes : R.drawable.choose_no);
		mSetKeypadToneIv.setOnClickListener(this);



	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
			case R.id.set_call_disp_id:
				// Call display opens only when a network is available and isLogin passes with its
				// prompt string; without a network only a toast is shown.
				if ( !KcNetWorkTools.isNetworkAvailable( mContext ) ) {
					mToast.show( getResources().getString( R.string.not_network_connon_msg ), Toast.LENGTH_SHORT );
				}
				else {
					if ( isLogin( R.string.call_display_login_prompt ) ) {
						Intent intent = new Intent( mContext, KcCallDisplayActivity.class );
						startActivity(intent);
					}
				}
				break;
			case R.id.set_dial_setting:
				Intent intent2 = new Intent( mContext, KcDialSettingActivity.class );
				startActivity(intent2);
				break;
			case  R.id.set_keypad_tone_id:
				// Flips, stores and redraws in that order, so the stored value and the image shown
				// stay in step.
				keypadToneSwitch = keypadToneSwitch ? false : true;
				KcUserConfig.setData( mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, keypadToneSwitch );
				mSetKeypadToneIv.setImageResource( keypadToneSwitch ? R.drawable.choose_yes : R.drawable.choose_no );
				break;
			default:
				break;
		}
	}


	/**
	 * 当Activity显示出来时 启动一个线程进行每十秒更换一次图片
	 */

	protected void onStart() {

		// A new executor is made each time, because onStop shuts the previous one down and a
		// shut-down executor accepts no more tasks.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First advance after 1 second, then one every 10 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 10
				, TimeUnit.SECONDS);

		super.onStart();
	}

	/**
	 * 当Activity不显示时 关闭线程
	 */

	protected void onStop() {

		scheduledExecutorService.shutdown();

		super.onStop();
	}

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (viewPager) {
				// Wraps back to the first page: with 3 images, index 2 becomes (2 + 1) % 3 = 0.
				currentItem = (currentItem + 1) % aboutImageView.size();
				// This runs on the scheduler thread, so the pager is moved from the handler rather
				// than from here.
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	/**
	 * 负责当图片切换时候调用更新dots
	 */

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Index of the dot currently highlighted, starting at page 0, so the next selection can
		 * clear it.
		 */
		int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			// The old dot is cleared before the new one is set, so if both positions are equal the
			// highlight still ends up on.
			dots.get(oldPosition).setBackgroundResource(
					R.drawable.kc_sliding_normal);
			dots.get(position).setBackgroundResource(R.drawable.kc_sliding);
			oldPosition = position;

		}

	}

	/**
	 * 接收到消息时 更换viewpager的选中page
	 */

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Jumps to whatever index ScrollTask last computed.
			viewPager.setCurrentItem(currentItem);
		}

	};

	/**
	 * 适配器
	 *
	 */
	private class MyAdapter extends PagerAdapter {

		/**
		 * 获得当前ViewPager里面存放的组件数量
		 */
		@Override
		public int getCount() {
			return aboutImageResId.length;
		}

		/**
		 * 判断当前的View是否来自于Object
		 * 通常直接返回arg0 == arg1
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * 向ViewPager中添加集合中对应索引的View对象
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {

			((ViewPager) arg0).addView(aboutImageView.get(arg1));

			// The view itself is returned as the page key, which is why isViewFromObject can match
			// by identity.
			return aboutImageView.get(arg1);
		}

		/**
		 * 从ViewPager中删除对应的View对象
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {

			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

}
