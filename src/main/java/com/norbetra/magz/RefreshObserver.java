/*
 * Turns a content change into a message with code 2304 on the given handler. The magazine screen's
 * handler rebuilds its menu for that code, and ChannelHandler ignores it.
 */
package com.norbetra.magz;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

public class RefreshObserver extends ContentObserver {
	private Handler handler;

	public RefreshObserver(Handler handler) {
		// The same handler is given to ContentObserver, so onChange runs on that handler's thread,
		// as does the message it sends.
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		Message msg = this.handler.obtainMessage();
		msg.what = 2304;
		this.handler.sendMessage(msg);
	}
}
