/*
 * Rebuilds MagazineData from a Parcel for the Parcelable machinery. It reads magazineId, title,
 * description, coverUrl, category and isFree in that fixed order, which the writer must match.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

final class MagazineDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel source) {
        return createMagazineData(source);
    }

    @Override
    public Object[] newArray(final int size) {
        return newMagazineArray(size);
    }

    public MagazineData createMagazineData(final Parcel source) {
        final MagazineData data = new MagazineData();

        data.magazineId = source.readInt();
        data.title = source.readString();
        data.description = source.readString();
        data.coverUrl = source.readString();
        data.category = source.readString();
        // 1 reads as free, and any other stored int reads as not free.
        data.isFree = source.readInt() == 1;

        return data;
    }

    public MagazineData[] newMagazineArray(final int size) {
        return new MagazineData[size];
    }
}
