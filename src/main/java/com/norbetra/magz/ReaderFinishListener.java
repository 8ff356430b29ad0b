package com.norbetra.magz;

import android.view.View;

/**
 * Calls animatePrevStory when the watched operation completes.
 */
class ReaderFinishListener implements OnCompleteListener {
	final ImageOnlineReader2 reader;
	ReaderFinishListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}
	@Override
	public void onComplete(View view){	
		reader.animatePrevStory();
	}
}
