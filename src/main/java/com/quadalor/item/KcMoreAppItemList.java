package com.quadalor.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A group of the discover grid with its apps. */
public class KcMoreAppItemList implements Parcelable {
	private int id;
	private String img;
	private String name;
	private String reCommend;
	private ArrayList<KcMoreAppItem> app_list = new ArrayList<KcMoreAppItem>();

	public void setId(int id) { this.id = id; }
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getReCommend() { return reCommend; }
	public void setReCommend(String reCommend) { this.reCommend = reCommend; }
	public ArrayList<KcMoreAppItem> getApp_list() { return app_list; }
	public void setApp_list(ArrayList<KcMoreAppItem> app_list) { this.app_list = app_list; }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(img);
		out.writeString(name);
		out.writeString(reCommend);
		out.writeTypedList(app_list);
	}

	public static final Creator<KcMoreAppItemList> CREATOR = new Creator<KcMoreAppItemList>() {
		public KcMoreAppItemList createFromParcel(Parcel in) {
			KcMoreAppItemList l = new KcMoreAppItemList();
			// Fields are read back in the order writeToParcel wrote them; changing one order
			// without the other scrambles them.
			l.id = in.readInt();
			l.img = in.readString();
			l.name = in.readString();
			l.reCommend = in.readString();
			// Fills the list created with the object.
			in.readTypedList(l.app_list, KcMoreAppItem.CREATOR);
			return l;
		}

		public KcMoreAppItemList[] newArray(int size) {
			return new KcMoreAppItemList[size];
		}
	};
}
