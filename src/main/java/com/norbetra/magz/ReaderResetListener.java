package com.norbetra.magz;

import android.view.View;

/**
 * Calls animateNextStory when the watched operation completes.
 */
class ReaderResetListener implements OnCompleteListener {
	final ImageOnlineReader2 reader;
	ReaderResetListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}
	@Override
	public void onComplete(View view){	
		reader.animateNextStory();
	}
}
