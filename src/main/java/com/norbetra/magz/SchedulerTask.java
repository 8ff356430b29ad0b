/*
 * Calls the owner's tick, then reposts itself after 250 ms on a new Handler, so ticks repeat
 * without end.
 */
package com.norbetra.magz;

import android.os.Handler;

class SchedulerTask implements Runnable {

	final ImageViewScheduler owner;

	SchedulerTask(ImageViewScheduler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.tick();
		new Handler().postDelayed(this, 250);
	}
}
