/*
 * Holds one channel's display settings and cover URLs and copies them through an Android Parcel.
 * readFromParcel reads the fields back in the order writeToParcel writes them.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

/** 期刊数据结构 */
public class ChannelData implements Parcelable {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_MIXED = 3;

    public int id;
    public String name;
    public int style;
    public String coverUrl;
    public String[] coverUrls;
    public String textColor;
    public String summary;
    public boolean visible;

    public ChannelData() {
        id = -1;
        name = "";
        style = TYPE_IMAGE;
        coverUrl = "";
        // ChannelView passes this string to Color.parseColor, so it must stay a colour that method
        // accepts.
        textColor = "#333333";
        summary = "";
        visible = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeInt(style);
        out.writeString(coverUrl);
        out.writeString(textColor);
        out.writeString(summary);
        // A separate count is written before the array so readFromParcel can tell whether to
        // allocate one; writeStringArray still writes its own length, which is -1 for a null
        // array.
        out.writeInt((coverUrls == null) ? 0 : coverUrls.length);
        out.writeStringArray(coverUrls);
        out.writeInt(visible ? 1 : 0);
    }

    public void readFromParcel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        style = in.readInt();
        coverUrl = in.readString();
        textColor = in.readString();
        summary = in.readString();
        int numUrls = in.readInt();
        if (numUrls > 0) {
            // readStringArray needs an array of exactly the written length, so the array is sized
            // from the count.
            coverUrls = new String[numUrls];
            in.readStringArray(coverUrls);
        } else {
            // skip the length written by writeStringArray for a null or empty array
            in.readInt();
        }
        visible = in.readInt() == 1;
    }

    public static final Parcelable.Creator<ChannelData> CREATOR = new ChannelDataCreator();
}
