/*
 * Connects issue views to the magazine screen.
 */
package com.norbetra.magz;

import android.view.View;

class IssueClickListener implements IssueView.IssueViewListener {
    final MainMagV2 activity;

    IssueClickListener(MainMagV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onIssueRead(IssueData issue) {

    }

    @Override
    public void onIssueDownload(IssueData issue, boolean enabled) {
    }

    @Override
    public void onIssueClick(View sender, IssueData issue) {
        // Only defaultZoom 1 passes the tapped issue to showIssues. Any other zoom value makes the
        // tap do nothing.
        switch (AppConfig.defaultZoom) {
            case 1:
                this.activity.showIssues(issue);
                return;
            default:
                return;
        }
    }

    @Override
    public void onIssueDelete(View sender, IssueData issue) {
    }
}
