/*
 * Starts the next page load when the list nears its end, hasMore is set and no load is running,
 * passing the activity's current pageIndex and load handler.
 */
package com.norbetra.magz;

import android.widget.AbsListView;

class ValviliaScrollListener implements AbsListView.OnScrollListener {

	final ValviliaActivity activity;

	ValviliaScrollListener(ValviliaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// e.g. 20 items with 12 before the 5 visible rows leaves 3 below, fewer than 5, so a load
		// starts; loading is set first so later scroll events start no second thread.
		if (activity.hasMore && !activity.loading && totalItemCount - (firstVisibleItem + visibleItemCount) < 5) {

			activity.loading = true;

			if (activity.lastStory == null) {
				activity.loader = new ValviliaLoader(activity.context, String.valueOf(activity.magazine.magazineId), null, activity.pageIndex, activity.loadHandler);

			} else {
				activity.loader = new ValviliaLoader(activity.context, null, String.valueOf(activity.lastStory.mdId), activity.pageIndex, activity.loadHandler);
			}
			(new Thread(activity.loader)).start();

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
