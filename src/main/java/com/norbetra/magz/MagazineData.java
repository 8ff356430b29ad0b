/*
 * A plain Parcelable record of one magazine, passed as an Intent extra; describeContents reports
 * no file descriptors.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

/** A magazine opened from a channel that is not visible ("magazine" extra). */
public class MagazineData implements Parcelable {
    public int magazineId;
    /**
     * Text fields start empty rather than null.
     */
    public String title = "";
    public String description = "";
    public String coverUrl = "";
    public String category = "";
    public boolean isFree;

    public MagazineData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Same order as MagazineDataCreator reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(magazineId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(coverUrl);
        dest.writeString(category);
        // The flag travels as an int, 1 for true and 0 for false.
        dest.writeInt(isFree ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<MagazineData> CREATOR = new MagazineDataCreator();
}
