/*
 * Applies every result that the page's background loaders post to uiHandler, on the handler's
 * thread. The what code picks the step: 11 is the first page, 55 and -55 a further page that
 * succeeded or failed, and -11 a failed first load. 111 saves home words and 33 saves billboard
 * keywords. The first-page case also chains follow-up work, the billboard check and the account
 * load, after the list has been rendered.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralrino.activity.tab.UGMainActivity;

class HomeMessageHandler extends Handler {

   final HomeRecommendPage owner;
   HomeMessageHandler(HomeRecommendPage homerecommendpage)
   {
      super();
      owner = homerecommendpage;
   }
    @Override  
    public void handleMessage(final Message msg) {  
        
    	//还原请求类别的记录
    	if(msg.arg2!=0){
    		// A non-zero arg2 overwrites the page's requestType, which handleLoadResult uses to
    		// decide on totals and on clearing the list; zero leaves it unchanged.
    		owner.requestType=msg.arg2;
    	}
    	
    	switch (msg.what)
    	{
    	default:
    		break;
    	
    	// homeData must be set before renderData, because renderData and bindListView read images,
    	// related ads and comments from it.
    	case 11:
    		owner.homeData=(AppListResult)msg.obj;
    		owner.renderData("db");
    		
    		owner.statusText.setVisibility(View.GONE);
    		
    		//启动广告条更新线程
    		owner.scheduleBillboardCheck();
    		//加载平台账号
    		owner.loadBanner();
    		
    		ResourceHelper.getInstance().onDataLoaded(owner.groupActivity, (UGMainActivity)owner.groupActivity.getParent());
    		break;
    		
    	case 33:
    	{
 			SearchResult d=(SearchResult)msg.obj;
 			owner.saveBillboard(d);
    	}break;
    		
    	case 111:
    		
    	{
    		BillboardResult d=(BillboardResult)msg.obj;
    		if(d!=null){
    			owner.saveHomeWords(d);
    		}
    	}break;
    	
    	case 55:
    	{
			owner.remoteData=(AppListResult)msg.obj;
			owner.handleLoadResult("succ");
			
    		owner.statusText.setVisibility(View.GONE);
		}break;
		
    	case -55:
    	{
			owner.remoteData=(AppListResult)msg.obj;
			owner.handleLoadResult("fail");
			
    		owner.statusText.setVisibility(View.GONE);
		}break;
		
    	case -11:
    	{
			//显示数据空缺
    		owner.homeData=(AppListResult)msg.obj;
			// arg1 becomes the error code string; for example 101001 selects the busy-server text
			// in showError when a network exists.
			owner.showError(""+msg.arg1);
			Toast.makeText(owner.groupActivity, "暂时无法获取数据", Toast.LENGTH_SHORT).show();
			// After the error text and toast, a failed first load finishes the parent activity,
			// which closes the whole tab host.
			owner.groupActivity.getParent().finish();
		}break;

    	}
	} 

}
