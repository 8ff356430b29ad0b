package com.norbetra.magz;

import android.content.Context;
import android.widget.Toast;

/**
 * The reader's short messages, and the audio of a shown page.
 */
class PageLoader {

	static void showMessage(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	static void showMessage(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	/** Plays the page's audio when the mp3 list has one for its key. */
	static void load(Context context, String pageKey, int times) {
		if (context instanceof ImageOnlineReader2) {
			ImageOnlineReader2 reader = (ImageOnlineReader2) context;
			if (reader.mp3Files.contains(pageKey)) {
				reader.playAudio(pageKey, times);
			}
		}
	}
}
