/*
 * Receives channel lists sent as Android messages and hands them to the main activity. A message
 * carrying a "channels" list replaces the contents of the activity's channel list and then asks
 * the activity to redraw it.
 */
package com.norbetra.magz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

class ChannelHandler extends Handler {
	final MainActivity activity;

	ChannelHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d("MagZ", "handleMessage");
		// Code 2304 is the one RefreshObserver sends, and this handler ignores it. Messages
		// without a "channels" key also change nothing.
		if (msg.what != 2304) {
			Bundle data = msg.getData();
			if (data != null) {
				if (data.containsKey("channels")) {
					ArrayList channels = data
							.getParcelableArrayList("channels");
					Log.d("MagZ", "handleMessage > channel count="
							+ channels.size());
					// The list is cleared and refilled in place, so anything holding a reference
					// to it sees the new entries.
					this.activity.channels.clear();
					this.activity.channels.addAll(channels);
					this.activity.refreshChannels();
				}
			}
		}
	}
}
