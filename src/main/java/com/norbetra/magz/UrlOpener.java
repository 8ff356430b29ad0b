/*
 * Opens the activity's linkUrl with an ACTION_VIEW intent, which goes to whatever app handles that
 * URI. A null or empty link does nothing.
 */
package com.norbetra.magz;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UrlOpener implements View.OnClickListener {
    final ValviliaActivity activity;

    UrlOpener(final ValviliaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (this.activity.linkUrl == null || this.activity.linkUrl.isEmpty()) {
            return;
        }

        try {
            final Uri uri = Uri.parse(this.activity.linkUrl);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
