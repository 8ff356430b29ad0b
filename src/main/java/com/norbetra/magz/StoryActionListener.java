/*
 * Carries out the actions offered on story cards in ValviliaActivity: opening a story in the
 * reader, saving it, collecting or uncollecting its magazine, playing video, sharing and following
 * its link. Collect and uncollect write through the activity's database helper, notify
 * MenuData.CONTENT_URI so the menu reloads, then set activity.collected and refresh the adapter
 * and options menu from it. Opening a story and following a link each also start a background
 * logging task.
 */
package com.norbetra.magz;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class StoryActionListener implements StoryView.StoryClickListener {

	final ValviliaActivity activity;

	StoryActionListener(ValviliaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStoryClicked(View view, StoryData story) {

		// The card's screen rectangle goes to the reader; e.g. a 400x250 card at (20, 300) with 10
		// px bottom padding gives right 420 and bottom 540.
		int position[] = new int[2];
		view.getLocationOnScreen(position);

		// Open story in book reader.
		Intent intent = new Intent(activity, ImageOnlineReader2.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		intent.putExtra("ID", story.miId);
		intent.putExtra("TYPE", story.bookType);
		intent.putExtra("FREE", true);
		intent.putExtra("TRIAL", 100);
		intent.putExtra("PAID", true);
		intent.putExtra("ADVERT", true);
		intent.putExtra("KEEP_LAST", false);

		// The reader gets a copy of the activity's story list, and storyIndex is the tapped
		// story's position in that copy, or -1 when it is absent.
		ArrayList<StoryData> stories = new ArrayList<StoryData>();
		stories.addAll(activity.stories);
		intent.putParcelableArrayListExtra("story", stories);

		intent.putExtra("storyIndex", stories.indexOf(story));
		intent.putExtra("COVER", AppUtils.md5(story.imageUrl));

		intent.putExtra("left", position[0]);
		intent.putExtra("top", position[1]);
		intent.putExtra("right", position[0] + view.getWidth());
		intent.putExtra("bottom", position[1] + view.getHeight() - view.getPaddingBottom());

		activity.startActivityForResult(intent, 0);

		new StoryViewLogTask(activity.context).execute(String.valueOf(story.storyId));
	}

	@Override
	public void onStorySaved(View view, StoryData story) {

		// A story is inserted only once per storyId, but the toast appears even when it was
		// already saved.
		if (!activity.dbHelper.storyExists(String.valueOf(story.storyId))) {

			ContentValues values = new ContentValues();
			values.put("story_id", story.storyId);
			values.put("json", story.toJson());

			activity.dbHelper.insert("story", values);
		}

		Toast.makeText(activity.context, "已收藏", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStoryIssueClicked(View view, StoryData story) {
	}

	@Override
	public void onStoryCollected(View view, StoryData storyData) {

		// Collected state is checked here by cover image URL, while uncollecting below checks and
		// deletes by mdId.
		if (!activity.dbHelper.magazineExistsByIcon(storyData.coverImageUrl)) {

			ContentValues values = new ContentValues();
			values.put("mag_id", storyData.mdId);
			values.put("issue_id", storyData.miId);
			values.put("mag_name", storyData.issue);
			values.put("icon", storyData.coverImageUrl);

			activity.dbHelper.insert("magazine", values);

			// Notify the menu loader we have added an item.
			activity.context.getContentResolver().notifyChange(MenuData.CONTENT_URI, null);

			activity.collected = true;
			activity.adapter.setEditing(activity.collected);
			activity.adapter.notifyDataSetChanged();
			activity.invalidateOptionsMenu();
		}
	}

	@Override
	public void onStoryUncollected(View view, StoryData storyData) {

		if (activity.dbHelper.magazineExists(storyData.mdId)) {

			activity.dbHelper.delete("magazine", String.valueOf(storyData.mdId));

			// Notify the menu loader we have removed an item.
			activity.context.getContentResolver().notifyChange(MenuData.CONTENT_URI, null);

			activity.collected = false;
			activity.adapter.setEditing(activity.collected);
			activity.adapter.notifyDataSetChanged();
			activity.invalidateOptionsMenu();
		}
	}

	@Override
	public void onStoryPlayClicked(View view, StoryData story) {
		activity.adapter.playVideo(view, story);
	}

	@Override
	public void onStoryUnsaved(View view, StoryData story) {
	}

	@Override
	public void onStoryShared(View view, StoryData story) {
		activity.shareStory(story);
	}

	@Override
	public void onStoryLinkClicked(View view, StoryData story) {

		// Type A treats link as a package name: an installed app is launched with the issue id as
		// miID, otherwise its store page opens. Other types open the web view on buyLink, falling
		// back to mapLink when buyLink is empty.
		if (story.imageType.equals("A")) {

			if (AppUtils.isAppInstalled(activity.context, story.link)) {

				Intent intent = activity.getPackageManager().getLaunchIntentForPackage(story.link);
				intent.putExtra("miID", story.miId);
				activity.startActivity(intent);

			} else {
				// 開啟 Google Play 指定的 APP Store 列表   
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + story.link));
				activity.startActivity(intent);
			}

		} else {

			Intent intent = new Intent(activity, StoryWebView.class);
			intent.putExtra("url", story.buyLink.isEmpty() ? story.mapLink : story.buyLink);
			activity.startActivity(intent);
		}

		// The click is logged in both branches.
		new StoryClickTask(activity.context).execute(story);

	}

}
