/*
 * Inflates one list-row layout, finds its child widgets by string name, and shows or hides them
 * according to the mode string passed to buildView. Mode 00 shows the percent progress bar with
 * the cancel and download buttons. Mode 10 shows setup and delete, and mode 11 shows open and
 * uninstall. Modes 21, 23, 26, 28, 29 and 30 show size, rating and the labelled download bar, and
 * some of them add the score view or the cancel button. Callers bind data and listeners through
 * the getters, which return null until buildView has run.
 */
package com.jalmetix.download;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetix.common.component.JZADButton;
import com.jalmetix.common.component.JZADProgressBar;

public class AdItemView {
	private Context context;
	private ImageView icon;
	private TextView appName;
	private TextView slogan;
	private TextView scoreView;
	private TextView size;
	private RatingBar ratingBar;
	private LinearLayout buttonLayout;
	private JZADProgressBar progressBar;
	private JZADButton setupButton;
	private JZADButton deleteButton;
	private JZADButton openButton;
	private JZADButton uninstallButton;
	private JZADButton cancelButton;
	private JZADButton downloadButton;
	/**
	 * Layouts and views are resolved from the string names used in buildView, so renaming a
	 * resource means changing that string as well.
	 */
	private ResourceInflater factory = new ResourceInflater();
	private JZADProgressBar downloadBar;
	/**
	 * Only keeps the context; no widget exists until buildView is called.
	 */
	public AdItemView(Context context) {
		this.context = context;
	}
	/**
	 * Each call inflates a new row and overwrites every widget field, so the getters refer to the
	 * row built last. Use one instance per row. The mode must not be null, because mode.equals is
	 * called on it.
	 */
	public View buildView(String mode) {
		LinearLayout layout = (LinearLayout) factory.inflateLayout(context, "jzad_30_3_listview_item");
		icon = (ImageView) factory.findView(context, "jzad_30_appicon", layout);
		appName = (TextView) factory.findView(context, "jzad_30_appname", layout);
		slogan = (TextView) factory.findView(context, "jzad_30_slogan", layout);
		size = (TextView) factory.findView(context, "jzad_30_appsize", layout);
		ratingBar = (RatingBar) factory.findView(context, "jzad_30_appstar", layout);
		buttonLayout = (LinearLayout) factory.findView(context, "jzad_30_ButtonLayout", layout);
		downloadBar = (JZADProgressBar) factory.findView(context, "jzad_30_mBar", layout);		
		// This bar draws only its label, with no percent, size or image; only modes 21, 23, 26,
		// 28, 29 and 30 make it visible.
		downloadBar.setShowlabel(true);
		downloadBar.setShowPercent(false);
		downloadBar.setShowPercentSize(false);
		downloadBar.setShowImg(false);
		downloadBar.setText_label("\u4e0b\u8f7d");
		progressBar = (JZADProgressBar) factory.findView(context, "jzad_30_mBar2", layout);	
		// This bar is the opposite: it has no label but shows percent and size, and only mode 00
		// makes it visible.
		progressBar.setShowlabel(false);
		progressBar.setShowPercent(true);
		progressBar.setShowPercentSize(true);
		progressBar.setShowImg(false);
		progressBar.setText_label("\u4e0b\u8f7d");
		setupButton = (JZADButton) factory.findView(context, "jzad_30_2_ButtonSetup", layout);
		deleteButton = (JZADButton) factory.findView(context, "jzad_30_2_ButtonDel", layout);
		openButton = (JZADButton) factory.findView(context, "jzad_30_2_ButtonOpen", layout);
		uninstallButton = (JZADButton) factory.findView(context, "jzad_30_2_ButtonXiezai", layout);
		cancelButton = (JZADButton) factory.findView(context, "jzad_30_2_ButtonCancel", layout);
		downloadButton = (JZADButton) factory.findView(context, "jzad_30_2_ButtonDown", layout);
		scoreView = (TextView) factory.findView(context, "jzad_30_2_Score_two", layout);
		// Icon, name and slogan are made visible before the branches, so mode 00 can hide the
		// slogan again afterwards.
		icon.setVisibility(View.VISIBLE);
		appName.setVisibility(View.VISIBLE);
		slogan.setVisibility(View.VISIBLE);
		// Branches compare whole strings. Any other value, including an empty string, matches none
		// and leaves every remaining widget as the layout inflated it.
		if(mode.equals("00")) {
			slogan.setVisibility(View.GONE);
			size.setVisibility(View.GONE);
			ratingBar.setVisibility(View.GONE);
			downloadBar.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			setupButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			openButton.setVisibility(View.GONE);
			uninstallButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.VISIBLE);
			scoreView.setVisibility(View.GONE);
			// Every matched branch applies this same gravity to the button row.
			buttonLayout.setGravity(0x0015);
			// The button row fills its parent and has a bottom margin of 25 dp, which dip2px
			// converts to pixels. These are RelativeLayout params, so they apply only if the row's
			// parent in the layout is a RelativeLayout.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			params.setMargins(0, 0, 0, factory.dip2px(context, 25.0F));
			buttonLayout.setLayoutParams(params);
		} else if(mode.equals("10")) {
			size.setVisibility(View.GONE);
			ratingBar.setVisibility(View.GONE);
			downloadBar.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			setupButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			openButton.setVisibility(View.GONE);
			uninstallButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
			scoreView.setVisibility(View.GONE);
			buttonLayout.setGravity(0x0015);
		} else if(mode.equals("11")) {
			size.setVisibility(View.GONE);
			ratingBar.setVisibility(View.GONE);
			downloadBar.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			setupButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			openButton.setVisibility(View.VISIBLE);
			uninstallButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
			scoreView.setVisibility(View.GONE);
			buttonLayout.setGravity(0x0015);
		} else if(mode.equals("28") || mode.equals("21") 
				|| mode.equals("23") || mode.equals("29")) {
			size.setVisibility(View.VISIBLE);
			ratingBar.setVisibility(View.VISIBLE);				
			downloadBar.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			setupButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			openButton.setVisibility(View.GONE);
			uninstallButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
			scoreView.setVisibility(View.VISIBLE);
			buttonLayout.setGravity(0x0015);
			buttonLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, factory.dip2px(context, 110.0F), 0);
			appName.setLayoutParams(params);
			slogan.setLayoutParams(params);
		} else if(mode.equals("26")) {
			size.setVisibility(View.VISIBLE);
			ratingBar.setVisibility(View.VISIBLE);				
			downloadBar.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			setupButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			openButton.setVisibility(View.GONE);
			uninstallButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.GONE);
			scoreView.setVisibility(View.GONE);
			buttonLayout.setGravity(0x0015);
		} else if(mode.equals("30")) {
			size.setVisibility(View.VISIBLE);
			ratingBar.setVisibility(View.VISIBLE);				
			downloadBar.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			setupButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			openButton.setVisibility(View.GONE);
			uninstallButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
			scoreView.setVisibility(View.GONE);
			buttonLayout.setGravity(0x0015);
		}
		return layout;
	}
	public TextView getScoreView() {
		return scoreView;
	}
	public ImageView getIcon() {
		return icon;
	}
	public TextView getAppName() {
		return appName;
	}
	public TextView getSlogan() {
		return slogan;
	}
	public JZADProgressBar getDownloadBar() {
		return downloadBar;
	}
	public TextView getSize() {
		return size;
	}
	public RatingBar getRating() {
		return ratingBar;
	}
	public JZADButton getDownloadButton() {
		return downloadButton;
	}
	public JZADButton getCancelButton() {
		return cancelButton;
	}
	public JZADProgressBar getProgressBar() {
		return progressBar;
	}
	public JZADButton getSetupButton() {
		return setupButton;
	}
	public JZADButton getDeleteButton() {
		return deleteButton;
	}
	public JZADButton getOpenButton() {
		return openButton;
	}
	public JZADButton getUninstallButton() {
		return uninstallButton;
	}
}
