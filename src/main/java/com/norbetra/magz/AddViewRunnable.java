/*
 * Appends a page view to the reader's pager by running as a posted task, with layout params that
 * make the view fill the pager's width and height.
 */
package com.norbetra.magz;

import android.widget.LinearLayout;

class AddViewRunnable implements Runnable {
	final ImageOnlineReader2 reader;
	final MultiImageView view;
	AddViewRunnable(final ImageOnlineReader2 reader, final MultiImageView view) {
		super();
		this.reader = reader;
		this.view = view;
	}
	@Override
	public void run(){
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		reader.pager.addView(view, layout);
	}
}
