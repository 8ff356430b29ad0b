/*
 * Left arrow click: right-to-left books (bookType "R") advance to the next page, and all other
 * book types go back one page.
 */
package com.norbetra.magz;

import android.view.View;

class LeftArrowListener implements View.OnClickListener {
	final ImageOnlineReader2 reader;
	
	LeftArrowListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}

	@Override
	public void onClick(View view) {
		if(reader.bookType.equals("R")){	
			reader.gotoNextPage();
		}	else {
			reader.gotoPrevPage();
		}
	}	
}
