/*
 * Caches the views of one DarenListAdapter entry so getView looks them up only when it inflates a
 * new view. It holds the header icon and name, three app rows with identical sets of children, and
 * a divider. getView creates one holder per inflated view and stores it as that view's tag.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrino.view.UGDownStateButton;

public class DarenViewHolder {
   final DarenListAdapter adapter;
   ImageView userIcon;
   TextView userName;
   /**
    * Each row layout is the scope in which that row's children were found. Its visibility decides
    * whether the row shows.
    */
   View row1Layout;
   ImageView row1AppIcon;
   TextView row1AppName;
   TextView row1DownNum;
   TextView row1AppSize;
   TextView row1Version;
   TextView row1AppSizeNew;
   Button row1Label;
   Button row1Score;
   UGDownStateButton row1DownButton;
   View row2Layout;
   ImageView row2AppIcon;
   TextView row2AppName;
   TextView row2DownNum;
   TextView row2AppSize;
   TextView row2Version;
   TextView row2AppSizeNew;
   Button row2Label;
   Button row2Score;
   UGDownStateButton row2DownButton;
   View row3Layout;
   ImageView row3AppIcon;
   TextView row3AppName;
   TextView row3DownNum;
   TextView row3AppSize;
   TextView row3Version;
   TextView row3AppSizeNew;
   Button row3Label;
   Button row3Score;
   UGDownStateButton row3DownButton;
   View divider;

   public DarenViewHolder(DarenListAdapter adapter) {
      this.adapter = adapter;
   }
}
