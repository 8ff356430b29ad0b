/*
 * Carries one banner from an area feed and flattens it into a Parcel so banner lists can travel in
 * a Bundle; any field added must be written here and read in BannerDataCreator at the same
 * position, or every later field is misread.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

/** A gallery banner of an area feed. */
public class BannerData implements Parcelable {
    public String bannerId = "";
    public String title = "";
    public String imageUrl = "";
    public String linkUrl = "";
    public String linkType = "";
    public String description = "";
    public boolean downloaded;
    public byte[] imageData;
    public byte[] thumbnailData;

    public BannerData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Same order as BannerDataCreator reads: each byte array after its length, none when empty. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bannerId);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(linkUrl);
        dest.writeString(linkType);
        dest.writeString(description);
        dest.writeInt(downloaded ? 1 : 0);
        writeBytes(dest, imageData);
        writeBytes(dest, thumbnailData);
    }

    private static void writeBytes(Parcel dest, byte[] data) {
        // Null and empty arrays both write length 0 with no bytes, so after a round trip a reader
        // cannot tell them apart.
        int n = data == null ? 0 : data.length;
        dest.writeInt(n);
        if (n > 0) {
            dest.writeByteArray(data);
        }
    }

    public static final Parcelable.Creator<BannerData> CREATOR = new BannerDataCreator();
}
