/*
 * Runs on the handler's thread and turns the what codes sent by RecommendView into UI work. 44,
 * 444 and 4444 bind cached data, 33 binds a fresh answer, -33 shows the error view, and 55 or -55
 * finish a load-more.
 */
package com.jalmetix.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class RecommendHandler extends Handler{
	final RecommendView owner;
	RecommendHandler(RecommendView owner){
		this.owner = owner;
	}
	

	@Override
	public void handleMessage(Message msg){
		if(msg.what==44||msg.what==444||msg.what==4444){
			owner.fallbackFlag=1;
			owner.refresh("db",msg.what);
		}else if(msg.what==-44){
			owner.fallbackFlag=0;
		}else if(msg.what==33){
			owner.refresh("service",msg.what);
		}else if(msg.what==-33){
			owner.emptyView.setVisibility(View.GONE);
			// The error view is shown only when no cached data was bound, meaning -44 cleared the
			// flag or it was never set.
			if (owner.fallbackFlag==0) {
				owner.showError(msg.arg1+"");
			}
			owner.pageIndex=0;
		}else if(msg.what==55){
			owner.onLoadMoreDone("succ");
		}else if(msg.what==-55){
			owner.onLoadMoreDone("fail");//请求后续文章出错
		}
	}
	
}
