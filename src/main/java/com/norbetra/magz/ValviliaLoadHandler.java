/*
 * Applies ValviliaLoader results to ValviliaActivity on the handler's thread. A data message on
 * the first page clears the adapter, then records the page index and hasMore, and for a non-empty
 * batch sets the title, slogan and collected state, builds the cover row if the list is empty and
 * appends the stories. Every tagged message, with data or not, hides the progress bar and clears
 * loading, so the scroll listener can request the next page.
 */
package com.norbetra.magz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zcom.zhi.R;

import java.util.ArrayList;
import java.util.Date;

class ValviliaLoadHandler extends Handler {

	final ValviliaActivity activity;

	ValviliaLoadHandler(ValviliaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {

		Log.d("MagZ", "handleMessage");

		// Only messages tagged by ValviliaLoader are handled. One without story data just ends the
		// load.
		if (message.arg1 == ValviliaLoader.class.hashCode()) {

			Bundle data = message.getData();
			if (data != null && data.containsKey("story")) {

				// pageIndex 0 means nothing has been loaded yet, so any old rows are cleared;
				// pageIndex is then replaced by the index the server returned.
				if (activity.pageIndex == 0) {
					activity.adapter.clear();
				}
				activity.pageIndex = data.getInt("index");
				activity.hasMore = data.getBoolean("hasMore");
				ArrayList<StoryData> stories = data.getParcelableArrayList("story");

				Log.d("MagZ", "handleMessage > story count=" + stories.size());

				if (stories.size() > 0) {

					activity.slogan = data.getString("slogan");
					activity.sloganLink = data.getString("sloganLink");
					activity.setTitle(stories.get(0).issue);
					activity.collected = activity.dbHelper.magazineExists(stories.get(0).mdId);
					activity.adapter.setEditing(activity.collected);
					activity.adapter.setSlogan(activity.slogan, activity.sloganLink);
					activity.invalidateOptionsMenu();

					// Only an empty list builds the cover. The cover uses the first story's issue
					// fields plus the response's cover image.
					if (activity.adapter.getCount() == 0) {

						// Create a virtual story as cover
						activity.coverStory = new StoryData();
						activity.coverStory.storyId = 0;
						activity.coverStory.miId = stories.get(0).miId;
						activity.coverStory.mdId = stories.get(0).mdId;
						activity.coverStory.issue = stories.get(0).issue;
						activity.coverStory.coverImageUrl = stories.get(0).coverImageUrl;
						activity.coverStory.firstImageUrl = data.getString("cover");
						activity.coverStory.date = new Date();

						activity.showCover();
					}

					activity.stories.addAll(stories);
					activity.adapter.notifyDataSetChanged();
				}

				TextView empty = (TextView) activity.findViewById(R.id.empty);
				empty.setText(R.string.channel_empty);
				// The empty notice shows only while the adapter has no rows.
				empty.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}

			activity.progressBar.setVisibility(View.GONE);

			activity.loading = false;
		}
	}
}
