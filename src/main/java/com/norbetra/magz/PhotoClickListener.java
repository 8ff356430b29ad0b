/*
 * Handles a tap on a card photo: type "A" cards follow their link and other cards open the story,
 * both through the adapter's listener when one is set.
 */
package com.norbetra.magz;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {

	final StoryAdapter adapter;
	final StoryData data;

	PhotoClickListener(StoryAdapter adapter, StoryData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			if (data.imageType.equals("A")) {
				adapter.listener.onStoryLinkClicked(v, data);
			} else {
				adapter.listener.onStoryClicked(v, data);
			}
		}
	}

}
