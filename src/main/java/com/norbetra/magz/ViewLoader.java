/*
 * Starts an issue tile's cover load only while the tile is idle, so repeated calls, such as one
 * per draw, leave a loading or loaded tile alone.
 */
package com.norbetra.magz;

/** Starts an issue tile's cover load unless it is already loading or loaded. */
class ViewLoader {
    static void load(IssueView view) {
        if (view.loadState == IssueView.STATE_IDLE) {
            view.startCoverLoad();
        }
    }
}
