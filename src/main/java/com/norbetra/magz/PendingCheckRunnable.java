/*
 * When run, toggles the reader's navigator, unless pendingZoom is set by that time.
 */
package com.norbetra.magz;

class PendingCheckRunnable implements Runnable {
	
	final ImageOnlineReader2 reader;
	
	PendingCheckRunnable(final ImageOnlineReader2 reader) {
		this.reader = reader;
	}
	
	@Override
	public void run() {
		if(!reader.pendingZoom){
			reader.toggleNavigator();
		}
	}
	
}
