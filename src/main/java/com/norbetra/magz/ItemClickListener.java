/*
 * Passes a click on to the issue view's listener together with that view and its issue, and does
 * nothing while no listener is set.
 */
package com.norbetra.magz;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final IssueView view;

    ItemClickListener(final IssueView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        if (this.view.listener != null) {
            this.view.listener.onIssueClick(this.view, this.view.issue);
        }
    }
}
