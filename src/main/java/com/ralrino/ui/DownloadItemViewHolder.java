/*
 * Plain holder for one update-list row's views; UpdateListAdapter fills it when the row is
 * inflated and stores it in the row's tag, so recycled rows skip the lookups.
 */
package com.ralrino.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadItemViewHolder {
    LinearLayout itemLayout ;
    View divider ;
    ImageView iconView ;
    LinearLayout topLayout ;
    TextView titleView ;
    TextView descView ;
    ProgressBar progressBar ;
    ImageView arrowIcon ;
    TextView buttonView ;
    LinearLayout bottomLayout ;
    LinearLayout detailLayout ;
    LinearLayout deleteLayout ;
}
