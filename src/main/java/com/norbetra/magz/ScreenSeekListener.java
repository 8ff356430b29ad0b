/*
 * Moves the pager from the navigator seek bar. A drag sets seeking, which makes the screen-change
 * listener skip its page work while the thumb moves, and releasing the thumb moves the pager to
 * the dropped position. Any running zoom is stopped before each move.
 */
package com.norbetra.magz;

import android.widget.SeekBar;

class ScreenSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ImageOnlineReader2 reader;
	
	ScreenSeekListener(final ImageOnlineReader2 reader) {
		super();
		this.reader = reader;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// During a drag seeking is true, so only changes made without dragging move the pager
		// here.
		if (fromUser && !reader.seeking) {
			if (reader.zooming) {
				reader.stopZoom();
			}
			reader.pager.setCurrentScreen(progress, true);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar sb) {
		reader.seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar sb) {
		reader.seeking = false;
		int page = sb.getProgress();
		if (reader.zooming) {
			reader.stopZoom();
		}
		reader.pager.setCurrentScreen(page, true);
	}
}
