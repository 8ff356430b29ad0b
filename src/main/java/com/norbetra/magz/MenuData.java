/*
 * A drawer row record, listed by the gallery menus and passed between screens as a Parcelable;
 * CONTENT_URI is the address observers watch for saved-magazine changes.
 */
package com.norbetra.magz;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A drawer row. type is TW/HK/CN (area), DC (nothing) or "" (opens target). */
public class MenuData implements Parcelable {
	/** Notified when the saved magazines change. */
	public static final Uri CONTENT_URI = Uri.parse("content://com.zcom.zhi/menu");

	/**
	 * 0 for the gallery's fixed rows, which never set it; saved rows take the stored id.
	 */
	public int id;
	public String title = "";
	public String header = "";
	public String issueId = "";
	public String iconUrl = "";
	public String description = "";
	public String remark = "";
	public String type = "";
	public String link = "";
	public String target = "";

	public MenuData() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as MenuDataCreator reads; type, link and target are not parcelled. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Seven values go out: id and six strings.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(header);
		dest.writeString(issueId);
		dest.writeString(iconUrl);
		dest.writeString(description);
		dest.writeString(remark);
	}

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<MenuData> CREATOR = new MenuDataCreator();
}
