/*
 * When the outgoing page animation ends, hides the pager and calls reloadPages for the next story.
 * It then fades fromView and slides toView in over 350 ms, mirroring FlipBackwardListener but
 * moving one story ahead.
 */
package com.norbetra.magz;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class FlipForwardListener implements Animation.AnimationListener {
	final ImageOnlineReader2 reader;
	final Animation fadeAnimation;
	final TranslateAnimation slideAnimation;

	FlipForwardListener(final ImageOnlineReader2 reader, final Animation fadeAnimation, final TranslateAnimation slideAnimation) {
		super();
		this.reader = reader;
		this.fadeAnimation = fadeAnimation;
		this.slideAnimation = slideAnimation;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		reader.pager.setVisibility(View.INVISIBLE);
		// The finished animation is removed before fromView is shown again, so the fade set below
		// is the one that runs on it.
		reader.fromView.clearAnimation();
		reader.fromView.setVisibility(View.VISIBLE);

		// Passes storyIndex+1 with true, where the backward flip passes storyIndex-1 with false.
		reader.reloadPages(reader.storyIndex+1, true);

		reader.fromView.setAnimation(fadeAnimation);
		fadeAnimation.startNow();
		
		slideAnimation.setDuration(350);
		reader.toView.setVisibility(View.VISIBLE);
		reader.toView.setAnimation(slideAnimation);
		slideAnimation.startNow();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}
