package com.norbetra.magz;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Appends the given page view to the reader's pager, filling its width and height, each time this
 * task runs.
 */
class ViewAttacher implements Runnable {
    final ImageOnlineReader2 reader;
    final MultiImageView view;

    ViewAttacher(final ImageOnlineReader2 parent, final MultiImageView v) {
        this.reader = parent;
        this.view = v;
    }

    @Override
    public void run() {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        this.reader.pager.addView(this.view, params);
    }
}
