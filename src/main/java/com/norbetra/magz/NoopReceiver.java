/*
 * Broadcast receiver bound to an issue view whose onReceive ignores every intent, so registering
 * it causes no action.
 */
package com.norbetra.magz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoopReceiver extends BroadcastReceiver {
    final IssueView view;

    NoopReceiver(final IssueView view) {
        this.view = view;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
    }
}
