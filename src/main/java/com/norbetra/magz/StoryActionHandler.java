/*
 * Carries out the story card callbacks for the story activity. Card taps become launches of the
 * reader, an issue page, a web view, an installed app or its store page. Saving and removing go
 * through the activity's story database. Playback and sharing are handed to the adapter and the
 * activity. Each callback reads shared state from the activity (its story list, adapter, database
 * and context), and the open and link callbacks start a background task with the story after
 * launching.
 */
package com.norbetra.magz;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zcom.zhi.R;

import java.util.ArrayList;

/**
 * Carries out card actions for the story activity.
 */

class StoryActionHandler implements StoryView.StoryClickListener {

	final StoryActivity activity;

	StoryActionHandler(StoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStoryClicked(View v, StoryData story) {
		// The tapped view's screen bounds go to the reader. For example, a 300x400 view at
		// (20,100) with no bottom padding gives left 20, top 100, right 320 and bottom 500.
		final int[] screenLocation = new int[2];
		v.getLocationOnScreen(screenLocation);

		// Only stories with the same book type go to the reader, in list order, so storyIndex
		// below is the tapped story's position within this filtered list, not within the whole
		// feed.
		ArrayList<StoryData> stories = new ArrayList<StoryData>();
		for (StoryData data : activity.stories) {
			if (data.bookType.equals(story.bookType)) {
				stories.add(data);
			}
		}

		// Fixed reader options, sent the same for every story alongside the story list.
		Bundle bundle = new Bundle();
		bundle.putString("ID", story.miId);
		bundle.putString("TYPE", story.bookType);
		bundle.putBoolean("FREE", true);
		bundle.putInt("TRIAL", 100);
		bundle.putBoolean("PAID", true);
		bundle.putBoolean("ADVERT", true);
		bundle.putBoolean("KEEP_LAST", false);

		bundle.putParcelableArrayList("story", stories);
		bundle.putInt("storyIndex", stories.indexOf(story));
		// The cover is passed as the MD5 of the story's image URL rather than as the URL itself.
		bundle.putString("COVER", AppUtils.md5(story.imageUrl));

		bundle.putInt("left", screenLocation[0]);
		bundle.putInt("top", screenLocation[1]);
		bundle.putInt("right", screenLocation[0] + v.getWidth());
		// The bottom edge excludes the view's bottom padding.
		bundle.putInt("bottom",
				screenLocation[1] + v.getHeight() - v.getPaddingBottom());

		Intent intent = new Intent(activity, ImageOnlineReader2.class);
		// With SINGLE_TOP plus CLEAR_TOP, a reader already in the task is brought forward and
		// reused instead of being stacked again.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);

		activity.startActivityForResult(intent, 0);

		new StoryViewLogTask(activity.context)
				.execute(String.valueOf(story.storyId));
	}

	@Override
	public void onStorySaved(View v, StoryData story) {
		// A story already stored is not inserted a second time, but the confirmation toast shows
		// either way.
		if (!activity.storyDb.storyExists(String.valueOf(story.storyId))) {
			ContentValues values = new ContentValues();
			values.put("story_id", story.storyId);
			// The row keeps the story id and the story's full JSON form.
			values.put("json", story.toJson());
			activity.storyDb.insert("story", values);
		}

		Toast.makeText(activity.context, "已收藏", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStoryUnsaved(View v, StoryData story) {
		// Only a stored story is deleted and dropped from the adapter. The empty label is
		// refreshed in every case, so it appears once the last card is gone.
		if (activity.storyDb.storyExists(String.valueOf(story.storyId))) {
			activity.storyDb.delete("story", String.valueOf(story.storyId));
			activity.adapter.removeStory(story);
			activity.adapter.notifyDataSetChanged();
		}

		TextView empty = (TextView) activity.findViewById(R.id.empty);
		empty.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE
				: View.GONE);

		Toast.makeText(activity.context, "已移除", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStoryIssueClicked(View v, StoryData story) {
		// Builds the issue to open from the story's magazine id, issue name and cover URL.
		IssueData data = new IssueData();
		data.id = story.miId;
		data.title = story.issue;
		data.coverUrl = story.coverImageUrl;

		Intent intent = new Intent(activity, ValviliaActivity.class);
		intent.putExtra("issue", data);
		// NEW_TASK with CLEAR_TOP clears any activities above an existing instance of the issue
		// screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		activity.startActivity(intent);
		// Replaces the default screen transition with a fade.
		activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/**
	 * Collect callbacks are left empty; the collect button goes through onStorySaved and
	 * onStoryUnsaved instead.
	 */
	@Override
	public void onStoryCollected(View v, StoryData story) {
		// do nothing!
	}

	@Override
	public void onStoryUncollected(View v, StoryData story) {
		// do nothing!
	}

	@Override
	public void onStoryPlayClicked(View v, StoryData story) {
		AppUtils.log("MAGAPP", "play click");
		// The adapter reads a ViewHolder from v's tag, so v must be a story card root.
		activity.adapter.playVideo(v, story);
	}

	@Override
	public void onStoryShared(View v, StoryData story) {
		activity.shareStory(story);
	}

	@Override
	public void onStoryLinkClicked(View v, StoryData story) {
		// For type "A" cards, link holds a package name. The installed app is launched with the
		// story's miId, or else its store page opens through a market URI.
		if (story.imageType.equals("A")) {
			// open app or install
			if (AppUtils.isAppInstalled(activity.context, story.link)) {
				Intent intent = activity.getPackageManager()
						.getLaunchIntentForPackage(story.link);
				intent.putExtra("miID", story.miId);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + story.link));
				activity.startActivity(intent);
			}
		} else {
			Intent intent = new Intent(activity, StoryWebView.class);
			// Other cards open the buy link in the in-app web view, falling back to the map link
			// when the buy link is empty.
			intent.putExtra("url",
					story.buyLink.isEmpty() ? story.mapLink : story.buyLink);
			activity.startActivity(intent);
		}

		// Runs for every link click, after the activity has been started.
		new StoryClickTask(activity.context).execute(story);
	}

}
