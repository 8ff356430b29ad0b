/*
 * Handles a tap on a card's info area by handing the bound story to the adapter's listener, which
 * is read at click time, so a later setListener call takes effect without rebinding.
 */
package com.norbetra.magz;

import android.view.View;

class CardInfoClickListener implements View.OnClickListener {

	final StoryAdapter adapter;
	final StoryData data;

	CardInfoClickListener(StoryAdapter adapter, StoryData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			// Type "A" cards go to onStoryLinkClicked, and others to onStoryIssueClicked.

			if (data.imageType.equals("A")) {
				adapter.listener.onStoryLinkClicked(v, data);
			} else {
				adapter.listener.onStoryIssueClicked(v, data);
			}
		}
	}

}
