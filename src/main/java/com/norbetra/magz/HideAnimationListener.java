/*
 * When the cover animation ends, detaches it from coverView and sets the cover to GONE, so it no
 * longer takes layout space; start and repeat events are ignored.
 */
package com.norbetra.magz;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final ImageOnlineReader2 reader;

    HideAnimationListener(final ImageOnlineReader2 reader) {
        this.reader = reader;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.reader.coverView.clearAnimation();
        this.reader.coverView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
