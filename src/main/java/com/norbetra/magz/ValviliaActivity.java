/*
 * Shows one magazine issue from an Intent that carries either a MagazineData or an IssueData,
 * which is copied into a new MagazineData. onCreate opens the story database, wires the adapter to
 * the stories list, and starts a ValviliaLoader thread for page 0 whose results arrive through
 * ValviliaLoadHandler. The loading, hasMore and pageIndex fields are shared with the scroll
 * listener and the handler to page further. The options menu reflects coverStory and collected.
 */
package com.norbetra.magz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import com.etsy.android.grid.StaggeredGridView;
import com.umeng.analytics.MobclickAgent;
import com.zcom.zhi.R;

import java.util.ArrayList;

/**
 * One magazine issue: its cover card and story cards, paged from the issue's story list, with
 * subscribe / unsubscribe in the options menu.
 */
public class ValviliaActivity extends Activity {

	Context context;
	MagazineData magazine;
	ArrayList<StoryData> stories = new ArrayList<StoryData>();
	StoryAdapter adapter;
	StoryActionListener actionListener;
	StoryDatabase dbHelper;
	StaggeredGridView listView;
	ProgressBar progressBar;
	Handler loadHandler;
	ValviliaLoader loader;
	StoryData coverStory;
	StoryData lastStory;
	String slogan;
	String sloganLink;
	String linkUrl;
	boolean collected = false;
	boolean hasMore = false;
	boolean loading = false;
	int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valvilia);
		context = this;
		// With no "magazine" extra, the "issue" extra must be present: only id, title and cover
		// URL are carried over.
		magazine = getIntent().getParcelableExtra("magazine");
		if (magazine == null) {
			IssueData issue = getIntent().getParcelableExtra("issue");
			magazine = new MagazineData();
			// The issue id must be a decimal string; parseInt throws otherwise.
			magazine.magazineId = Integer.parseInt(issue.id);
			magazine.title = issue.title;
			magazine.coverUrl = issue.coverUrl;
		}
		setTitle(magazine.title);
		// Opened here and closed in onDestroy; the menu actions and the tests use it while the
		// screen lives.
		dbHelper = new StoryDatabase(this).open();

		progressBar = (ProgressBar) findViewById(R.id.progress);
		listView = (StaggeredGridView) findViewById(R.id.gv_stories);
		adapter = new StoryAdapter(this, stories);
		actionListener = new StoryActionListener(this);
		adapter.setListener(actionListener);
		listView.setAdapter(adapter);
		listView.setOnHierarchyChangeListener(new ChildAnimator(this));
		loadHandler = new ValviliaLoadHandler(this);

		// loading is set before the first thread starts, so the scroll listener sees a page
		// request already in flight.
		loading = true;
		// The magazine id goes as a string with page index 0; results are posted back through
		// loadHandler.
		loader = new ValviliaLoader(context, String.valueOf(magazine.magazineId), null,
				pageIndex, loadHandler);
		new Thread(loader).start();
		listView.setOnScrollListener(new ValviliaScrollListener(this));
	}

	/**
	 * Puts the issue's cover card first; its slogan opens sloganLink.
	 */
	void showCover() {
		linkUrl = sloganLink;
		// Inserting at index 0 puts the cover card ahead of any stories already in the list.
		stories.add(0, coverStory);
		adapter.notifyDataSetChanged();
	}

	void shareStory(StoryData story) {
		StoryActivity.share(this, story);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.valvilia, menu);
		// Neither item shows until the cover story exists; afterwards exactly one of subscribe or
		// unsubscribe is visible, chosen by collected.
		menu.findItem(R.id.action_subs).setVisible(coverStory != null && !collected);
		menu.findItem(R.id.action_unsubs).setVisible(coverStory != null && collected);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_subs) {
			// There is no card view for a menu action, so null stands in for the tapped view and
			// the cover story for the issue.
			actionListener.onStoryCollected(null, coverStory);
			return true;
		} else if (item.getItemId() == R.id.action_unsubs) {
			actionListener.onStoryUncollected(null, coverStory);
			return true;
		}
		return super.onOptionsItemSelected(item);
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
		// Counterparts of onCreate: the loader thread is cancelled and the database opened there
		// is closed.
		loader.cancel();
		dbHelper.close();
		super.onDestroy();
	}

}
