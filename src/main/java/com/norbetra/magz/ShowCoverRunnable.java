/*
 * Wraps showCoverAnimation as a Runnable so it can be posted and run later.
 */
package com.norbetra.magz;

/**
 * Starts the reader's cover zoom from the tapped card to the page.
 */
class ShowCoverRunnable implements Runnable {
	final ImageOnlineReader2 reader;

	ShowCoverRunnable(final ImageOnlineReader2 reader) {
		this.reader = reader;
	}

	@Override
	public void run() {
		reader.showCoverAnimation();
	}
}
