/*
 * Passes a buy-button click and its card's story to the adapter's listener; the click is ignored
 * while no listener is set.
 */
package com.norbetra.magz;

import android.view.View;

class BuyClickListener implements View.OnClickListener {

	final StoryAdapter adapter;
	final StoryData data;

	BuyClickListener(StoryAdapter adapter, StoryData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onStoryLinkClicked(v, data);
		}
	}

}
