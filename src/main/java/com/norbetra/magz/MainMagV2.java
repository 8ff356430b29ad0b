/*
 * Shows one area's magazine gallery: vertical category rows, each a horizontal strip of issue
 * tiles, under a drawer of four fixed rows plus saved magazines. loadRemoteContent starts
 * CategoryLoader on a thread for the stored area, and its result reaches dataHandler; loadContent
 * then posts a PageLoadRunnable with that area's list. showCategories builds empty rows that
 * GalleryScrollListener fills. A content observer on MenuData.CONTENT_URI also reports to
 * dataHandler.
 */
package com.norbetra.magz;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zcom.zhi.R;

import java.util.ArrayList;

/** Magazine gallery of one area (TW/HK/CN, stored as "area"): a row of issue tiles per category. */
public class MainMagV2 extends Activity {
	/**
	 * Set to the most recently created gallery in onCreate.
	 */
	static MainMagV2 instance;
	/**
	 * editMode is true from the settings action until the finish action, and it decides which of
	 * the two actions is shown.
	 */
	boolean loading, editMode;
	MenuAdapter menuAdapter;
	/**
	 * One category list per area; loadContent uses the CN or HK list for those areas and the TW
	 * list for any other value.
	 */
	ArrayList<CategoryData> twCategories = new ArrayList<CategoryData>(), cnCategories = new ArrayList<CategoryData>(),
			hkCategories = new ArrayList<CategoryData>();
	ArrayList<BannerData> twBanners = new ArrayList<BannerData>(), cnBanners = new ArrayList<BannerData>(),
			hkBanners = new ArrayList<BannerData>();
	Dialog progressDialog;
	CategoryLoader categoryLoader;
	View.OnClickListener twClickListener, hkClickListener, cnClickListener, exitClickListener;
	StoryDatabase dataManager;

	private MainDataHandler dataHandler;
	private RefreshObserver refreshObserver;
	private DrawerLayout drawerLayout;
	private MainDrawerToggle drawerToggle;
	private MagVScrollView scrollView;
	private GalleryScrollListener scrollListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tw2);
		instance = this;
		// Open for the activity's life, read by populateMenu and closed in onDestroy.
		dataManager = new StoryDatabase(this).open();
		dataHandler = new MainDataHandler(this);
		refreshObserver = new RefreshObserver(dataHandler);
		// Passing true also reports changes on URIs below CONTENT_URI.
		getContentResolver().registerContentObserver(MenuData.CONTENT_URI, true, refreshObserver);
		twClickListener = new TwSwitchListener(this);
		hkClickListener = new HkSwitchListener(this);
		cnClickListener = new CnSwitchListener(this);
		exitClickListener = new ExitClickListener(this);

		menuAdapter = new MenuAdapter(this);
		ListView menu = (ListView) findViewById(R.id.lv_menu);
		menu.setAdapter(menuAdapter);
		menu.setOnItemClickListener(new GalleryMenuClickListener(this));
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout,
				R.drawable.ic_navigation_drawer, R.string.app_name, R.string.app_name);
		drawerLayout.setDrawerListener(drawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		scrollView = (MagVScrollView) findViewById(R.id.scrlv);
		scrollListener = new GalleryScrollListener(this);
		scrollView.setOnEndScrollListener(scrollListener);

		populateMenu();
		loadRemoteContent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A new intent reloads the gallery in place; setIntent makes later getIntent calls return
		// it.
		loadRemoteContent();
	}

	private String area() {
		// TW is used until an area has been stored.
		return getSharedPreferences(AppConfig.getPrefsName(), MODE_PRIVATE).getString(AppConfig.KEY_AREA, "TW");
	}

	void toggleDrawer() {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			drawerLayout.openDrawer(Gravity.START);
		}
	}

	/** Loads the stored area's categories and banners on a thread; MainDataHandler gets the result. */
	void loadRemoteContent() {
		// The dialog is indeterminate and the user can cancel it; a cancel goes to
		// DismissCancelListener.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.msg_loading), true, true,
				new DismissCancelListener(this));
		// The area is read once here, so changing it later does not redirect a load already
		// running.
		categoryLoader = new CategoryLoader(area(), dataHandler);
		new Thread(categoryLoader).start();
	}

	void loadContent() {
		String area = area();
		// Starts from category 0 on dataHandler's thread.
		dataHandler.post(new PageLoadRunnable(this,
				area.equals("CN") ? cnCategories : area.equals("HK") ? hkCategories : twCategories, 0));
	}

	/** One gallery row per category from position on; the rows on screen are filled once laid out. */
	void showCategories(ArrayList categories, int position) {
		LinearLayout gallery = (LinearLayout) findViewById(R.id.ll_gallary);
		gallery.removeAllViews();
		// Categories before position are not shown; a position at or past the size leaves the
		// gallery empty.
		for (int i = position; i < categories.size(); i++) {
			CategoryData category = (CategoryData) categories.get(i);
			LinearLayout child = new LinearLayout(this);
			child.setOrientation(LinearLayout.VERTICAL);
			// The tag is the row's only link back to its category.
			child.setTag(category);
			HorizontalScrollView row = new HorizontalScrollView(this);
			row.addView(new LinearLayout(this));
			child.addView(row);
			TextView title = new TextView(this);
			title.setText(category.title);
			child.addView(title);
			gallery.addView(child);
		}
		// Scrolls back to the top, then the posted call runs after the new rows are laid out, so
		// rows already on screen fill without a user scroll.
		scrollView.scrollTo(0, 0);
		scrollView.post(new Runnable() {
			public void run() {
				scrollListener.onScrollEnd(scrollView);
			}
		});
	}

	void addIssueViews(ViewGroup container, CategoryData category, int start) {
		// Starting at start lets a strip be extended without repeating tiles; a start at or past
		// the end adds nothing.
		for (int i = start; i < category.issues.size(); i++) {
			IssueView view = new IssueView(this, category.issues.get(i), false);
			view.setOnIssueListener(new IssueClickListener(this));
			container.addView(view);
		}
	}

	void showIssues(IssueData issue) {
		Intent intent = new Intent(this, ValviliaActivity.class);
		intent.putExtra("issue", issue);
		// CLEAR_TOP closes any screens above an existing ValviliaActivity in the task instead of
		// stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** Four fixed rows (TW, HK, CN, exit; id 0), then the saved magazines. */
	void populateMenu() {
		menuAdapter.clear();
		ArrayList<MenuData> items = new ArrayList<MenuData>();
		// These four rows always come first, which is why onPrepareOptionsMenu reads a count above
		// 4 as having saved magazines.
		for (int title : new int[]{R.string.menu_tw, R.string.menu_hk, R.string.menu_cn, R.string.menu_exit}) {
			MenuData item = new MenuData();
			item.title = getString(title);
			item.header = getString(R.string.app_name);
			items.add(item);
		}
		// Columns are read by position: 1 id, 2 issue id, 3 title, 4 icon URL; column 0 is not
		// read.
		Cursor cursor = dataManager.queryMagazines();
		while (cursor.moveToNext()) {
			MenuData item = new MenuData();
			item.id = cursor.getInt(1);
			item.issueId = cursor.getString(2);
			item.title = cursor.getString(3);
			item.iconUrl = cursor.getString(4);
			item.header = getString(R.string.my_collection);
			items.add(item);
		}
		cursor.close();
		menuAdapter.addItems(items);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.bookcase, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// With 4 rows, only the fixed ones, the edit action is hidden; a fifth row, the first
		// saved magazine, shows it.
		menu.findItem(R.id.action_settings).setVisible(!editMode && menuAdapter.getCount() > 4);
		menu.findItem(R.id.action_finish).setVisible(editMode);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawerToggle.onOptionsItemSelected(item)) return true;
		if (item.getItemId() != R.id.action_settings && item.getItemId() != R.id.action_finish) {
			return super.onOptionsItemSelected(item);
		}
		// Settings turns edit mode on and finish turns it off; invalidateOptionsMenu then swaps
		// the two actions.
		editMode = item.getItemId() == R.id.action_settings;
		menuAdapter.setEditMode(editMode);
		menuAdapter.notifyDataSetChanged();
		// Entering edit mode opens the drawer, where the editable rows are.
		if (editMode) drawerLayout.openDrawer(Gravity.START);
		invalidateOptionsMenu();
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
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
		// Undoes the observer registration and the database open from onCreate.
		getContentResolver().unregisterContentObserver(refreshObserver);
		dataManager.close();
		super.onDestroy();
	}
}
