/*
 * Replays a gained-focus event on the reader by calling onWindowFocusChanged(true) whenever it is
 * run.
 */
package com.norbetra.magz;

class FocusRefresher implements Runnable {
    final ImageOnlineReader2 reader;

    FocusRefresher(final ImageOnlineReader2 reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        this.reader.onWindowFocusChanged(true);
    }
}
