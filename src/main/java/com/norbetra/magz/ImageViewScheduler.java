package com.norbetra.magz;

import android.os.Handler;

import java.util.Vector;

/**
 * Polls a shared queue of views and starts loads while fewer than MAX_ACTIVE are counted as
 * active. The queue, the count and duration are static, so every instance shares them.
 */
public class ImageViewScheduler {

	private static final int MAX_ACTIVE = 5;

	private static int activeCount = 0;
	private static Vector<MultiImageView> views = new Vector<MultiImageView>();

	private static int duration;

	private final Handler handler = new Handler();
	private final Runnable tickTask = new SchedulerTask(this);

	/**
	 * Each new scheduler starts its own tick loop, and the last constructor's duration applies to
	 * every later load.
	 */
	public ImageViewScheduler(int duration) {
		ImageViewScheduler.duration = duration;
		handler.post(tickTask);
	}

	public void tick() {
		// start loading the first idle or failed view
		if (activeCount < MAX_ACTIVE && views.size() > 0) {
			// At most one view starts per tick because of the break, so with a 250 ms repost that
			// is at most four starts a second.
			for (int i = 0; i < views.size() && activeCount < MAX_ACTIVE; i++) {
				MultiImageView v = views.elementAt(i);
				if (v.loadState == MultiImageView.STATE_IDLE
						|| v.loadState == MultiImageView.STATE_FAILED) {
					v.loadPage(ImageViewScheduler.duration);
					activeCount++;
					break;
				}
			}
		}

		// drop views that have finished loading
		if (activeCount >= 0) {
			for (int i = 0; i < views.size() && activeCount >= 0; i++) {
				MultiImageView v = views.elementAt(i);
				if (v.loadState == MultiImageView.STATE_LOADED) {
					views.remove(i);
					activeCount--;
				}
			}
		}
	}

	/**
	 * A view that is already queued is moved to the end rather than added twice, and keeps the
	 * slot it holds while loading.
	 */
	public static void enqueue(MultiImageView view) {
		if (views.indexOf(view) > -1) {
			views.remove(view);
		}
		views.add(view);
	}

	/**
	 * A queued view whose load failed frees the slot tick counted for it, so it can be retried.
	 */
	static void release(MultiImageView view) {
		if (views.indexOf(view) > -1) {
			activeCount--;
		}
	}

	public static void pauseStalled() {
		for (int i = 0; i < views.size(); i++) {
			MultiImageView v = views.elementAt(i);
			if (v.loadState == MultiImageView.STATE_LOADING
					&& v.getProgress() < 50) {
				v.cancelLoad();
				activeCount--;
			}
		}
	}

	public static void clearAll() {
		for (int i = 0; i < views.size(); i++) {
			MultiImageView v = views.elementAt(i);
			v.cancelLoad();
		}
		views.clear();
		activeCount = 0;
	}
}
