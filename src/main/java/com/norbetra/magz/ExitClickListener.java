/*
 * Closes the magazine screen when tapped. A tap is ignored while the activity's loading flag is
 * set.
 */
package com.norbetra.magz;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final MainMagV2 activity;

	ExitClickListener(MainMagV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!this.activity.loading) {
			this.activity.loading = true;
			this.activity.finish();
			this.activity.loading = false;
		}
	}
}
