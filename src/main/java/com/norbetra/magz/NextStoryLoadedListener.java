/*
 * Adapts OnCompleteListener to the reader, ignoring the completed view and advancing to the next
 * story.
 */
package com.norbetra.magz;

import android.view.View;

/**
 * Calls animateNextStory when the watched operation completes.
 */
class NextStoryLoadedListener implements OnCompleteListener {
	final ImageOnlineReader2 reader;
	NextStoryLoadedListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}
	@Override
	public void onComplete(View view){	
		reader.animateNextStory();
	}
}
