package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads MagazineData in a fixed order: an int id, four strings, then the free flag. The writer
 * must use the same order.
 */
final class MagazineDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel p1) {
        return createMagazineData(p1);
    }

    @Override
    public Object[] newArray(final int p1) {
        return newMagazineArray(p1);
    }

    public MagazineData createMagazineData(final Parcel p) {
        final MagazineData data = new MagazineData();

        data.magazineId = p.readInt();
        data.title = p.readString();
        data.description = p.readString();
        data.coverUrl = p.readString();
        data.category = p.readString();
        // Only 1 reads as free.
        data.isFree = p.readInt() == 1;

        return data;
    }

    public MagazineData[] newMagazineArray(final int size) {
        return new MagazineData[size];
    }
}
