/*
 * Receives story-page results on the handler's thread, appends their stories to the activity's
 * list and records paging state. It then refreshes the adapter and the empty label and ends the
 * loading state so the next page can be requested.
 */
package com.norbetra.magz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zcom.zhi.R;

import java.util.ArrayList;

class StoryLoadHandler extends Handler {

	final StoryActivity activity;

	StoryLoadHandler(StoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only messages whose arg1 equals the class hash of StoryLoader or ValviliaLoader are
		// handled; any other message is ignored.
		if (msg.arg1 == StoryLoader.class.hashCode()
				|| msg.arg1 == ValviliaLoader.class.hashCode()) {
			Bundle data = msg.getData();
			// Paging fields change only when a story list is present, but the progress bar is
			// hidden and isLoading cleared for every matching message.
			if (data != null && data.containsKey("story")) {
				activity.pageIndex = data.getInt("index");
				activity.hasMore = data.getBoolean("hasMore");

				ArrayList<StoryData> stories = data
						.getParcelableArrayList("story");
				// An empty page leaves the list and the adapter untouched.
				if (stories.size() > 0) {
					activity.stories.addAll(stories);

					activity.adapter.notifyDataSetChanged();
				}

				TextView empty = (TextView) activity.findViewById(R.id.empty);
				empty.setText(R.string.channel_empty);
				empty.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE
						: View.GONE);
			}

			activity.progressBar.setVisibility(View.GONE);
			activity.isLoading = false;
		}
	}

}
