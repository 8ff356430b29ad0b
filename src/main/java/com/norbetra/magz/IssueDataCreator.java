/*
 * Rebuilds IssueData objects from a Parcel for the Parcelable machinery, which calls
 * createFromParcel and newArray. The fields are read in a fixed order: id, title, date, coverUrl,
 * summary, downloadUrl, isFree, fileName, pageCount, progress. Whatever writes the parcel must use
 * exactly that order and those types.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

final class IssueDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel source) {
        return createIssueData(source);
    }

    @Override
    public Object[] newArray(final int size) {
        return newIssueArray(size);
    }

    public IssueData createIssueData(final Parcel source) {
        final IssueData data = new IssueData();

        data.id = source.readString();
        data.title = source.readString();
        data.date = source.readString();
        data.coverUrl = source.readString();
        data.summary = source.readString();
        data.downloadUrl = source.readString();
        // Stored as an int: 1 means free, and any other value means not free.
        data.isFree = source.readInt() == 1;
        data.fileName = source.readString();
        data.pageCount = source.readInt();
        data.progress = source.readInt();

        return data;
    }

    public IssueData[] newIssueArray(final int size) {
        return new IssueData[size];
    }
}
