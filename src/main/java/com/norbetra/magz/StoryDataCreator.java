/*
 * Rebuilds a StoryData from a Parcel, reading each field in a fixed order and type. The writing
 * side must put the same sequence: strings, ints, a PageData array, a long date and an int flag.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Date;

final class StoryDataCreator implements Parcelable.Creator<StoryData> {
    @Override
    public StoryData createFromParcel(Parcel source) {
        StoryData storyData = new StoryData();
        storyData.storyId = source.readInt();
        storyData.title = source.readString();
        storyData.imageUrl = source.readString();
        storyData.imageType = source.readString();
        storyData.description = source.readString();
        Parcelable[] parcelables = source.readParcelableArray(PageData.class.getClassLoader());
        // The Parcelable array is copied into a PageData array and wrapped by Arrays.asList, so
        // pages is a fixed-size list: set works, but add or remove throws
        // UnsupportedOperationException.
        storyData.pages = Arrays.asList(Arrays.asList(parcelables).toArray(new PageData[parcelables.length]));
        storyData.issue = source.readString();
        storyData.coverImageUrl = source.readString();
        storyData.mdId = source.readInt();
        storyData.miId = source.readString();
        storyData.buyLink = source.readString();
        storyData.link = source.readString();
        storyData.author = source.readString();
        storyData.bookType = source.readString();
        // The date travels as epoch milliseconds, and liked below is true only for the int 1.
        storyData.date = new Date(source.readLong());
        storyData.liked = source.readInt() == 1;
        storyData.viewers = source.readInt();
        storyData.videoLink = source.readString();
        storyData.shareUrl = source.readString();
        storyData.viewType = source.readInt();
        return storyData;
    }

    @Override
    public StoryData[] newArray(int size) {
        return new StoryData[size];
    }
}
