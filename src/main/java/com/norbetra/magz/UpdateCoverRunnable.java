/*
 * Runs against a ChannelView, decoding its cached cover at the view's current width and height and
 * setting the view's display mode to match the outcome.
 */
package com.norbetra.magz;

import android.graphics.Bitmap;

import java.io.File;

/** Shows a channel's cached cover (md5 of its first cover URL); a file that fails to decode is dropped. */
class UpdateCoverRunnable implements Runnable {
    final ChannelView view;

    UpdateCoverRunnable(ChannelView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // coverUrls must hold at least one entry; the md5 of the first one is the cache file name.
        String name = AppUtils.md5(view.channelData.coverUrls[0]);
        Bitmap bm = AppUtils.loadBitmap(name, view.getWidth(), view.getHeight());
        if (bm != null) {
            view.displayMode = ChannelView.MODE_COVER;
            view.coverView.setImageBitmap(bm);
        } else {
            // The undecodable file is removed so the same cache name is not decoded again from it.
            new File(AppConfig.cacheDir, name).delete();
            view.displayMode = ChannelView.MODE_NORMAL;
        }
    }
}
