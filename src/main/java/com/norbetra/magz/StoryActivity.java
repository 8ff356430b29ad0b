/*
 * Lists one channel's stories in a staggered grid. A normal channel starts StoryLoader on a thread
 * for page 0, and its result reaches StoryLoadHandler. Channel 9999 instead reads the saved
 * stories once from StoryDatabase. pageIndex, hasMore and isLoading hold the paging state. The
 * guide screen opens on each visit until the GUIDE preference is true.
 */
package com.norbetra.magz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.umeng.analytics.MobclickAgent;
import com.zcom.zhi.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel's story cards, paged from the story list; channel 9999 lists the saved stories.
 */
public class StoryActivity extends Activity {

	Context context;
	ChannelData channel;
	ArrayList<StoryData> stories = new ArrayList<StoryData>();
	StoryAdapter adapter;
	StoryDatabase storyDb;
	StaggeredGridView listView;
	ProgressBar progressBar;
	Handler dataHandler;
	int pageIndex = 0;
	boolean hasMore = false;
	/**
	 * Set true before the first load's thread starts, so it is already true while that load runs.
	 */
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_story);
		context = this;
		// The "channel" extra is required: its name and id are read at once.
		channel = getIntent().getParcelableExtra("channel");
		setTitle(channel.name);
		// Opened here and closed in onDestroy.
		storyDb = new StoryDatabase(this).open();

		progressBar = (ProgressBar) findViewById(R.id.progress);
		listView = (StaggeredGridView) findViewById(R.id.gv_stories);
		adapter = new StoryAdapter(this, stories);
		adapter.setListener(new StoryActionHandler(this));
		listView.setAdapter(adapter);
		listView.setOnHierarchyChangeListener(new StoryChildAddAnimator(this));
		dataHandler = new StoryLoadHandler(this);

		// 9999 is the id MainActivity gives its saved-stories tile.
		if (channel.id == 9999) {
			showSavedStories();
		} else {
			isLoading = true;
			new Thread(new StoryLoader(context, String.valueOf(channel.id),
					pageIndex, dataHandler)).start();
		}
		listView.setOnScrollListener(new StoryScrollListener(this));

		if (!getSharedPreferences(AppConfig.getPrefsName(), MODE_PRIVATE)
				.getBoolean("GUIDE", false)) {
			startActivity(new Intent(this, StoryGuideActivity.class));
		}
	}

	/**
	 * Saved stories are read back from their stored JSON, newest first; they have no paging and
	 * their collect button removes them.
	 */
	private void showSavedStories() {
		Cursor cursor = storyDb.queryStories();
		while (cursor.moveToNext()) {
			try {
				StoryData story = new StoryData();
				story.parseJson(new JSONObject(cursor.getString(cursor
						.getColumnIndex(StoryDatabase.StoryTable.COLUMN_JSON))));
				stories.add(story);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		cursor.close();

		adapter.setEditing(true);
		adapter.notifyDataSetChanged();
		progressBar.setVisibility(View.GONE);
		TextView empty = (TextView) findViewById(R.id.empty);
		empty.setText(R.string.collection_empty);
		// The empty message shows only when no saved row parsed.
		empty.setVisibility(stories.isEmpty() ? View.VISIBLE : View.GONE);
	}

	void shareStory(StoryData story) {
		share(this, story);
	}

	/**
	 * Sends the story's title and its link (the configuration's ShareLink + storyId).
	 */
	static void share(Activity activity, StoryData story) {
		// fromHtml drops markup, so the subject and the text carry a plain title.
		String title = Html.fromHtml(story.title).toString();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The link is plain concatenation: title T, shareLink P and storyId 12 give "T P12".
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + AppConfig.shareLink + story.storyId);
		activity.startActivity(Intent.createChooser(intent,
				activity.getString(R.string.btn_share)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		storyDb.close();
		super.onDestroy();
	}

}
