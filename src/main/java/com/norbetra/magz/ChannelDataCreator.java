/*
 * Rebuilds ChannelData from a Parcel by filling a blank instance through its readFromParcel, so
 * the field order is kept in ChannelData.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelDataCreator implements Parcelable.Creator<ChannelData> {
    @Override
    public ChannelData createFromParcel(Parcel source) {
        ChannelData channelData = new ChannelData();
        channelData.readFromParcel(source);
        return channelData;
    }

    @Override
    public ChannelData[] newArray(int size) {
        return new ChannelData[size];
    }
}
