/*
 * A page record filled by StoryData.parseJson and parcelled field by field; storyIndex does not
 * survive a parcel.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

/** One page of a story: fileName is the page image's absolute URL, pageKey names its audio. */
public class PageData implements Parcelable {
	/**
	 * 0 when the page JSON has no id, since parseJson uses optInt.
	 */
	public int id;
	public String title = "";
	public String url = "";
	public String fileName = "";
	public String pageKey = "";
	/** Index of the page's story in the reader; set by the reader, not parcelled. */
	public int storyIndex;

	public PageData() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as PageDataCreator reads. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Five values, in field order, for the creator to read back the same way.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(fileName);
		dest.writeString(pageKey);
	}

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<PageData> CREATOR = new PageDataCreator();
}
