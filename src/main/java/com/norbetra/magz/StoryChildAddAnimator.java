/*
 * Animates a card as it is added to the story list: if it lands at the last visible position and
 * that position is 0 or 1, it slides up by its own height while fading in. Children at any other
 * position appear without animation.
 */
package com.norbetra.magz;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class StoryChildAddAnimator implements ViewGroup.OnHierarchyChangeListener {

	final StoryActivity activity;

	StoryChildAddAnimator(StoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		int position = activity.listView.getPositionForView(child);

		// Both conditions must hold, so only the first two list positions can animate.
		if (position == activity.listView.getLastVisiblePosition()
				&& position < 2) {
			// Later positions run longer: position 0 takes 350 ms and position 1 takes 450 ms.
			final int duration = position * 100 + 350;

			// Y moves from 1.0 to 0.0 of the child's own height, and X stays fixed.
			TranslateAnimation translate = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			translate.setInterpolator(new AccelerateDecelerateInterpolator());
			translate.setDuration(duration);

			AnimationSet set = new AnimationSet(true);
			set.addAnimation(translate);

			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(duration);
			set.addAnimation(alpha);

			child.startAnimation(set);
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		// nothing
	}

}
