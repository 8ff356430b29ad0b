/*
 * Loads the next page of a channel's stories as the list nears its end, and logs each scroll state
 * change.
 */
package com.norbetra.magz;

import android.widget.AbsListView;

class StoryScrollListener implements AbsListView.OnScrollListener {

	final StoryActivity activity;

	StoryScrollListener(StoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Triggers when fewer than five items remain below the visible ones. For example, 40 items
		// with the first visible at 30 and 6 visible leaves 4, so a load starts. Channel 9999
		// never pages, and isLoading is set first so repeated scroll events start no second
		// thread.
		if (activity.channel.id != 9999
				&& activity.hasMore && !activity.isLoading
				&& (totalItemCount - (firstVisibleItem + visibleItemCount) < 5)) {
			activity.isLoading = true;
			// The loader runs on its own thread with the current pageIndex and reports back
			// through the activity's dataHandler.
			new Thread(new StoryLoader(activity.context,
					String.valueOf(activity.channel.id), activity.pageIndex,
					activity.dataHandler)).start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			AppUtils.log("MAGAPP", "onScrollStateChanged > SCROLL_STATE_IDLE");
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			AppUtils.log("MAGAPP",
					"onScrollStateChanged > SCROLL_STATE_TOUCH_SCROLL");
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			AppUtils.log("MAGAPP", "onScrollStateChanged > SCROLL_STATE_FLING");
			break;
		}
	}

}
