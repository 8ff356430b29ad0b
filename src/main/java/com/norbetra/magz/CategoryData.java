/*
 * Holds a category's title, description and list of IssueData, and copies them into an Android
 * Parcel and back. writeToParcel writes the two strings, then the issue count, then nine fields
 * for each issue. readFromParcel must read the same fields in the same order, so a field added to
 * one method needs adding to the other at the same place.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** 图书分馆数据结构 */
public class CategoryData implements Parcelable {
    public String title;
    public String description;
    public ArrayList<IssueData> issues = new ArrayList<IssueData>();

    public CategoryData() {
        title = "";
        description = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(description);
        // The count goes first so the reader knows how many nine-field issue records follow; with
        // no issues only the zero is written.
        out.writeInt(issues.size());
        for (int i = 0; i < issues.size(); ++i) {
            IssueData entry = issues.get(i);
            out.writeString(entry.id);
            out.writeString(entry.title);
            out.writeString(entry.path);
            out.writeString(entry.coverUrl);
            out.writeString(entry.date);
            out.writeString(entry.summary);
            // The boolean is written as an int, and readFromParcel reads it back as true only for
            // 1.
            out.writeInt(entry.downloaded ? 1 : 0);
            out.writeInt(entry.tag);
            out.writeInt(entry.pageCount);
        }
    }

    public void readFromParcel(Parcel in) {
        title = in.readString();
        description = in.readString();
        // The list is cleared first so that reading into a reused object replaces its issues
        // instead of adding to them.
        issues.clear();
        int numIssues = in.readInt();
        for (int i = 0; i < numIssues; ++i) {
            IssueData entry = new IssueData();
            entry.id = in.readString();
            entry.title = in.readString();
            entry.path = in.readString();
            entry.coverUrl = in.readString();
            entry.date = in.readString();
            entry.summary = in.readString();
            entry.downloaded = in.readInt() == 1;
            entry.tag = in.readInt();
            entry.pageCount = in.readInt();
            issues.add(entry);
        }
    }

    public static final Parcelable.Creator<CategoryData> CREATOR = new CategoryDataCreator();
}
