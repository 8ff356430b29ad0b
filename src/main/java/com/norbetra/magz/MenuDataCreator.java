/*
 * Rebuilds MenuData objects from a Parcel for Android's Parcelable mechanism.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

final class MenuDataCreator implements Parcelable.Creator {
	MenuDataCreator() {
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readMenuData(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newMenuDataArray(size);
	}

	/**
	 * Fields are read in a fixed order: the int id first, then title, header, issueId, iconUrl,
	 * description and remark. The writer must use the same order, or every later field is misread.
	 */
	public MenuData readMenuData(Parcel source) {
		MenuData instance = new MenuData();
		instance.id = source.readInt();
		instance.title = source.readString();
		instance.header = source.readString();
		instance.issueId = source.readString();
		instance.iconUrl = source.readString();
		instance.description = source.readString();
		instance.remark = source.readString();
		return instance;
	}

	/**
	 * Returns an array of nulls of the requested size, as Parcelable array creation expects.
	 */
	public MenuData[] newMenuDataArray(int size) {
		return new MenuData[size];
	}
}
