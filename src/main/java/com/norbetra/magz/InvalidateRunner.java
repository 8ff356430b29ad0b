/*
 * Requests a redraw of the issue view each time it is run, for example when posted to a message
 * queue.
 */
package com.norbetra.magz;

class InvalidateRunner implements Runnable {
    final IssueView view;

    InvalidateRunner(final IssueView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.invalidate();
    }
}
