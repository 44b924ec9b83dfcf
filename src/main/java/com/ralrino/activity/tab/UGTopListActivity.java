/*
 * Builds the top-list screen as three tabs on UGNavBaseActivity, each using the shared tab layout
 * with ids 116, 117 and 118, and opens on the second tab.
 */
package com.ralrino.activity.tab;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralrino.activity.base.UGNavBaseActivity;
import com.ralrino.ui.DarenListView;
import com.ralrino.ui.ChartPage;
import com.ralrino.ui.RankListPage;

public class UGTopListActivity extends UGNavBaseActivity {
    
    private void initTabs() {
        
        ChartPage chart = new ChartPage(this, "ux_game_layout_tab_base", "116");
        
        RankListPage ranking = new RankListPage(this, "ux_game_layout_tab_base", "117");
        // chart is created first but added second, so the indices are 0 for newest, 1 for popular
        // (chart) and 2 for experts.
        this.addTab("最新", ranking);
        
        this.addTab("流行", chart);
        
        DarenListView darenView = new DarenListView(this, "ux_game_layout_tab_base", "118");
        this.addTab("达人", darenView);
        
        // Index 1 opens the chart page.
        this.selectTab(1);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initTabs();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is left unconsumed, and super's back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
