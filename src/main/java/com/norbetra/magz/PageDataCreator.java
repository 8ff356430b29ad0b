/*
 * Rebuilds PageData objects from a Parcel for Android's Parcelable mechanism, and creates typed
 * arrays of them.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

final class PageDataCreator implements Parcelable.Creator {

	PageDataCreator() {
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return this.readPageData(source);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newPageDataArray(size);
	}

	/**
	 * The writer must write id, title, url, fileName and pageKey in this same order.
	 */
	public PageData readPageData(Parcel source) {
		PageData pageData = new PageData();
		pageData.id = source.readInt();
		pageData.title = source.readString();
		pageData.url = source.readString();
		pageData.fileName = source.readString();
		pageData.pageKey = source.readString();
		return pageData;
	}

	/**
	 * Returns an array of nulls of the requested size, as Parcelable array creation expects.
	 */
	public PageData[] newPageDataArray(int size) {
		return new PageData[size];
	}
}
