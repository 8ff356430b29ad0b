/*
 * Posted by HkLaunchListener to open MainMagV2 from the activity that received the tap.
 */
package com.norbetra.magz;

import android.content.Intent;

class HkLaunchRunnable implements Runnable {
	final HkLaunchListener owner;

	HkLaunchRunnable(HkLaunchListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent intent = new Intent(this.owner.activity, MainMagV2.class);
		// With CLEAR_TOP plus SINGLE_TOP, an existing MainMagV2 in the task gets the intent and
		// the activities above it are closed, so no second copy is created.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.owner.activity.startActivity(intent);
	}
}
