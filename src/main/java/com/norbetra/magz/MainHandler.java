/*
 * Handler bound to the main activity; handleMessage ignores all messages, while posted runnables
 * still run.
 */
package com.norbetra.magz;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override public void handleMessage(Message message) {
	}
}
