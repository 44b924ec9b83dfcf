/*
 * Holds one grid card's views, which GameGridAdapter looks up once when the card is inflated and
 * keeps in the card's tag, along with a reference to that adapter.
 */
package com.ralrino.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrino.view.UGScoreTextButton;

public class GameGridViewHolder {
    RelativeLayout layout ;
    ImageView iconView ;
    TextView descView ;
    UGScoreTextButton actionButton ;
	final GameGridAdapter adapter;

	public GameGridViewHolder(GameGridAdapter adapter) {
		this.adapter = adapter;
	}
    
}
