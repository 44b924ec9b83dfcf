package com.quadalor.item;

import android.os.Parcel;
import android.os.Parcelable;

/** One entry of the discover grid: an in-app code, a web page, an installed app or a plugin APK. */
public class KcMoreAppItem implements Parcelable {
	/**
	 * With the no-argument constructor every field starts null.
	 */
	private String title, imgurl, app_type, target, down_url, pkg_version, des, tips, tipsImage, tipsImageType;

	public KcMoreAppItem() {
	}

	public KcMoreAppItem(String name, String icon, String type, String target, String down_url, String pkg_version,
			String des, String tips, String tips_image, String tipsImageType) {
		this.title = name;
		this.imgurl = icon;
		this.app_type = type;
		this.target = target;
		this.down_url = down_url;
		this.pkg_version = pkg_version;
		this.des = des;
		this.tips = tips;
		this.tipsImage = tips_image;
		this.tipsImageType = tipsImageType;
	}

	public String getTitle() { return title; }
	public void setTitle(String v) { title = v; }
	public String getImgurl() { return imgurl; }
	public void setImgurl(String v) { imgurl = v; }
	public String getApp_type() { return app_type; }
	public void setApp_type(String v) { app_type = v; }
	public String getTarget() { return target; }
	public void setTarget(String v) { target = v; }
	public String getDown_url() { return down_url; }
	public void setDown_url(String v) { down_url = v; }
	public String getPkg_version() { return pkg_version; }
	public void setPkg_version(String v) { pkg_version = v; }
	public String getDes() { return des; }
	public void setDes(String v) { des = v; }
	public String getTips() { return tips; }
	public void setTips(String v) { tips = v; }
	public String getTipsImage() { return tipsImage; }
	public void setTipsImage(String v) { tipsImage = v; }
	public String getTipsImageType() { return tipsImageType; }
	public void setTipsImageType(String v) { tipsImageType = v; }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// All ten fields travel as one string array in this order; null fields stay null.
		out.writeStringArray(new String[] { title, imgurl, app_type, target, down_url, pkg_version, des, tips, tipsImage,
				tipsImageType });
	}

	public static final Creator<KcMoreAppItem> CREATOR = new Creator<KcMoreAppItem>() {
		public KcMoreAppItem createFromParcel(Parcel in) {
			String[] v = in.createStringArray();
			// Reads by index, so this order, the array above and the constructor's parameters must
			// stay aligned; a new field has to be added to all three.
			return new KcMoreAppItem(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9]);
		}

		public KcMoreAppItem[] newArray(int size) {
			return new KcMoreAppItem[size];
		}
	};
}
