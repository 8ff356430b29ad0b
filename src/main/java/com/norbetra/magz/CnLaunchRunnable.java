package com.norbetra.magz;

import android.content.Intent;

/**
 * Opens MainMagV2 from the listener's activity with a fixed set of intent flags.
 */
class CnLaunchRunnable implements Runnable {
	final CnLaunchListener owner;

	CnLaunchRunnable(CnLaunchListener v) {
		this.owner = v;
	}

	@Override
	public void run() {
		Intent intent = new Intent(this.owner.activity, MainMagV2.class);
		intent.setFlags(603979776);
		this.owner.activity.startActivity(intent);
	}
}
