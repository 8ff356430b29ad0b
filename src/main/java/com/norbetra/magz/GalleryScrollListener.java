/*
 * Fills gallery rows with issue views lazily, once scrolling stops. Only the rows that are on
 * screen when scrolling ends get their views built, and only when defaultZoom is 1. It relies on a
 * fixed layout: each gallery child is a ViewGroup tagged with its CategoryData, and that child's
 * first child holds the issue container as its own first child.
 */
package com.norbetra.magz;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zcom.zhi.R;

import java.util.ArrayList;

class GalleryScrollListener implements MagVScrollView.ScrollEndListener {

    final MainMagV2 owner;

    GalleryScrollListener(MainMagV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollEnd(ScrollView scrollView) {
        if (AppConfig.defaultZoom == 1) {
            String area = this.owner.getSharedPreferences(AppConfig.getPrefsName(), Context.MODE_PRIVATE).getString("area",
                    "TW");
            ArrayList list;
            if (area.equals("TW")) {
                list = this.owner.twCategories;
            } else if (area.equals("CN")) {
                list = this.owner.cnCategories;
            } else if (area.equals("HK")) {
                list = this.owner.hkCategories;
            } else {
                list = this.owner.twCategories;
            }
            LinearLayout gallery = (LinearLayout) this.owner.findViewById(R.id.ll_gallary);
            int childCount = gallery.getChildCount();
            Rect rect = new Rect();
            // Fill the visible rows whose issue container is still empty
            for (int idx = 0; idx < childCount; idx++) {
                View child = gallery.getChildAt(idx);
                // getGlobalVisibleRect returns true only if part of the child is on screen. One
                // Rect is reused for every child because only the boolean result matters.
                if (child.getGlobalVisibleRect(rect)) {
                    ViewGroup row = (ViewGroup) ((ViewGroup) child).getChildAt(0);
                    if (row != null) {
                        ViewGroup container = (ViewGroup) row.getChildAt(0);
                        if (container == null) {
                            continue;
                        }
                        // A non-empty container is skipped, so repeated scroll-end events never
                        // add the same issues twice to a row that is already filled.
                        if (container.getChildCount() == 0) {
                            CategoryData category = (CategoryData) child.getTag();
                            this.owner.addIssueViews(container, category, 0);
                        }
                    }
                }
            }
        }
    }
}
