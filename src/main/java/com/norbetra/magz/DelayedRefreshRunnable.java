package com.norbetra.magz;

/**
 * Runnable that hides the menu of the owning listener's activity when it runs.
 */
class DelayedRefreshRunnable implements Runnable {
	final ChangeAreaClickListener owner;

	DelayedRefreshRunnable(ChangeAreaClickListener v) {
		this.owner = v;
	}

	@Override
	public void run() {
		this.owner.activity.hideMenu();
	}
}
