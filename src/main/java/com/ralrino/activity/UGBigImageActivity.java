/*
 * Shows a full-screen gallery over the shared SdkConfig game list, opened at the index held in
 * SdkConfig.count; DetailCloseListener handles item taps.
 */
package com.ralrino.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrino.ui.DetailCloseListener;
import com.ralrino.ui.DetailImageAdapter;
import com.ralrino.ui.BitmapLoader;
import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.SdkConfig;
import com.ralrino.view.UGGallery;

import java.util.List;

public class UGBigImageActivity extends Activity {

	 private RelativeLayout rootLayout;
	 private Activity activity;
	 private BitmapLoader helper;
	 private DetailImageAdapter adapter;
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			initContentView();
		}
	 void initContentView(){
		 activity=this;
		 helper=new BitmapLoader(activity);
         // The layout is inflated and set before initGallery runs, because initGallery looks up
         // the gallery and the indicator group inside it.
         rootLayout=(RelativeLayout)ResourceHelper.getInstance().inflateLayout(activity, "ux_game_detail_bigimg_large");
         setContentView(rootLayout);
         initGallery();
	 }
	 
	 @SuppressWarnings("unchecked")
	void initGallery(){
		 // Reads shared state from SdkConfig; gameList must be non-null, since size() is called on
		 // it.
		 List gameItems=SdkConfig.getInstance().gameList;
		 int index=SdkConfig.getInstance().count;
		 UGGallery gallery =(UGGallery)ResourceHelper.getInstance().findView(activity, "ux_game_tab_content_recom_GuidePages", rootLayout);
	     ViewGroup viewGroup =(ViewGroup)ResourceHelper.getInstance().findView(activity, "ux_game_tab_content_recom_ViewGroup", rootLayout);
	     // The indicator group is emptied, and hidden outright when there is just one image.
	     viewGroup.removeAllViews();
	     if(gameItems.size()==1){
	         viewGroup.setVisibility(View.GONE); 
	     }
         adapter=new DetailImageAdapter(activity, gameItems,"bigimgOFdetailClick",null, gallery, helper);
         gallery.setAdapter(adapter);
         // The selection is set after the adapter so the index refers to loaded items.
         gallery.setSelection(index);
         gallery.setOnItemClickListener(new DetailCloseListener(adapter));
	 }
	 
}
