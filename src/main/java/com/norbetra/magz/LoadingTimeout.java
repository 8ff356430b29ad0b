/*
 * Gives up a configuration load that is still running when this runs; cancel(true) also interrupts
 * the loader's thread.
 */
package com.norbetra.magz;

import android.os.AsyncTask;

/**
 * Runs 15 s after the configuration load starts. A load still pending then is given up and shows
 * the same failure as a load that got no answer. After a load, configLoader is finished or null.
 */
class LoadingTimeout implements Runnable {

	final GLLoading activity;

	LoadingTimeout(GLLoading activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.configLoader != null && activity.configLoader.getStatus() != AsyncTask.Status.FINISHED) {
			activity.configLoader.cancel(true);
			// Calls applyConfig directly, since a cancelled AsyncTask does not run onPostExecute.
			activity.configLoader.applyConfig(null);
		}
	}
}
