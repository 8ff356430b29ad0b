/*
 * Rebuilds a BannerData from a Parcel by reading six strings, a downloaded flag and two optional
 * byte arrays in a fixed order, so the writing side must put the same values in the same sequence.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerDataCreator implements Parcelable.Creator<BannerData> {
    @Override
    public BannerData createFromParcel(Parcel source) {
        BannerData bannerData = new BannerData();
        bannerData.bannerId = source.readString();
        bannerData.title = source.readString();
        bannerData.imageUrl = source.readString();
        bannerData.linkUrl = source.readString();
        bannerData.linkType = source.readString();
        bannerData.description = source.readString();
        // Only the int 1 maps to true; 0 or any other value gives false.
        bannerData.downloaded = source.readInt() == 1;
        int imageLength = source.readInt();
        // A length of zero or less leaves imageData null and reads no bytes, so the writer must
        // still put a length there even when there is no image.
        if (imageLength > 0) {
            bannerData.imageData = new byte[imageLength];
            source.readByteArray(bannerData.imageData);
        }
        int thumbnailLength = source.readInt();
        if (thumbnailLength > 0) {
            bannerData.thumbnailData = new byte[thumbnailLength];
            source.readByteArray(bannerData.thumbnailData);
        }
        return bannerData;
    }

    @Override
    public BannerData[] newArray(int size) {
        return new BannerData[size];
    }
}
