/*
 * Turns a tap on a card's collect button into an unsave of its story while the adapter is in
 * editing mode, when the button shows the trash icon, and into a save otherwise.
 */
package com.norbetra.magz;

import android.view.View;

class CollectClickListener implements View.OnClickListener {

	final StoryAdapter adapter;
	final StoryData data;

	CollectClickListener(StoryAdapter adapter, StoryData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			if (adapter.editing) {
				adapter.listener.onStoryUnsaved(v, data);
			} else {
				adapter.listener.onStorySaved(v, data);
			}
		}
	}

}
