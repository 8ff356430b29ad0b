/*
 * Animates newly added list rows by sliding them up from one full row height below while fading
 * them in. This happens only when the added row is the last visible one and its position is 0 or
 * 1, so only the first rows of the list animate.
 */
package com.norbetra.magz;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

class ChildAnimator implements ViewGroup.OnHierarchyChangeListener {
    final ValviliaActivity activity;

    ChildAnimator(final ValviliaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildViewAdded(final View parent, final View child) {
        final int pos = this.activity.listView.getPositionForView(child);
        if (pos == this.activity.listView.getLastVisiblePosition() && pos < 2) {
            // The delay grows with position: position 0 takes 350 ms and position 1 takes 450 ms.
            final int duration = pos * 100 + 350;

            final AnimationSet set = new AnimationSet(true);
            // Y moves from 1.0 of the child's own height down to 0, its resting place.
            final TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    1, Animation.RELATIVE_TO_SELF, 0);
            translate.setDuration(duration);
            set.addAnimation(translate);
            final AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(duration);
            set.addAnimation(alpha);

            // AnimationSet(true) makes the set's decelerate interpolator apply to both the
            // translation and the fade.
            set.setInterpolator(new DecelerateInterpolator());
            child.startAnimation(set);
        }
    }

    @Override
    public void onChildViewRemoved(final View parent, final View child) {
    }
}
