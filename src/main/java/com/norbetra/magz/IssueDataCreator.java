package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds IssueData from a Parcel. Fields are read in a fixed order that must match the writer,
 * or every later field shifts.
 */
final class IssueDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel p) {
        return createIssueData(p);
    }

    @Override
    public Object[] newArray(final int size) {
        return newIssueArray(size);
    }

    public IssueData createIssueData(final Parcel p) {
        final IssueData data = new IssueData();

        data.id = p.readString();
        data.title = p.readString();
        data.date = p.readString();
        data.coverUrl = p.readString();
        data.summary = p.readString();
        data.downloadUrl = p.readString();
        // Stored as an int, and only 1 reads as free.
        data.isFree = p.readInt() == 1;
        data.fileName = p.readString();
        data.pageCount = p.readInt();
        data.progress = p.readInt();

        return data;
    }

    public IssueData[] newIssueArray(final int size) {
        return new IssueData[size];
    }
}
