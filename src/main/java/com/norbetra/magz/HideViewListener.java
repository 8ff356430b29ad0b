/*
 * Once the watched animation ends, clears it from the view passed in and sets that view GONE, so
 * any view can be hidden after its own exit animation finishes.
 */
package com.norbetra.magz;

import android.view.View;
import android.view.animation.Animation;

class HideViewListener implements Animation.AnimationListener{
	final ImageOnlineReader2 reader;
	final View view;
	HideViewListener(final ImageOnlineReader2 reader, final View view) {
		super();
		this.reader = reader;
		this.view = view;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		view.setVisibility(View.GONE);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}
