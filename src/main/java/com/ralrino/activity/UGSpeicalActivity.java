/*
 * Shows one topic: a header with a main image, a description and like and dislike counts above a
 * paged list of apps. onCreate calls initData, which reads the intent extras and builds the
 * helpers, then initViews, which wires the views and starts SpecialDataTask. That task's response
 * reaches onDataResult, which fills the header and the first page. Later pages are started by
 * loadNextPage, and their result is passed to onLoadStatus through showLoadResult, which appends
 * them to the adapter. The static accessors let the helper classes reach this activity's private
 * fields. The user's like choice is kept per topic in shared preferences, keyed by user name and
 * topic id.
 */
package com.ralrino.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrino.activity.base.UGBaseActivity;
import com.ralrino.ui.FeedbackProgressTask;
import com.ralrino.ui.FinishOnClickListener;
import com.ralrino.ui.FeedbackVoteClickListener;
import com.ralrino.ui.SpecialDataTask;
import com.ralrino.ui.ImageLoadCallback;
import com.ralrino.ui.OpenSettingsClickListener;
import com.ralrino.ui.SpecialNextPageTask;
import com.ralrino.ui.RefreshVisibleRangeTask;
import com.ralrino.ui.SpecialPageHandler;
import com.ralrino.ui.SpecialScrollListener;
import com.ralrino.ui.HotGameAdapter;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.SortResult;
import com.ralrino.ui.DownloadButtonHandler;
import com.ralrino.ui.AppDataStore;
import com.ralrino.ui.StringUtils;
import com.ralrino.ui.ServerRequester;
import com.ralrino.ui.UserPrefs;
import com.ralrino.ui.BitmapLoader;

import java.util.List;

/**
 * 该类主要用于处理专题应用数据详情处理
 */
public class UGSpeicalActivity extends UGBaseActivity
{
	/** 上下文 */
	private Activity context;

	/** 分页请求返回的数据对象 */
	private SortResult pageData;

	/** 专题详情数据请求返回的数据对象 */
	private SortResult recomData;

	/** 分页加载后的加载状态 */
	private DownloadButtonHandler loadMoreController;

	/** 请求状态state,默认为1表示没有进行请求操作，如果为0表示正在请求 */
	private int requestState = 1;

	/** 数据总量上限 */
	private int pageLimit = 1000;

	/** 分页起始位置 */
	private int pageIndex = 0;

	/** 已经加载数据量 */
	private int loadedCount = 0;

	/** 加载提示 */
	private TextView gaugeInfoView;

	/** 标题 */
	private TextView titleView;

	/** 分页请求是的如果为状态state为1,表示没有请求操作 */
	private final int stateReady = 1;

	/** 分页请求是的如果为状态state为0,表示有请求操作 */
	private final int stateNone = 0;

	/** 喜欢该专题的总人数 */
	private int likeTotal = 0;

	/** 不喜欢该专题的总人数 */
	private int dislikeTotal = 0;

	/** ListView,适配器 */
	private HotGameAdapter adapter;

	/** 专题列表数据视图 */
	private ListView listView;

	/** 专题内容TextView */
	private TextView contentView;

	/** 专题提示无效的ID */
	private final int invalidId = -1;

	/** 保存推荐类型 */
	private String clickType = "";

	/** 专题喜欢视图 */
	private TextView likeView;

	/** 专题不喜欢视图 */
	private TextView dislikeView;

	/** 专题喜欢/不喜欢的数量 */
	private int likeCount = 0;

	/** 专题ID */
	private int keyId = -1;

	/** 采集数据接口 */
	private ServerRequester statHelper;

	/** 资源加载帮助类 */
	private ResourceHelper resourceHelper;

	/** 资源图标异步加载类 */
	private BitmapLoader imageLoader;

	/** 推荐ID */
	private String recomId = "";

	/** 专题主图 */
	private ImageView appIconView;

	/** 用户的唯一标识 */
	private String packageName = "";

	/** 视图加载显示 */
	private LinearLayout loadMoreLayout;

	/** 加载状态进度视图 *** */
	private ProgressBar loadMoreProgress;

	/** 加载Button */
	private Button loadMoreButton;

	/** 下载状态处理类 */
	private AppDataStore downloadHelper;

	/**
	 * Stores the latest next-page response, which onLoadStatus reads for its items and error code,
	 * and returns the stored value.
	 */
	public static SortResult setPageData(UGSpeicalActivity outerclass, SortResult appPage)
	{
		return outerclass.pageData = appPage;
	}

	/**
	 * Stores the topic detail response, which onDataResult reads once the data task reports its
	 * result.
	 */
	public static SortResult setRecomDataField(UGSpeicalActivity outerclass, SortResult appPage)
	{
		return outerclass.recomData = appPage;
	}

	/** 消息处理Handler */
	private Handler handler = new SpecialPageHandler(UGSpeicalActivity.this);

	public static Activity getContext(UGSpeicalActivity outerclass)
	{
		return outerclass.context;
	}

	public static TextView getLikeView(UGSpeicalActivity outerclass)
	{
		return outerclass.likeView;
	}

	public static AppDataStore getDownloadHelper(UGSpeicalActivity outerclass)
	{
		return outerclass.downloadHelper;
	}

	public static ServerRequester getStatHelper(UGSpeicalActivity outerclass)
	{
		return outerclass.statHelper;
	}

	
	public static BitmapLoader getImageLoader(UGSpeicalActivity outerclass)
	{
		return outerclass.imageLoader;
	}
	

	/**
	 * 获取ListView对象
	 * 
	 * @param outerclass
	 *            当前类的对象
	 * @return ListView
	 */
	public static ListView getListView(UGSpeicalActivity outerclass)
	{
		return outerclass.listView;
	}

	public static HotGameAdapter getAdapter(UGSpeicalActivity outerclass)
	{
		return outerclass.adapter;
	}

	public static int getLikeCount(UGSpeicalActivity outerclass)
	{
		return outerclass.likeCount;
	}

	/**
	 * Returns 1 while no page request is running and 0 from loadNextPage until the end of
	 * onLoadStatus.
	 */
	public static int getRequestState(UGSpeicalActivity outerclass)
	{
		return outerclass.requestState;
	}

	public static Button getLoadMoreButton(UGSpeicalActivity outerclass)
	{
		return outerclass.loadMoreButton;
	}

	public static ProgressBar getLoadMoreProgress(UGSpeicalActivity outerclass)
	{
		return outerclass.loadMoreProgress;
	}

	public static int getLikeTotal(UGSpeicalActivity outerclass)
	{
		return outerclass.likeTotal;
	}
	
	public static TextView getDislikeView(UGSpeicalActivity outerclass)
	{
		return outerclass.dislikeView;
	}
	
	public static int getDislikeTotal(UGSpeicalActivity outerclass)
	{
		return outerclass.dislikeTotal;
	}
		
	
	/**
	 * Post-decrement: returns the index as it was before lowering it, so an index of 3 returns 3
	 * and leaves 2.
	 */
	public static int decrementPageIndex(UGSpeicalActivity outerclass)
	{
		return outerclass.pageIndex--;
	}

	/**
	 * Assigns the like count and returns the value that was assigned.
	 */
	public static int setLikeCount(UGSpeicalActivity outerclass, int likeCount)
	{
		return outerclass.likeCount = likeCount;
	}

	public static TextView getGaugeInfoView(UGSpeicalActivity outerclass)
	{
		return outerclass.gaugeInfoView;
	}

	public static int setPageIndex(UGSpeicalActivity outerclass, int pageIndex)
	{
		return outerclass.pageIndex = pageIndex;
	}


	public static int getPageIndex(UGSpeicalActivity outerclass)
	{
		return outerclass.pageIndex;
	}

	/**
	 * Returns -1 until the intent or the server response in onDataResult supplies a topic id.
	 */
	public static int getKeyId(UGSpeicalActivity outerclass)
	{
		return outerclass.keyId;
	}

	public static Handler getHandler(UGSpeicalActivity outerclass)
	{
		return outerclass.handler;
	}

	public static SortResult getRecomData(UGSpeicalActivity outerclass)
	{
		return outerclass.recomData;
	}

	/**
	 * 初始化数据
	 * */
	void initData()
	{
		// 上下文
		context = this;
		// 获取用户的唯一标识
		packageName = UserPrefs.getUserName(UGSpeicalActivity.this);
		// Precondition: the starting intent carries extras, because bundle is used without a null
		// check.
		Bundle bundle = this.getIntent().getExtras();
		// A non-empty keyid must be a decimal integer, or parseInt throws NumberFormatException.
		if (!TextUtils.isEmpty(bundle.getString("keyid")))
		{
			keyId = Integer.parseInt(bundle.getString("keyid"));
		} else
		{
			// 这个地方本地是没有keyid传递过来的,等待服务器返回的keyid
			keyId = invalidId;
		}
		ResourceHelper.getInstance().log("@dev", "keyid = " + keyId);
		// 推荐ID
		recomId = bundle.getString("p_recomid");
		// getString returns null when the extra is absent, and this value is handed as-is to the
		// adapter that onDataResult builds.
		clickType = bundle.getString("clicktype");
		// 图片加载对象处理类
		imageLoader = new BitmapLoader(context);
		// 资源加载帮助类
		resourceHelper = ResourceHelper.getInstance();
		// 下载帮助类
		downloadHelper = AppDataStore.getInstance(context);
		// 采集数据接口
		statHelper = new ServerRequester(context);
		// 初始化控件
		initViews();
	}

	/**
	 * 加载图片
	 * */
	private void loadIcon(ImageView imageView, String reportPath)
	{
		// When loadBitmap returns a bitmap it is shown directly; when it returns null the large
		// placeholder drawable is shown instead.
		Bitmap bitmap = imageLoader.loadBitmap(reportPath, "Icon_bigImg", new ImageLoadCallback(this,imageView));
		if (bitmap == null)
		{
			imageView.setImageResource(resourceHelper.getDrawableId(context, "ux_game_icon_bigimg"));
		} else
		{
			imageView.setImageBitmap(bitmap);
		}
	}
	

	/**
	 * 处理专题数据请求结果，并更新UI
	 * 
	 * @param result 结果
	 * */
	public void onDataResult(String result)
	{
		// result must be non-null. On "succ" with null recomData nothing changes. Any other result
		// shows the gauge view, and only a _NO_NETWORK network type replaces its text and makes a
		// tap open the settings.
		if (result.equals("succ"))
		{
			if (recomData != null)
			{
				// 获取喜欢总数
				likeTotal = recomData.getAppInfo().getFlag();
				// 获取不喜欢总数
				dislikeTotal = recomData.getAppInfo().getDislikeCount();
				// 如果图标地址不为空
				if (recomData.getAppInfo().getReportPath() != null)
				{
					/**
					 * 专题主图更新
					 */
					appIconView.setTag(recomData.getAppInfo().getReportPath());
					// The image path is stored as the view's tag and a default icon is set first;
					// loadIcon then replaces it with the bitmap or with the large placeholder.
					appIconView.setImageResource(resourceHelper.getDrawableId(context, "ux_game_icon"));
					this.loadIcon(appIconView, recomData.getAppInfo().getReportPath());
					appIconView.setVisibility(View.VISIBLE);
				}
				// 专题ID
				if (!TextUtils.isEmpty(recomData.getAppInfo().getDescription()))
				{
					// The description field carries the topic id, which replaces any id from the
					// intent and must parse as an integer. This runs before the stored-like lookup
					// below, so that lookup uses the server's id.
					keyId = Integer.valueOf(recomData.getAppInfo().getDescription());
				}
				// 专题标题
				if (!TextUtils.isEmpty(recomData.getAppInfo().getSignature()))
				{
					// Replaces the fixed title that initViews set; an empty signature keeps it.
					titleView.setText(recomData.getAppInfo().getSignature());
				}
				// 专题的内容信息
				if (!TextUtils.isEmpty(recomData.getAppInfo().getReportKey()))
				{
					contentView.setText(recomData.getAppInfo().getReportKey());
					contentView.setVisibility(View.VISIBLE);
				} else
				{
					contentView.setVisibility(View.GONE);
				}
				// 获取本用过对该专题是否喜欢或者不喜欢操作，这里用于解决是服务器的keyid一致性问题
				if (getStoredKeyId() != keyId)
				{
					// 如果存储的keyid与本次获取的不一致，
					// 将专题设置为没有点击喜欢，将喜欢与不喜欢的数据清空
					clearLike();
				} else
				{
					// Stored states are 1 for liked, 0 for disliked and -1 for neither. This
					// branch is taken when a state was saved or cleared for this id, and also when
					// keyId is -1, since a missing key defaults to -1 as well.
					switch (getStoredLike())
					{
					case 0:
						dislikeView.setSelected(true);
						likeView.setSelected(false);
						break;
					case 1:
						likeView.setSelected(true);
						dislikeView.setSelected(false);
						break;
					default:
						dislikeView.setSelected(false);
						likeView.setSelected(false);
						break;
					}
				}
				// 喜欢/不喜欢总人数
				likeView.setText("喜欢" + likeTotal);
				dislikeView.setText("不喜欢" + dislikeTotal);
				// 设置list列表数据
				if ((recomData.getItems() != null) && (recomData.getItems().size() > 0))
				{
					// The gauge view stays visible when the list is empty, and only the toast
					// below appears.
					gaugeInfoView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// 设置滚动监听器
					OnScrollListener listener = new SpecialScrollListener(this);
					listView.setOnScrollListener(listener);
					if (StringUtils.isNonNullString(recomData.getTitle()))
					{
						// When the title is accepted, it is parsed as the total item count;
						// otherwise pageLimit keeps its current value, initially 1000.
						pageLimit = Integer.parseInt(recomData.getTitle());
					}
					// loadedCount accumulates, so this first page is counted before onLoadStatus
					// adds each later page.
					loadedCount += recomData.getItems().size();
					loadMoreController.setProgress(loadedCount, pageLimit);
					// Example: 20 loaded of 50 removes any footer and adds it back; 50 of 50
					// leaves no footer; 60 of 50 skips this block, so no adapter is set.
					if (loadedCount <= pageLimit)
					{
						// Removing before adding keeps at most one copy of the load-more footer in
						// the list.
						if (listView.getFooterViewsCount() > 0)
						{
							listView.removeFooterView(loadMoreLayout);
						}
						if (loadedCount < pageLimit)
						{
							listView.addFooterView(loadMoreLayout);
						}
						// The adapter receives both the items and the list that buildDownloadTasks
						// builds from them.
						List iconList = resourceHelper.buildDownloadTasks(recomData.getItems());
						adapter = new HotGameAdapter(context, recomData.getItems(), iconList, clickType);
						listView.setAdapter(adapter);
					}
				} else
				{
					Toast toast = Toast.makeText(this, "列表为空!请退出重试", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		} else
		{
			gaugeInfoView.setVisibility(View.VISIBLE);
			// Only the _NO_NETWORK case changes the text and the tap action; any other failure
			// leaves the gauge view's current text.
			if (resourceHelper.getNetworkType((Context) context).equals("_NO_NETWORK"))
			{
				gaugeInfoView.setText("\n\n网络未连接\n\n点击屏幕尝试设置网络连接");
				gaugeInfoView.setOnClickListener(new OpenSettingsClickListener(this));
			}
		}
	}

	/**
	 * 加载下一页
	 * */
	private synchronized void loadNextPage()
	{
		// Locks the load-more controls before the task starts: controller state 0, button disabled
		// and requestState 0. onLoadStatus restores the button and requestState. The method is
		// synchronized on the activity.
		loadMoreController.setState(0);
		loadMoreButton.setEnabled(false);
		requestState = stateNone;
		imageLoader.reset();
		new SpecialNextPageTask(this).start();
	}

	
	/**
	 * 显示请求的状态信息以及处理相应的情况
	 * 
	 * @param result 结果
	 */
	private void onLoadStatus(String result)
	{
		// Expects "succ" or "fail". Any other string skips both branches but still runs the shared
		// steps at the end.
		if (result.equals("succ"))
		{
			loadMoreButton.setText("点击此处查看更多");
			loadMoreProgress.setVisibility(View.GONE);
			// The item count is read before the null check below, so on success pageData and its
			// item list must be non-null.
			loadedCount += pageData.getItems().size();
			// Example: limit 50, 40 already loaded and a page of 10 gives 50, so the footer is
			// removed and no further page can be requested.
			if (loadedCount >= pageLimit)
			{
				listView.removeFooterView(loadMoreLayout);
			}
			loadMoreController.setProgress(loadedCount, pageLimit);
			if ((pageData.getItems() != null) && (pageData.getItems().size() > 0))
			{
				List iconList = resourceHelper.buildDownloadTasks(pageData.getItems());
				adapter.addItems(pageData.getItems(), iconList);
			}
			adapter.notifyDataSetChanged();

		} else if (result.equals("fail"))
		{
			if (resourceHelper.getNetworkType((Context) context).equals("_NO_NETWORK"))
			{
				loadMoreButton.setText("网络未连接,点击此处设置网络连接");
				loadMoreProgress.setVisibility(View.GONE);
				// Only the no-network case sets the controller state to 1; the other failures
				// leave the 0 that loadNextPage set.
				loadMoreController.setState(1);
			} else
			{				
				// Codes 101001 and 201001 both show the busy message; any other code, or a null
				// pageData, shows the generic message.
				if ((pageData!=null)&&(pageData.getCode().equals("101001")))
				{
					loadMoreButton.setText("服务器网络繁忙,请稍后再试");
					loadMoreProgress.setVisibility(View.GONE);
				}else if ((pageData!=null)&&(pageData.getCode().equals("201001")))
				{
					loadMoreButton.setText("服务器网络繁忙,请稍后再试");
					loadMoreProgress.setVisibility(View.GONE);
				}else	
				{
					loadMoreButton.setText("当前加载不给力,请稍后再试");
					loadMoreProgress.setVisibility(View.GONE);
				}
			}
		}
		// Runs for every result. adapter must already exist from onDataResult.
		// RefreshVisibleRangeTask is posted 500 ms later, then requestState and the button are
		// released so that another page can be requested.
		adapter.notifyDataSetChanged();
		handler.postDelayed(new RefreshVisibleRangeTask(this), 500);
		requestState = stateReady;
		loadMoreButton.setEnabled(true);
	}

	/**
	 * 清空喜欢或者不喜欢的状态
	 * */
	private void clearLike()
	{
		// Writes -1 as the like state and records keyId under its keyid_ key, so the next
		// onDataResult for this topic takes the stored-state branch. For user name "u" and topic 7
		// the keys are "ulike_7" and "ukeyid_7".
		if ((packageName == null) || (packageName.equals("")))
		{
			// 获取用户的唯一标识
			packageName = UserPrefs.getUserName(UGSpeicalActivity.this);
		}
		// MODE_MULTI_PROCESS makes getSharedPreferences reload the file when another process has
		// changed it.
		SharedPreferences p = getSharedPreferences("speical_like", MODE_MULTI_PROCESS);
		Editor e = p.edit();
		e.putInt(packageName + "like_" + keyId, -1).putInt(packageName + "keyid_" + keyId, keyId).commit();
	}

	/**
	 * 保存喜欢/不喜欢的状态
	 * 
	 * @param status 状态
	 * */
	private void saveLikeState(int status)
	{
		// status is what getStoredLike later returns; onDataResult selects the like view for 1 and
		// the dislike view for 0.
		if ((packageName == null) || (packageName.equals("")))
		{
			// 获取用户的唯一标识
			packageName = UserPrefs.getUserName(UGSpeicalActivity.this);
		}
		SharedPreferences p = getSharedPreferences("speical_like", MODE_MULTI_PROCESS);
		Editor e = p.edit();
		// commit writes synchronously, so the stored state is up to date for the next
		// getStoredLike on this thread.
		e.putInt(packageName + "like_" + keyId, status).putInt(packageName + "keyid_" + keyId, keyId).commit();
	}

	/**
	 * 获取喜欢/不喜欢的状态
	 * */
	private int getStoredLike()
	{
		if ((packageName == null) || (packageName.equals("")))
		{
			// 获取用户的唯一标识
			packageName = UserPrefs.getUserName(UGSpeicalActivity.this);
		}
		SharedPreferences p = getSharedPreferences("speical_like", MODE_MULTI_PROCESS);
		// Returns -1 when nothing was ever saved for this user and topic.
		return p.getInt(packageName + "like_" + keyId, -1);
	}

	/**
	 * 获取喜欢/不喜欢的状态存储该专题的ID
	 * */
	private int getStoredKeyId()
	{
		if ((packageName == null) || (packageName.equals("")))
		{
			// 获取用户的唯一标识
			packageName = UserPrefs.getUserName(UGSpeicalActivity.this);
		}
		SharedPreferences p = getSharedPreferences("speical_like", MODE_MULTI_PROCESS);
		// Returns keyId once any state has been saved or cleared for this topic, and -1 before
		// that.
		return p.getInt(packageName + "keyid_" + keyId, -1);
	}

	/**
	 * 加载下一页内容
	 * */
	public static void loadNextPage(UGSpeicalActivity outerclass)
	{
		outerclass.loadNextPage();
	}

	/**
	 * 显示请求的状态信息以及处理相应的情况
	 * */
	public static void showLoadResult(UGSpeicalActivity outerclass, String result)
	{
		outerclass.onLoadStatus(result);
	}

	/**
	 * 保存喜欢/不喜欢的状态
	 * */
	public static void saveLikeStateFrom(UGSpeicalActivity outerclass, int status)
	{
		outerclass.saveLikeState(status);
	}

	/**
	 * 获取喜欢/不喜欢的状态
	 * */
	public static int getLikeState(UGSpeicalActivity outerclass)
	{
		// Lets the vote listener read the current state before it saves a new one through
		// saveLikeStateFrom.
		return outerclass.getStoredLike();
	}

	/**
	 * 创建专题页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// initViews looks up the list inside the inherited rootView, so that view must exist once
		// super.onCreate returns.
		super.onCreate(savedInstanceState);
		// 初始化数据
		this.initData();
	}

	/**
	 * 初始化布局控件
	 */
	void initViews()
	{
		// 游戏专题列表
		listView = (ListView) resourceHelper.findView(context, "ux_game_tab_content_list_listview", rootView);
		// 分页布局
		loadMoreLayout = (LinearLayout) resourceHelper.inflateLayout(context, "ux_game_loadmore_button_layout");
		// Both controls live in the footer layout, which is only added to the list in
		// onDataResult.
		loadMoreProgress = (ProgressBar) resourceHelper.findView(context, "ux_game_loadmore_button_bar", loadMoreLayout);
		loadMoreButton = (Button) resourceHelper.findView(context, "ux_game_loadmore_button", loadMoreLayout);
		loadMoreProgress.setVisibility(View.GONE);
		// The controller also serves as the button's click listener; it starts in state 0, the
		// same state loadNextPage sets.
		loadMoreController = new FeedbackProgressTask(this, this, loadMoreProgress, loadMoreButton);
		loadMoreController.setState(0);
		// 分页事件
		loadMoreButton.setOnClickListener(loadMoreController);
		// 顶部专题信息布局
		RelativeLayout topLayout = (RelativeLayout) resourceHelper.inflateLayout(context, "ux_game_speical_toplayout");
		// 专题主图
		appIconView = (ImageView) resourceHelper.findView(context, "ux_game_appicon", topLayout);
		// 添加顶部专题信息布局到ListView
		listView.addHeaderView(topLayout);
		// 为主图动态设置宽高
		int paddingLeft = ResourceHelper.getInstance().dipToPx(context, 6.0F);
		int paddingRight = ResourceHelper.getInstance().dipToPx(context, 6.0F);
		// Screen width minus 6 dp on each side; if dipToPx gives 18 px per side, a 1080 px display
		// leaves 1044 px.
		int screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - paddingLeft - paddingRight;
		ResourceHelper.getInstance().resizeView(context, appIconView, 480, 216, screenWidth);
		// 专题描述信息
		contentView = (TextView) resourceHelper.findView(context, "ux_game_content", topLayout);
		// 中间的等待文本信息
		gaugeInfoView = (TextView) resourceHelper.findView(this, "tv_gauge_info", getWindow().getDecorView());
		// Stays visible as a loading hint until onDataResult finds list items.
		gaugeInfoView.setVisibility(View.VISIBLE);
		// 标题
		titleView = (TextView) resourceHelper.findView(this, "tv_title", getWindow().getDecorView());
		titleView.setText("专题");
		// 返回
		LinearLayout bLayout = (LinearLayout) resourceHelper.findView(UGSpeicalActivity.this, "lay_back", getWindow().getDecorView());
		bLayout.setOnClickListener(new FinishOnClickListener(UGSpeicalActivity.this));
		bLayout.setVisibility(View.VISIBLE);
		// 进入专题的喜欢文本视图
		likeView = (TextView) resourceHelper.findView(context, "ux_game_text_like", topLayout);
		// 进入专题的不喜欢文本视图
		dislikeView = (TextView) resourceHelper.findView(context, "ux_game_text_dislike", topLayout);
		// 喜欢/不喜欢点击事件
		FeedbackVoteClickListener clickListener = new FeedbackVoteClickListener(this);
		// One listener handles both views, so it has to tell like from dislike by the view it
		// receives.
		likeView.setOnClickListener(clickListener);
		dislikeView.setOnClickListener(clickListener);
		// 从服务接口获取专题数据，并更新UI
		new SpecialDataTask(this).start();
	}
}
