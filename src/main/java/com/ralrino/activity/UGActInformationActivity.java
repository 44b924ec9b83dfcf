/*
 * Shows a paged list of activity news: initData reads the title and list id from the launching
 * Intent, builds the list and footer views, then starts a background load thread. The first page
 * is stored through setFirstResult and then rendered by showFirstPage or reported by
 * showLoadError. Each further page goes through startLoadMore, setMoreResult and applyMoreResult.
 * pageIndex, loadedCount, totalCount and loadState are shared across these steps, and the static
 * accessors and run* wrappers let outside classes handed this activity, such as the handler and
 * load threads, reach private state and steps.
 */
package com.ralrino.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrino.activity.base.UGBaseActivity;
import com.ralrino.ui.ActInformationHandler;
import com.ralrino.ui.ActInformationLoadThread;
import com.ralrino.ui.ActInformationProgressTask;
import com.ralrino.ui.DownloadButtonHandler;
import com.ralrino.ui.InfoAdapter;
import com.ralrino.ui.InfoClickListener;
import com.ralrino.ui.InfoLoadThread;
import com.ralrino.ui.InformationLoadCallback;
import com.ralrino.ui.ActInfoResult;
import com.ralrino.ui.ListLoadMoreScrollListener;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.ResultCodes;
import com.ralrino.ui.ServerRequester;
import com.ralrino.ui.SettingsClickListener;

import java.util.List;

public class UGActInformationActivity extends UGBaseActivity {

    private ListView listView;

    private TextView tipView;

    private Button loadMoreButton;

    private LinearLayout footerView;

    private ProgressBar loadProgress;

    private DownloadButtonHandler loadMoreHelper;

    private ListLoadMoreScrollListener scrollListener;

    private ServerRequester dataLoader;

    private ActInfoResult firstResult;

    private ActInfoResult moreResult;

    private InfoAdapter adapter;

    private int loadState = 1;// 0==载入中；1==点击加载更多

    /**
     * Placeholder total until the first page's title supplies one; it is compared with loadedCount
     * to decide whether the load-more footer stays.
     */
    private int totalCount = 1000;

    /**
     * One-based page number; startLoadMore raises it before the next load thread starts, and
     * decrementPageIndex lowers it again.
     */
    private int pageIndex = 1;

    private int loadedCount = 0;

    private String listTitle = "活动资讯";

    private String listId = null;

    /**
     * Handler built around this activity and reachable from outside classes.
     */
    public Handler handler = new ActInformationHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    public void initData() {
        // Created before any load thread starts, since getDataLoader hands it out to callers
        // holding this activity.
        this.dataLoader = new ServerRequester(this);
        Intent intent = getIntent();
        String temp = intent.getStringExtra("listtitle");
        // A missing or empty title extra keeps the default; listid has no default and may stay
        // null.
        if (!TextUtils.isEmpty(temp)) {
            this.listTitle = temp;
        }
        this.listId = intent.getStringExtra("listid");

        // Views are built before the load thread starts, because showFirstPage and showLoadError
        // write into them.
        initViews();
        new ActInformationLoadThread(this).start();
        this.loadState = 1;
        this.loadMoreButton.setEnabled(true);
    }

    void initViews() {
        this.listView = (ListView) ResourceHelper.getInstance().findView(this, "ux_game_tab_content_list_listview", contentView);
        titleText.setText(this.listTitle);
        this.tipView = (TextView) ResourceHelper.getInstance().findView(this, "tv_gauge_info", getWindow().getDecorView());
        this.tipView.setText("最新数据加载中...");
        this.tipView.setVisibility(View.VISIBLE);
        // The footer is inflated here but only attached to the list in showFirstPage, and only
        // when more items remain.
        this.footerView = (LinearLayout) ResourceHelper.getInstance().inflateLayout(this,
                "ux_game_loadmore_button_layout");
        this.loadProgress = (ProgressBar) ResourceHelper.getInstance().findView(this, "ux_game_loadmore_button_bar",
                footerView);
        this.loadMoreButton = (Button) ResourceHelper.getInstance()
                .findView(this, "ux_game_loadmore_button", footerView);
        // The same helper shows load-more progress and, once set as the button's click listener
        // below, handles taps on it.
        this.loadMoreHelper = new ActInformationProgressTask(this, this, loadProgress, loadMoreButton);
        this.loadMoreButton.setText("点击此处查看更多");
        this.loadProgress.setVisibility(View.GONE);
        this.loadMoreHelper.setState(0);
        this.loadMoreButton.setOnClickListener(loadMoreHelper);
    }

    public static Button getLoadMoreButton(UGActInformationActivity activity) {
        return activity.loadMoreButton;
    }

    public static ProgressBar getLoadProgress(UGActInformationActivity activity) {
        return activity.loadProgress;
    }

    public static ServerRequester getDataLoader(UGActInformationActivity activity) {
        return activity.dataLoader;
    }

    /**
     * Stores the result and returns it, so a caller can assign and test it in one expression.
     */
    public static ActInfoResult setFirstResult(UGActInformationActivity activity, ActInfoResult result) {
        activity.firstResult = result;
        return result;
    }

    public static ActInfoResult setMoreResult(UGActInformationActivity activity, ActInfoResult result) {
        activity.moreResult = result;
        return result;
    }

    public static String getListId(UGActInformationActivity activity) {
        return activity.listId;
    }

    /**
     * Post-decrement: with pageIndex at 3 this returns 3 and leaves 2.
     */
    public static int decrementPageIndex(UGActInformationActivity activity) {
        return activity.pageIndex--;
    }

    public static int getPageIndex(UGActInformationActivity activity) {
        return activity.pageIndex;
    }

    /**
     * Expects firstResult to be set; its title carries the total item count as a decimal string,
     * and Integer.parseInt throws NumberFormatException if it is not numeric. An empty or null
     * item list hides the tip but leaves the adapter and scroll listener unset.
     */
    private void showFirstPage() {
        tipView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(this.firstResult.getTitle())) {
            this.totalCount = Integer.parseInt(this.firstResult.getTitle());
        }
        if (this.firstResult.getItems() != null && this.firstResult.getItems().size() > 0) {
            this.loadedCount = this.firstResult.getItems().size();
            // Removing first keeps a repeated call from stacking two footers; the footer is added
            // back only when more items remain, e.g. 20 loaded of 57 adds it, 20 of 20 does not.
            listView.removeFooterView(footerView);
            if (this.loadedCount < this.totalCount) {
                listView.addFooterView(footerView);
            }

            this.loadMoreHelper.setProgress(this.loadedCount, this.totalCount);
            List allList = this.firstResult.getItems();

            this.adapter = new InfoAdapter(this, allList);
            listView.setAdapter(adapter);
            this.scrollListener = new ListLoadMoreScrollListener(listView, adapter, false, true);
            this.scrollListener.setLoadMoreListener(new InformationLoadCallback(this));
            // Synced with loadState so the scroll footer and the button start in the same state.
            this.scrollListener.setFooterState(this.loadState);
            listView.setOnScrollListener(scrollListener);
        }
    }

    private void showLoadError() {
        tipView.setEnabled(true);
        tipView.setVisibility(View.VISIBLE);
        Context context = this;
        // Without a network, a tap on the tip goes to the settings listener; otherwise the tip
        // shows a server or generic message and a tap goes to InfoClickListener.
        if (ResourceHelper.getInstance().getNetworkType(context).equals("_NO_NETWORK")) {
            this.tipView.setText("\n\n网络未连接\n\n点击屏幕尝试设置网络连接");
            this.tipView.setOnClickListener(new SettingsClickListener(this));
        } else {
            String temp = "";
            // 101001 and 201001 both read as server busy; any other code, or no result, falls
            // through to the generic message.
            if (firstResult != null && firstResult.getCode().equals("101001")) {
                temp = "\n\n服务器网络繁忙,请稍后再试";
            } else if (firstResult != null && firstResult.getCode().equals("201001")) {
                temp = "\n\n服务器网络繁忙,请稍后再试";
            } else {
                temp = "\n\n当前加载不给力,请稍后再试";
            }
            this.tipView.setText(temp + "\n\n" + "点击屏幕尝试重新获取数据");
            this.tipView.setOnClickListener(new InfoClickListener(this));
        }
    }

    /**
     * Synchronized on the activity. pageIndex is raised before the thread starts, so getPageIndex
     * already returns the page being fetched. The button is disabled so it cannot start a second
     * load until applyMoreResult re-enables it.
     */
    private synchronized void startLoadMore() {
        pageIndex++;
        this.loadMoreHelper.setState(0);
        this.loadMoreButton.setEnabled(false);
        this.loadState = 0;
        scrollListener.setFooterState(this.loadState);
        new InfoLoadThread(this).start();
    }

    /**
     * Expects moreResult to be set through setMoreResult; a null result, or any code other than
     * ResultCodes' CODE_SUCCESS, takes the error branch, which adds no items and leaves
     * loadedCount and pageIndex unchanged.
     */
    private void applyMoreResult() {
        if (moreResult != null && moreResult.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
            this.loadMoreButton.setText("点击此处查看更多");
            this.loadProgress.setVisibility(View.GONE);
            // Counts items before the list is applied below; a page with a null item list adds
            // nothing.
            this.loadedCount = loadedCount + (moreResult.getItems() != null ? moreResult.getItems().size() : 0);
            // Example: 40 loaded plus a page of 17 gives 57, which reaches a total of 57, so the
            // footer is removed.
            if (this.loadedCount >= this.totalCount) {
                listView.removeFooterView(footerView);// 移除底部视图
            }
            loadMoreHelper.setProgress(loadedCount, totalCount);
            if (moreResult.getItems() != null && moreResult.getItems().size() > 0) {
                adapter.addAll(moreResult.getItems());
            }
            adapter.notifyDataSetChanged();
        } else {
            if (ResourceHelper.getInstance().getNetworkType(this).equals("_NO_NETWORK")) {
                loadMoreButton.setText("网络未连接,点击此处设置网络连接");
                loadProgress.setVisibility(View.GONE);
                // Only the no-network case switches the helper to state 1; the server-busy and
                // generic cases leave the helper's state untouched.
                loadMoreHelper.setState(1);
            } else {
                String temp = "";
                if (moreResult != null && moreResult.getCode().equals("101001")) {
                    temp = "服务器网络繁忙,请稍后再试";
                    loadMoreButton.setText(temp);
                    loadProgress.setVisibility(View.GONE);
                } else if (moreResult != null && moreResult.getCode().equals("201001")) {
                    temp = "服务器网络繁忙,请稍后再试";
                    loadMoreButton.setText(temp);
                    loadProgress.setVisibility(View.GONE);
                } else {
                    temp = "当前加载不给力,请稍后再试";
                    loadMoreButton.setText(temp);
                    loadProgress.setVisibility(View.GONE);
                }
            }
        }
        // Runs on both branches: loadState returns to 1 and the button is re-enabled, so a failed
        // page can be requested again by tapping.
        adapter.notifyDataSetChanged();
        this.loadState = 1;
        scrollListener.setFooterState(this.loadState);
        this.loadMoreButton.setEnabled(true);
    }

    /**
     * Static wrappers expose the private steps to outside classes that hold this activity.
     */
    public static void runLoadMore(UGActInformationActivity activity) {
        activity.startLoadMore();
    }

    public static void runShowLoadError(UGActInformationActivity activity) {
        activity.showLoadError();
    }

    public static void runShowFirstPage(UGActInformationActivity activity) {
        activity.showFirstPage();
    }

    public static void runApplyMoreResult(UGActInformationActivity activity) {
        activity.applyMoreResult();
    }
}
