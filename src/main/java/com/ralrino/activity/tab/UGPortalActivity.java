/*
 * Builds the portal screen as three tabs on UGNavBaseActivity, each a page built from the same tab
 * layout with its own string id: 114 for special topics, 113 for hot, and 115 for the activity
 * center. onCreate runs initTabs once, after the base class setup.
 */
package com.ralrino.activity.tab;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralrino.activity.base.UGNavBaseActivity;
import com.ralrino.ui.AppState;
import com.ralrino.ui.GameListPage;
import com.ralrino.ui.ActivityCenterView;
import com.ralrino.ui.HomeRecommendPage;
import com.ralrino.ui.ResourceHelper;

public class UGPortalActivity extends UGNavBaseActivity {
    
    private void initTabs() {
        
        GameListPage special = new GameListPage(this, "ux_game_layout_tab_base", "114");
        this.addTab("专题", special);
        
        HomeRecommendPage hot = new HomeRecommendPage(this, "ux_game_layout_tab_base", "113");
        this.addTab("最热", hot);
        
        ActivityCenterView centerView = new ActivityCenterView(this, "ux_game_layout_tab_base", "115");
        this.addTab("活动中心", centerView);
        
        // Tab indices follow addTab order: 0 opens the special tab when AppState.enabled is false,
        // otherwise 1 opens the hot tab.
        if(!AppState.enabled){
            this.selectTab(0);
        } else {
            this.selectTab(1);
        }
        // The indicator and the loadIfNeeded call apply to the activity center whichever tab is
        // selected.
        this.setTabIndicator(centerView, ResourceHelper.getInstance().getDrawableId(this, "ux_game_indicator_h"));
        centerView.loadIfNeeded();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initTabs();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is left unconsumed, and the default handling in super is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
