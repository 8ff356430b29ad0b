/*
 * Right arrow click, the mirror of the left arrow: right-to-left books (bookType "R") go back one
 * page, and all other book types go forward.
 */
package com.norbetra.magz;

import android.view.View;

class RightArrowListener implements View.OnClickListener {
	final ImageOnlineReader2 reader;
	
	RightArrowListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}
	
	@Override
	public void onClick(View view) {
		if(reader.bookType.equals("R")){
			reader.gotoPrevPage();
		} else {
			reader.gotoNextPage();
		}
	}
}
