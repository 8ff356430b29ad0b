package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a category with its issues. The issues arrive as a count followed by each issue's
 * fields in this order.
 */
final class CategoryDataCreator implements Parcelable.Creator<CategoryData> {
    @Override
    public CategoryData createFromParcel(Parcel source) {
        CategoryData categoryData = new CategoryData();
        categoryData.categoryId = source.readString();
        categoryData.categoryName = source.readString();
        // Clears whatever the list already holds, so only the parcelled issues remain.
        categoryData.issues.clear();
        // A count of zero or less leaves the list empty.
        int issueCount = source.readInt();
        for (int i = 0; i < issueCount; i++) {
            IssueData issueData = new IssueData();
            issueData.issueId = source.readString();
            issueData.magazineId = source.readString();
            issueData.title = source.readString();
            issueData.coverUrl = source.readString();
            issueData.issueDate = source.readString();
            issueData.description = source.readString();
            // Stored as an int, and only 1 means free.
            issueData.free = source.readInt() == 1;
            issueData.price = source.readString();
            issueData.pageCount = source.readInt();
            categoryData.issues.add(issueData);
        }
        return categoryData;
    }

    @Override
    public CategoryData[] newArray(int size) {
        return new CategoryData[size];
    }
}
