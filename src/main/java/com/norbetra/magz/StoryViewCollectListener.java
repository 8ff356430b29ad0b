/*
 * Passes a tap on a story card's collect control to the owning StoryView's listener, with that
 * view's story data. Both fields are read at tap time, so a listener or story set after
 * construction still takes effect.
 */
package com.norbetra.magz;

import android.view.View;

class StoryViewCollectListener implements View.OnClickListener {
	final StoryView storyView;
	StoryViewCollectListener(StoryView storyView) {
		this.storyView = storyView;
	}
	@Override
	public void onClick(View v) {
		// Taps are ignored when no story click listener is set.
		if (storyView.storyClickListener != null) {
			storyView.storyClickListener.onStoryCollected(v, storyView.storyData);
		}
	}
}
