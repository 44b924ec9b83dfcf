/*
 * Shows the online tab: a header of four promo images above a paged game list with a load-more
 * footer. onCreate calls initialize, which builds the views and then starts an OnlineLoadThread.
 * bindTopData fills the header images and the first list page from topResult, and showLoadError
 * puts failure text in the gauge view. Further pages go through onLoadMore, which is registered
 * with the scroll listener, into loadNextPage; that method raises pageNumber and starts a
 * RefreshThread, and handleResult appends listResult's nodes and decides whether the footer stays.
 * pageNumber, loadedCount, totalCount and loadingFlag are the shared paging state, and the public
 * static helpers are the only way other classes can reach these private members.
 */
package com.ralrino.activity.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ralrino.activity.UGActInformationActivity;
import com.ralrino.activity.UGNewAreasActivity;
import com.ralrino.activity.UGOnlineGiftActivity;
import com.ralrino.ui.OnlineImageListener;
import com.ralrino.ui.ImageLoaderManager;
import com.ralrino.ui.DownloadButtonHandler;
import com.ralrino.ui.OnlineClickReportCallback;
import com.ralrino.ui.HotGameAdapter;
import com.ralrino.ui.ItemClickHandler;
import com.ralrino.ui.ListLoadMoreScrollListener;
import com.ralrino.ui.OnLoadMoreListener;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.OnlineResult.OnlineItem;
import com.ralrino.ui.OnlineItemClickListener;
import com.ralrino.ui.OnlineLoadThread;
import com.ralrino.ui.OnlineResult;
import com.ralrino.ui.OnlineStatusHandler;
import com.ralrino.ui.LoadMoreTask;
import com.ralrino.ui.RefreshThread;
import com.ralrino.ui.ReportManager;
import com.ralrino.ui.ResultCodes;
import com.ralrino.ui.ServerRequester;
import com.ralrino.ui.StringUtils;

import java.util.List;

/*
 * 在线主界面
 */
public class UGOnlineActivity extends Activity implements View.OnClickListener, OnLoadMoreListener {

    /**
     * Header layout holding the four images; it is inflated on its own and attached to listView as
     * a header view.
     */
    private View topView;
    private ListView listView;
    /**
     * imageOne gets its click handler from bindTopData, while imageTwo to imageFour route their
     * clicks through onClick.
     */
    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;
    private ImageView imageFour;
    
    private TextView gaugeInfo;//进度条信息
    private LinearLayout loadMoreLayout;//加载更多布局
    private ProgressBar loadMoreBar;//加载更多进度条
    private Button loadMoreButton;//加载更多按钮
    /**
     * Declared as DownloadButtonHandler but holds a LoadMoreTask; its setState and setProgress
     * calls drive the footer button.
     */
    private DownloadButtonHandler loadMoreManager;//加载更多管理类
    
    private String channelId;
    private int stateFlag;//状态标识
    private int pageNumber;//当前请求页
    /**
     * 1 when no page request is in flight and 0 while one runs: loadNextPage clears it,
     * handleResult sets it back, and each change is passed to scrollListener.
     */
    private int loadingFlag;//是否加载更多标识
    /**
     * loadedCount and totalCount decide the footer: it stays attached only while loadedCount is
     * below totalCount.
     */
    private int loadedCount;//已经获取多少条数据
    private int totalCount;//本次一共获取多少条数据
    /**
     * Base sizes that initViews overwrites with values scaled to the screen width.
     */
    private int imageWidth;//顶部图片的宽
    private int imageHeight;//顶部图片的高
    
    private OnlineResult topResult;//顶部数据
    private OnlineResult listResult;//列表数据
    private ServerRequester loader;
    private HotGameAdapter adapter;
    private ListLoadMoreScrollListener scrollListener;
    
    //构造函数
    public UGOnlineActivity(){
        // totalCount starts at 1000, so the footer stays until a count from the server replaces
        // it. pageNumber starts at 1, and loadNextPage raises it before each request, so the first
        // extra request is for page 2.
        channelId = "111";
        stateFlag = 0;
        pageNumber = 1;
        loadingFlag = 1;
        loadedCount = 0;
        totalCount = 1000;
        imageWidth = 215;
        imageHeight = 95;
        // The handler is bound to this activity before onCreate runs.
        handler = new OnlineStatusHandler(this);
    }
    
    public Handler handler;
    
    /**
     * 第一步：
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initialize();
    }
    
    /**
     * 第二步：
     */
    void initialize() {
        // The requester and the views are set up before the load thread starts, so everything the
        // binding methods touch already exists by then.
        this.loader = new ServerRequester(this);
        this.loadingFlag = 1;
        this.initViews();
        
        OnlineLoadThread loadThread = new  OnlineLoadThread(this);
        loadThread.start();
    }
    
    /**
     * 第三步：初始化顶部和列表
     */
    void initViews() {
        View database;
        // Layouts and views are looked up by resource name through ResourceHelper, not through
        // generated ids.
        database = ResourceHelper.getInstance().inflateLayout(this, "ux_game_layout_tab_base");
        setContentView(database);
        //游戏列表
        this.listView = (ListView) ResourceHelper.getInstance().findView(this, "ux_game_listview", database);
        //顶部布局
        this.topView = ResourceHelper.getInstance().inflateLayout(this, "ux_game_online_top");
        this.imageOne = (ImageView) ResourceHelper.getInstance().findView(this, "ux_game_img_one", topView);
        this.imageTwo = (ImageView) ResourceHelper.getInstance().findView(this, "ux_game_img_two", topView);
        this.imageThree = (ImageView) ResourceHelper.getInstance().findView(this, "ux_game_img_three", topView);
        this.imageFour = (ImageView) ResourceHelper.getInstance().findView(this, "ux_game_img_four", topView);
        //设置监听
        this.imageTwo.setOnClickListener(this);
        this.imageThree.setOnClickListener(this);
        this.imageFour.setOnClickListener(this);
        
        // Height scales by screen width over 480 and width by screen width over 800. On a
        // 1080-pixel-wide display, height becomes 95*1080/480 = 213 and width becomes 215*1080/800
        // = 290 after truncation. The fields are overwritten, so running this twice would scale
        // them twice.
        imageHeight = (int)(imageHeight * getWindowManager().getDefaultDisplay().getWidth() * 1.0f / 480);
        imageWidth  = (int)(imageWidth  * getWindowManager().getDefaultDisplay().getWidth() * 1.0f / 800);
        // All four header images get the same computed size.
        imageOne.getLayoutParams().width = imageWidth;
        imageOne.getLayoutParams().height = imageHeight;
        imageTwo.getLayoutParams().width = imageWidth;
        imageTwo.getLayoutParams().height = imageHeight;
        imageThree.getLayoutParams().width = imageWidth;
        imageThree.getLayoutParams().height = imageHeight;
        imageFour.getLayoutParams().width = imageWidth;
        imageFour.getLayoutParams().height = imageHeight;
        
        //移除顶部布局视图
        this.listView.removeHeaderView(this.topView);
        //添加顶部布局视图
        this.listView.addHeaderView(this.topView);
        
        gaugeInfo = (TextView) ResourceHelper.getInstance().findView(this, "tv_gauge_info", database);
        // The gauge text shows while data loads. bindTopData hides it, and showLoadError shows it
        // again with an error message.
        gaugeInfo.setVisibility(View.VISIBLE);
        
        this.loadMoreLayout = (LinearLayout) ResourceHelper.getInstance().inflateLayout(this, "ux_game_loadmore_button_layout");
        this.loadMoreBar = (ProgressBar)ResourceHelper.getInstance().findView(this, "ux_game_loadmore_button_bar", loadMoreLayout);
        this.loadMoreButton = (Button)ResourceHelper.getInstance().findView(this, "ux_game_loadmore_button", loadMoreLayout);
        // The footer is built here but attached only in bindTopData, and only when more items
        // exist.
        this.loadMoreButton.setText("点击此处查看更多");
        this.loadMoreBar.setVisibility(View.GONE);
        this.loadMoreManager = new LoadMoreTask(this, this, loadMoreBar, loadMoreButton);
        this.loadMoreManager.setState(0);
        // Footer button clicks go to loadMoreManager rather than to onClick.
        this.loadMoreButton.setOnClickListener(this.loadMoreManager);
        
    }
    
    /**
     * 第四步：绑定顶部数据到顶部布局中
     */
    @SuppressWarnings("unchecked")
    private void bindTopData() {
        // The gauge is hidden whether or not the result succeeded. With a null or non-success
        // topResult nothing else changes, so neither data nor an error is shown.
        this.gaugeInfo.setVisibility(View.GONE);
        if (this.topResult != null && this.topResult.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
            //绑定顶部图片
            this.bindGameImage(this.imageOne, this.topResult.getTail());
            this.bindGameImage(this.imageTwo, this.topResult.getRoot());
            this.bindGameImage(this.imageThree, this.topResult.getRight());
            this.bindGameImage(this.imageFour, this.topResult.getLeft());
            
            // A code-"100" result with no tail item leaves imageOne without a click handler, just
            // as bindGameImage skipped it.
            if(topResult.getTail() != null && !TextUtils.isEmpty(topResult.getTail().getLink())){
                ItemClickHandler handler = new ItemClickHandler(this.topResult.getTail(), this, 0, new OnlineItemClickListener(this));
                this.imageOne.setOnClickListener(handler);
            }
            //绑定游戏列表数据
            List items = this.topResult.getNodes();
            if (items == null || items.size() <= 0) {
                // An empty node list returns before any adapter or scroll listener is created.
                return;
            }
            this.loadedCount = items.size();
            if(!TextUtils.isEmpty(this.topResult.getName())){
                // name carries the total item count as a decimal string, and parseInt throws
                // NumberFormatException on non-numeric text. With an empty name, totalCount keeps
                // 1000.
                this.totalCount = Integer.parseInt(this.topResult.getName());
            }
            this.loadMoreManager.setProgress(this.loadedCount, this.totalCount);
            this.listView.removeFooterView(this.loadMoreLayout);
            // Example: 20 nodes with name 35 leaves the footer attached, while name 20 leaves it
            // removed. Removing first keeps at most one footer.
            if (this.loadedCount < this.totalCount) {
                this.listView.addFooterView(this.loadMoreLayout);
            }
            // buildDownloadTasks yields the second list that the adapter pairs with the items;
            // handleResult makes the same call for later pages.
            List ids = ResourceHelper.getInstance().buildDownloadTasks(items);
            this.adapter = new HotGameAdapter(this, items, ids, this.channelId);
            this.listView.setAdapter(this.adapter);
            this.scrollListener = new ListLoadMoreScrollListener(this.listView, this.adapter, true, true);
            this.scrollListener.setLoadMoreListener(this);
            // loadingFlag is still 1 here, as set in initialize.
            this.scrollListener.setFooterState(loadingFlag);
            this.listView.setOnScrollListener(this.scrollListener);
        }
    }
    
    //显示错误
    private void showLoadError(){
        this.gaugeInfo.setEnabled(true);
        this.gaugeInfo.setVisibility(View.VISIBLE);
        String cmd = ResourceHelper.getInstance().getNetworkType(this);
        // "_NO_NETWORK" selects the settings hint and loadMoreManager state 1; any other network
        // type selects state 0.
        if (cmd.equals("_NO_NETWORK")) {
            this.gaugeInfo.setText("\n\n网络未连接\n\n点击屏幕尝试设置网络连接");
            this.loadMoreManager.setState(1);
        } else {
            // Only reached when a network is present. A null topResult gives the generic text.
            if (this.topResult != null && (this.topResult.getCode().equals("101001") || this.topResult.getCode().equals("201001"))) {
                this.gaugeInfo.setText("\n\n服务器网络繁忙,请稍后再试");
            } else {
                this.gaugeInfo.setText("\n\n当前加载不给力,请稍后再试");
            }
            // Appended after either message, so both end with the retry hint.
            this.gaugeInfo.setText(this.gaugeInfo.getText().toString()+"\n\n点击屏幕尝试重新获取数据");
            this.loadMoreManager.setState(0);
        }
    }
    
    /**
     * 加载数据
     */
    private synchronized void loadNextPage() {
        // Synchronized, so the page increment and flag changes from concurrent callers do not
        // interleave. pageNumber rises before the thread starts, so getPageNumber returns the page
        // being requested while the thread runs.
        this.pageNumber += 1;// 增加请求页
        // 更改更多按钮状态
        this.loadMoreManager.setState(0);
        // The button stays disabled and loadingFlag stays 0 until handleResult re-enables it.
        this.loadMoreButton.setEnabled(false);
        this.loadingFlag = 0;
        //更改滚动加载状态
        this.scrollListener.setFooterState(this.loadingFlag);
        
        //加载下一页数据
        RefreshThread thread = new RefreshThread(this);
        thread.start();
    }

    /**
     * 点击按钮时的响应
     */
    @Override
    public void onLoadMore() {
        // handleResult later resets this text and hides the bar, on both success and failure.
        this.loadMoreButton.setText("正在加载中. . .");
        this.loadMoreBar.setVisibility(View.VISIBLE);
        this.loadNextPage();
    }
    
    /**
     * 第五步：处理返回结果
     */
    private void handleResult(String msg) {
        // msg is matched against "succ" and "fail". Any other value skips both branches but still
        // reaches the reset at the end, and a null msg throws.
        if (msg.equals("succ")) {// 请求列表成功
            this.loadMoreButton.setText("点击此处查看更多");
            this.loadMoreBar.setVisibility(View.GONE);
            
            // This return and the next skip the reset at the end, so loadingFlag stays 0 and the
            // button stays disabled after the footer is removed.
            if (this.listResult == null) {// 如果没有更多数据，则删除加载更多按钮
                this.listView.removeFooterView(this.loadMoreLayout);
                return;
            }
            if (!this.listResult.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS) || 
                    this.listResult.getNodes() == null || 
                    this.listResult.getNodes().size() == 0) {// 如果没有更多数据，则删除加载更多按钮
                this.listView.removeFooterView(this.loadMoreLayout);
                return;
            }
            
            // Only pages 1 and 2 may refresh totalCount from name.
            if ((this.pageNumber == 1 || this.pageNumber == 2) && StringUtils.isNonNullString(this.listResult.getName())) {
                this.totalCount = Integer.parseInt(this.listResult.getName());
            }
            // Example: with 20 loaded and a total of 35, page 2 brings 15, so loadedCount becomes
            // 35, equal to totalCount, and the footer is removed.
            this.loadedCount += this.listResult.getNodes().size();
            if (this.loadedCount >= this.totalCount) {
                this.listView.removeFooterView(this.loadMoreLayout);
            }
            // Page 1 replaces the list: items are cleared here after loadedCount was already
            // raised, and the new nodes are added below.
            if (this.pageNumber == 1) {
                if (StringUtils.isNonNullString(this.listResult.getName())) {
                    this.totalCount = Integer.parseInt(this.listResult.getName());
                }
                this.adapter.clearItems();
                this.adapter.notifyDataSetChanged();
            }
            List ids = ResourceHelper.getInstance().buildDownloadTasks(this.listResult.getNodes());
            this.adapter.addItems(this.listResult.getNodes(), ids);
            // Progress uses the updated counts.
            loadMoreManager.setProgress(this.loadedCount, this.totalCount);
            this.adapter.notifyDataSetChanged();
        } else if (msg.equals("fail")) {// 加载数据失败后的处理
            String cmd = ResourceHelper.getInstance().getNetworkType(this);
            if (cmd.equals("_NO_NETWORK")) {
                this.loadMoreButton.setText("网络未连接,点击此处设置网络连接");
                this.loadMoreBar.setVisibility(View.GONE);
                this.loadMoreManager.setState(1);
            } else {
                // A busy code picks its own message, while other codes leave the button text set
                // by onLoadMore.
                if (this.listResult == null) {
                    this.loadMoreButton.setText("当前加载不给力,请稍后再试");
                } else if (this.listResult.getCode().equals("101001") || this.listResult.getCode().equals("201001")) {
                    this.loadMoreButton.setText("服务器网络繁忙,请稍后再试");
                }
                this.loadMoreBar.setVisibility(View.GONE);
            }
        }
        // Both outcomes end here: loading is marked finished and the button is clickable again.
        this.loadingFlag = 1;
        //更改滚动加载状态
        this.scrollListener.setFooterState(this.loadingFlag);
        this.loadMoreButton.setEnabled(true);
    }
 
    /**
     * Static helpers taking the instance: dispatchResult, refreshTopData, showError and
     * requestNextPage run handleResult, bindTopData, showLoadError and loadNextPage on it.
     */
    public static void dispatchResult(UGOnlineActivity instance, String result) {
        instance.handleResult(result);
    }
    
    public static int getPageNumber(UGOnlineActivity instance) {
        return instance.pageNumber;
    }
    
    public static void refreshTopData(UGOnlineActivity instance) {
        instance.bindTopData();
    }
    
    /**
     * Post-decrement: with pageNumber 3 it returns 3 and leaves 2.
     */
    public static int decrementPageNumber(UGOnlineActivity instance) {
        return instance.pageNumber--;
    }
    
    public static void requestNextPage(UGOnlineActivity instance) {
        instance.loadNextPage();
    }
    
    public static String getChannelId(UGOnlineActivity instance) {
        return instance.channelId;
    }
    
    public static void showError(UGOnlineActivity instance) {
        instance.showLoadError();
    }
    
    public static ServerRequester getLoader(UGOnlineActivity instance) {
        return instance.loader;
    }
    
    /**
     * Returns its argument, so the call can be used inside an expression; setListResult works the
     * same way.
     */
    public static OnlineResult setTopResult(UGOnlineActivity instance, OnlineResult result) {
        instance.topResult = result;
        return result;
    }

    public static OnlineResult setListResult(UGOnlineActivity instance, OnlineResult result) {
        instance.listResult = result;
        return result;
    }
    
    public static Button getLoadMoreButton(UGOnlineActivity instance) {
        return instance.loadMoreButton;
    }
    
    public static ProgressBar getLoadMoreBar(UGOnlineActivity instance) {
        return instance.loadMoreBar;
    }
    
    /**
     * 加载顶部图片
     * @param imageView
     * @param item
     */
    private void bindGameImage(ImageView imageView, OnlineItem item) {
        // A null item leaves the view untouched, with no placeholder and no tag.
        if(item == null){
            return;
        }
        String imgLink = item.getImageUrl();
        // The placeholder shows while the image loads and stays when the link is empty.
        imageView.setImageResource(ResourceHelper.getInstance().getDrawableId(this, "ux_game_icon_bigimg"));
        if (!TextUtils.isEmpty(imgLink)) {
            // Cached on disk and in memory, scaled exactly to the view, and faded in over 100 ms.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisc(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new FadeInBitmapDisplayer(100))//设置渐显效果 
            .build();
            ImageLoaderManager.getLoader(this).displayImage(imgLink, imageView, options, new OnlineImageListener(this, imageView));
            // The tag is set only when the link is non-empty, and onClick ignores untagged views,
            // so an item without an image URL cannot be opened through onClick.
            imageView.setTag(item);
        }
    }
    
    @Override
    public void onClick(View view) {
        
        OnlineItem item = null;
        // Views without an OnlineItem tag are ignored.
        if(view.getTag() instanceof OnlineItem){
            item = (OnlineItem) view.getTag();
        }
        if(item == null){
            return;
        }
        Intent intent = new Intent();
        // The view id selects the target screen; each gets the item's title and id under
        // "listtitle" and "listid".
        if(view.getId() == imageTwo.getId()){
            intent.putExtra("listtitle", item.getTitle());
            intent.putExtra("listid", item.getId());
            intent.setClass(this, UGActInformationActivity.class);
            startActivity(intent);
        } else if (view.getId() == imageThree.getId()){
            intent.putExtra("listtitle", item.getTitle());
            intent.putExtra("listid", item.getId());
            intent.setClass(this, UGOnlineGiftActivity.class);
            startActivity(intent);
        } else if (view.getId() == imageFour.getId()){
            intent.putExtra("listtitle", item.getTitle());
            intent.putExtra("listid", item.getId());
            intent.setClass(this, UGNewAreasActivity.class);
            startActivity(intent);
        }
        // The report is sent for any clicked view that carries an OnlineItem tag.
        ReportManager.getInstance().queryAsync(new OnlineClickReportCallback(this), this, 4, item.getId(), item.getText());
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 处理按下的返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super leaves the back key unconsumed by this activity,
        // so its default back handling does not start here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
