/*
 * Adapts OnCompleteListener to the reader, ignoring the completed view and stepping back to the
 * previous story.
 */
package com.norbetra.magz;

import android.view.View;

/**
 * Calls animatePrevStory when the watched operation completes.
 */
class PrevStoryLoadedListener implements OnCompleteListener {
	final ImageOnlineReader2 reader;
	PrevStoryLoadedListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}
	@Override
	public void onComplete(View view){	
		reader.animatePrevStory();
	}
}
