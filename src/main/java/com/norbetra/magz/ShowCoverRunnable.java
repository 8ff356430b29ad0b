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
		System.out.println("TRACE cover run " + android.os.SystemClock.uptimeMillis() + " loaded=" + (reader.currentView == null ? -1 : reader.currentView.loadState));
		reader.showCoverAnimation();
		System.out.println("TRACE after " + reader.coverView.getVisibility() + " " + System.identityHashCode(reader.coverView) + " " + System.identityHashCode(reader));
	}
}
