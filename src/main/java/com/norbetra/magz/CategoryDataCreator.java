package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a category with its issues, in the order CategoryData.writeToParcel writes them.
 */
final class CategoryDataCreator implements Parcelable.Creator<CategoryData> {
    @Override
    public CategoryData createFromParcel(Parcel source) {
        CategoryData categoryData = new CategoryData();
        categoryData.readFromParcel(source);
        return categoryData;
    }

    @Override
    public CategoryData[] newArray(int size) {
        return new CategoryData[size];
    }
}
