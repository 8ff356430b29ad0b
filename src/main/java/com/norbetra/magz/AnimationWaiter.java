/*
 * Keeps checking, every 500 ms, whether the reader's current page view has finished loading,
 * either loaded or failed, and then gets rid of the cover overlay. If the current view is the
 * pager child picked as the "right" view, the cover is hidden at once. Otherwise the listener's
 * fade animation is started on it.
 */
package com.norbetra.magz;

import android.os.Handler;
import android.view.View;

class AnimationWaiter implements Runnable {
    final ShowAnimationListener parent;

    AnimationWaiter(final ShowAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        int rightViewPos = 0;
        
        // Book type "L" takes the first pager child, and every other type takes the last one.
        if (parent.reader.bookType.equals("L")) {
            rightViewPos = 0;
        } else {
            rightViewPos = parent.reader.pager.getChildCount() - 1;
        }

        final View rightView = parent.reader.pager.getChildAt(rightViewPos);

        if (parent.reader.currentView != null
                && (parent.reader.currentView.loadState == MultiImageView.STATE_LOADED || parent.reader.currentView.loadState == MultiImageView.STATE_FAILED)) {
            if (parent.reader.currentView == rightView) {
                parent.reader.coverView.setVisibility(View.GONE);
            } else {
                parent.reader.coverView.startAnimation(parent.fadeAnimation);
            }
        } else {
            // Reposts this same instance on a Handler bound to the calling thread's looper, so the
            // check repeats until the page view reaches a final load state.
            new Handler().postDelayed(this, 500);
        }
    }
}
