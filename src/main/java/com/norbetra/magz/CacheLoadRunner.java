/*
 * Shows an issue's cover from the disk cache and sets the view's loadState to LOADED or IDLE. A
 * decoded bitmap is set on coverView with a 250 ms fade from half to full opacity. The progress
 * overlays are hidden afterwards, but only if progress is already 100.
 */
package com.norbetra.magz;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.io.File;

class CacheLoadRunner implements Runnable {
    final IssueView view;

    CacheLoadRunner(final IssueView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The cache file name is the MD5 of the built URL. A "file:" URL is hashed as given
        // instead, without going through buildUrl.
        String md5 = AppUtils.md5(AppUtils.buildUrl("", this.view.issue.coverUrl));
        if (this.view.issue.coverUrl.startsWith("file:")) {
            md5 = AppUtils.md5(this.view.issue.coverUrl);
        }

        final File cachePath = new File(AppConfig.cacheDir, md5);

        if (cachePath.exists()) {
            // Decodes at the view's current size. A null bitmap means the cached file could not be
            // used, so it is deleted and the view goes back to IDLE.
            final Bitmap bitmap = AppUtils.loadBitmap(md5, this.view.getWidth(), this.view.getHeight());
            if (bitmap == null) {
                cachePath.delete();
                this.view.loadState = IssueView.STATE_IDLE;
            } else {
                this.view.loadState = IssueView.STATE_LOADED;
                this.view.coverView.setImageBitmap(bitmap);
                final AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
                animation.setDuration(250);
                this.view.coverView.startAnimation(animation);
            }
        } else {
            this.view.loadState = IssueView.STATE_IDLE;
        }

        if (this.view.progressBar.getProgress() == 100) {
            this.view.messageView.setVisibility(View.GONE);
            this.view.progressBar.setVisibility(View.GONE);
            this.view.maskView.setVisibility(View.GONE);
        }
    }
}
