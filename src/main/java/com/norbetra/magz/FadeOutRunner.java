/*
 * Loads the fade_out animation, attaches it to the reader's tv_message view, starts it immediately
 * and then sets that view to GONE. It is run from FadeOutListener two seconds after the watched
 * animation ends.
 */
package com.norbetra.magz;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zcom.zhi.R;

class FadeOutRunner implements Runnable {
    final FadeOutListener parent;

    FadeOutRunner(final FadeOutListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        final Animation anim = AnimationUtils.loadAnimation(parent.reader.context, R.anim.fade_out);
        // The cast requires tv_message in the reader's layout to be a TextView.
        final TextView messageView = (TextView) parent.reader.findViewById(R.id.tv_message);
        messageView.setAnimation(anim);
        anim.startNow();
        messageView.setVisibility(View.GONE);
    }
}
