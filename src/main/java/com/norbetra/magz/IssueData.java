/*
 * Holds one magazine issue for tiles, downloads and the "issue" intent extra, and writes a subset
 * of its fields to a Parcel in the order IssueDataCreator reads them.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

/** One magazine issue (gallery tile, "issue" extra). id "0" marks a magazine-cover tile. */
public class IssueData implements Parcelable {
    /**
     * id and title start as "" rather than null; IssueView calls id.equals without a null check.
     */
    public String id = "";
    public String title = "";
    public String path;
    public String coverUrl;
    public String date;
    public String summary;
    public boolean downloaded;
    public int tag;
    public int pageCount;
    public String downloadUrl;
    public boolean isFree;
    public String fileName;
    public int progress;
    public int downloadCount;

    public IssueData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Same order as IssueDataCreator reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // path, downloaded, tag and downloadCount are not written here.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(coverUrl);
        dest.writeString(summary);
        dest.writeString(downloadUrl);
        dest.writeInt(isFree ? 1 : 0);
        dest.writeString(fileName);
        dest.writeInt(pageCount);
        dest.writeInt(progress);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<IssueData> CREATOR = new IssueDataCreator();
}
