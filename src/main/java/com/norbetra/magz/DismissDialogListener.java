package com.norbetra.magz;

import android.content.DialogInterface;

/**
 * Closes the offline notice. Nothing else happens on confirmation.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final MenuItemClickListener parent;

    DismissDialogListener(MenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override public void onClick(DialogInterface dialog, int which) {

        // Dismiss dialog.
        dialog.dismiss();
    }
}
