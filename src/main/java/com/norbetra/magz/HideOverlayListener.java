/*
 * Animation listener that sets the reader's fromView to GONE, so it no longer takes layout space,
 * once the animation it watches ends. Start and repeat events are ignored.
 */
package com.norbetra.magz;

import android.view.View;
import android.view.animation.Animation;

class HideOverlayListener implements Animation.AnimationListener {
	final ImageOnlineReader2 reader;
	HideOverlayListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		reader.fromView.setVisibility(View.GONE);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}
