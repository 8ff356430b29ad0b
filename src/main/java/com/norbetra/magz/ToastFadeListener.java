package com.norbetra.magz;

import android.view.animation.Animation;

/**
 * When the toast has finished showing, schedules its fade 2000 ms later.
 */
class ToastFadeListener implements Animation.AnimationListener {
	final ImageOnlineReader2 reader;
	ToastFadeListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		reader.handler.postDelayed(new ToastFadeRunnable(this), 2000);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}
