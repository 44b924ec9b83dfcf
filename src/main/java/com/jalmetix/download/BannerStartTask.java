/*
 * Holds the inputs for one banner carousel. bindBanner posts it to the UI handler with a 200 ms
 * delay, and run() starts a BannerScrollThread that is handed this object and reads the final
 * fields set once here.
 */
package com.jalmetix.download;

import com.jalmetix.common.component.JZADGallery;

import java.util.List;

final class BannerStartTask implements Runnable{
	final RecommendView owner;
	final String slotId;
	final JZADGallery gallery;
	final List<AdInfo> banners;
	final List<GalleryInfo> pendingList; 	
	final String bannerType;
	final String firstItemId;
	BannerStartTask(RecommendView owner,String bannerType,String slotId,JZADGallery gallery,List<AdInfo> banners,List<GalleryInfo> pendingList,String firstItemId) {
		super();
		this.owner = owner;
		this.bannerType=bannerType;
		this.slotId=slotId;
		this.gallery=gallery;
		this.banners=banners;
		this.pendingList=pendingList; 
		this.firstItemId=firstItemId;
	}

	@Override
	public void run() {
		new BannerScrollThread(this).start();
	}
}
