/*
 * Dismisses the dialog before finishing the main activity, so the dialog window is not left
 * attached to a finishing activity.
 */
package com.norbetra.magz;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {

        // Dismiss dialog.
        dialog.dismiss();

        activity.finish();
    }
}
