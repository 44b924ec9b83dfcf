/*
 * Handler that receives GiftListPage's load replies on its thread and stores the GiftListResult on
 * the page. Codes 11 and -11 carry the first page and go to onGiftsLoaded with succ or fail. Codes
 * 22 and -22 carry later pages and go to refreshGiftList.
 */
package com.ralrino.ui;

import android.os.Handler;
import android.os.Message;

final class GiftHandler extends Handler {
	final GiftListPage owner;

	GiftHandler(GiftListPage owner){
	    this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch(message.what){
			
			case 11:
				owner.firstResult = (GiftListResult)message.obj;
				owner.onGiftsLoaded("succ");
				break;
			case 22:
				owner.latestResult = (GiftListResult)message.obj;
				owner.refreshGiftList("succ");
				break;
			case -22:
				owner.latestResult = (GiftListResult)message.obj;
				// Undoes the increment made by loadNextPage, so the next attempt requests the same
				// page again.
				owner.page --;
				owner.refreshGiftList("fail");
				break;
				
			case -11:
				owner.firstResult = (GiftListResult)message.obj;
				owner.onGiftsLoaded("fail");
				
			default:
				break;
		}
	}
}
