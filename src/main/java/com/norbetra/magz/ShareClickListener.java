/*
 * Passes a share-button click and its story to the adapter's listener; with no listener set, the
 * click is ignored.
 */
package com.norbetra.magz;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final StoryAdapter adapter;
	final StoryData data;

	ShareClickListener(StoryAdapter adapter, StoryData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onStoryShared(v, data);
		}
	}

}
