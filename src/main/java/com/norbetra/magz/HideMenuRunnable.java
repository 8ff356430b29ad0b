/*
 * Defers a hideMenu call on the listener's activity, reading owner.activity only when run
 * executes.
 */
package com.norbetra.magz;

/**
 * Runnable that hides the menu of the owning listener's activity when it runs.
 */
class HideMenuRunnable implements Runnable {
	final ChangeAreaClickListener owner;

	HideMenuRunnable(ChangeAreaClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.activity.hideMenu();
	}
}
