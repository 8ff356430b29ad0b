package com.norbetra.magz;

import android.view.View;

class CollectClickListener2 implements View.OnClickListener {
	final StoryView storyView;
	CollectClickListener2(StoryView storyView) {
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
