/*
 * When the watched animation ends, schedules a FadeOutRunner on the reader's content layout 2000
 * ms later, which fades out and hides the message text; start and repeat events are ignored.
 */
package com.norbetra.magz;

import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final ImageOnlineReader2 reader;

    FadeOutListener(final ImageOnlineReader2 reader) {
        this.reader = reader;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.reader.contentLayout.postDelayed(new FadeOutRunner(this), 2000);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
