package com.norbetra.magz;

import android.content.DialogInterface;

/**
 * Closes the dialog whichever button was pressed.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DismissClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
