/*
 * Closes a dialog when the user cancels it, for example with the back key.
 */
package com.norbetra.magz;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
	final MainMagV2 activity;

	DismissCancelListener(MainMagV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
