/*
 * Animates rows as the ValviliaActivity list adds them: a new row that is the last visible one and
 * sits at position 0 or 1 slides up from one row height below while fading in. Other rows appear
 * without animation.
 */
package com.norbetra.magz;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class ChildViewAnimator implements ViewGroup.OnHierarchyChangeListener {

	final ValviliaActivity activity;

	ChildViewAnimator(ValviliaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {

		int childIndex = activity.listView.getPositionForView(child);
		if (childIndex == activity.listView.getLastVisiblePosition() && childIndex < 2) {

			// Later rows run longer: position 0 takes 350 ms and position 1 takes 450 ms.
			int duration = 350 + 100 * childIndex;

			AnimationSet set = new AnimationSet(true);

			// The Y offset goes from 1 to 0 times the view's own height, so the row ends at its
			// layout position.
			TranslateAnimation animTrans = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
			animTrans.setInterpolator(new AccelerateDecelerateInterpolator());
			animTrans.setDuration(duration);
			set.addAnimation(animTrans);

			AlphaAnimation animAlpha = new AlphaAnimation(0, 1);
			animAlpha.setDuration(duration);
			set.addAnimation(animAlpha);

			child.startAnimation(set);
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
	}

}
