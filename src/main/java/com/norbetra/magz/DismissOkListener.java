package com.norbetra.magz;

import android.content.DialogInterface;

/**
 * Closes the dialog whichever button was pressed.
 */
final class DismissOkListener implements DialogInterface.OnClickListener {

	DismissOkListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
