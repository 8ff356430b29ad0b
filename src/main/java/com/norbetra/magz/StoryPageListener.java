/*
 * Receives page selections from a horizontal pager and ignores them.
 */
package com.norbetra.magz;

class StoryPageListener implements HorizontalPager.PageListener {

	final StoryActivity activity;

	StoryPageListener(StoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScreenSelected(int page) {
	}
}
