/*
 * Click listener that does nothing on click, for views that need a handler attached but no action.
 */
package com.norbetra.magz;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ImageOnlineReader2 reader;
	NoOpClickListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}
	@Override
	public void onClick(View v) {}
}
