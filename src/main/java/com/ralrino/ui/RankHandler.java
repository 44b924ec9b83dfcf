/*
 * Handler that receives RankListPage's load reply on its thread and stores the NewListResult on
 * the page. It renders the result through loadRanks for code 11, or shows the error through
 * showRankError for code -11.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

final class RankHandler extends Handler {
	final RankListPage owner;
	
	RankHandler(RankListPage owner){
	    this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 11:
			owner.rankResult = (NewListResult)message.obj;
			owner.loadRanks();
			break;

		case -11:
			owner.rankResult = (NewListResult)message.obj;
			owner.showRankError();
			break;

		default:
			break;
		}
	}
}
