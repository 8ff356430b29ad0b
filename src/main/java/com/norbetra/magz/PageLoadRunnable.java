/*
 * Runs showCategories on the magazine screen with a page list and position fixed when it was
 * created. It logs how many milliseconds the call took.
 */
package com.norbetra.magz;

import java.util.ArrayList;

class PageLoadRunnable implements Runnable {

    final MainMagV2 activity;
    /**
     * The list is held by reference, so changes made to it before run executes are seen by
     * showCategories.
     */
    final ArrayList pages;
    final int position;

    PageLoadRunnable(MainMagV2 activity,ArrayList pages, int position) {
        this.activity = activity;
        this.pages=pages;
        this.position=position;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        activity.showCategories(this.pages,this.position);
        long endTime = System.currentTimeMillis();
        // The time covers only the synchronous part of showCategories.
        AppUtils.log("ZCOM", "show new page take " + (endTime - startTime) + " ms");
    }
}
