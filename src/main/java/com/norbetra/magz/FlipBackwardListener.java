/*
 * When the outgoing page animation ends, hides the pager and calls reloadPages for the previous
 * story. It then starts the fade on fromView and slides toView in over 350 ms, so the old and new
 * content are shown by the two transition views rather than the pager.
 */
package com.norbetra.magz;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class FlipBackwardListener implements Animation.AnimationListener {
	final ImageOnlineReader2 reader;
	final Animation fadeAnimation;
	final TranslateAnimation slideAnimation;

	FlipBackwardListener(final ImageOnlineReader2 reader, final Animation fadeAnimation, final TranslateAnimation slideAnimation) {
		super();
		this.reader = reader;
		this.fadeAnimation = fadeAnimation;
		this.slideAnimation = slideAnimation;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		reader.pager.setVisibility(View.INVISIBLE);
		// The finished animation is cleared before fromView is made visible again and given the
		// fade animation.
		reader.fromView.clearAnimation();
		reader.fromView.setVisibility(View.VISIBLE);
		
		// Passes storyIndex-1 with false, the backward counterpart of FlipForwardListener's
		// storyIndex+1 with true.
		reader.reloadPages(reader.storyIndex-1, false);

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
