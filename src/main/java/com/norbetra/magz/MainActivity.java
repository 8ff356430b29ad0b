/*
 * Builds the home screen: a drawer menu filled from AppConfig.menuItems and a grid of channel
 * tiles, led by a fixed saved-stories tile. The grid is drawn at once from whatever channels
 * holds. When the network is enabled, ChannelLoader then fetches the channel list on its own
 * thread and reports through channelHandler. The drawer toggle is synced after creation and is
 * passed configuration changes and option taps, so the home icon opens the drawer.
 */
package com.norbetra.magz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.zcom.zhi.R;

import java.util.ArrayList;

/** Home screen: the channel grid, with the drawer menu from the configuration. */
public class MainActivity extends Activity {
	Context context;
	ArrayList<ChannelData> channels = new ArrayList<ChannelData>();
	Handler handler;
	boolean bookcaseMode;
	MenuAdapter menuAdapter;
	View.OnClickListener twClickListener, hkClickListener, cnClickListener;

	private ChannelHandler channelHandler;
	private ChannelClickListener channelClickListener;
	private DrawerLayout drawerLayout;
	private DrawerToggleListener drawerToggle;
	/**
	 * One instance for the activity's life, so refreshChannels can tell whether it is already in
	 * channels.
	 */
	private final ChannelData collection = new ChannelData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		handler = new MainHandler(this);
		channelHandler = new ChannelHandler(this);
		channelClickListener = new ChannelClickListener(this);
		twClickListener = new ChangeAreaClickListener(this);
		hkClickListener = new HkLaunchListener(this);
		cnClickListener = new CnLaunchListener(this);

		menuAdapter = new MenuAdapter(this);
		menuAdapter.addItems(AppConfig.menuItems);
		ListView menu = (ListView) findViewById(R.id.lv_menu);
		menu.setAdapter(menuAdapter);
		menu.setOnItemClickListener(new MenuItemClickListener(this));
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new DrawerToggleListener(this, this, drawerLayout,
				R.drawable.ic_navigation_drawer, R.string.app_name, R.string.app_name);
		drawerLayout.setDrawerListener(drawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// The saved stories are not in the server's list; they show offline too.
		collection.id = 9999;
		// The id 9999 set above is what StoryActivity checks to read saved stories from the
		// database instead of the network.
		collection.name = getString(R.string.my_collection);
		refreshChannels();
		// Without network, channels holds only the saved tile, since the list starts empty.
		if (AppConfig.isNetworkEnabled) {
			new Thread(new ChannelLoader(AppConfig.discoverMainUrl, channelHandler)).start();
		}
	}

	/** Rebuilds the grid from channels, downloading the covers not yet cached. */
	void refreshChannels() {
		// Added at index 0 only when missing, so every refresh keeps a single saved tile at the
		// front.
		if (!channels.contains(collection)) channels.add(0, collection);
		GridChannelLayout grid = new GridChannelLayout(this, 4);
		for (ChannelData channel : channels) {
			ChannelView view = new ChannelView(this, channel);
			view.setOnChannelClickListener(channelClickListener);
			grid.addChannelView(view);
			// Covers download only for tiles in normal mode with at least one cover URL; a null or
			// empty array is skipped.
			if (view.displayMode == ChannelView.MODE_NORMAL && channel.coverUrls != null
					&& channel.coverUrls.length > 0) {
				view.startDownload();
			}
		}
		ViewGroup container = (ViewGroup) findViewById(R.id.container);
		// The old grid is removed first, so a refresh replaces it rather than stacking a second
		// grid.
		container.removeAllViews();
		container.addView(grid);
	}

	void hideMenu() {
		drawerLayout.closeDrawers();
	}

	boolean isAppInstalled(String packageName) {
		return AppUtils.isAppInstalled(this, packageName);
	}

	@Override
	public void onBackPressed() {
		// Back does not finish at once; ExitDialogListener acts on OK and DismissClickListener on
		// cancel.
		new AlertDialog.Builder(this).setMessage(R.string.msg_exit_confirm)
				.setPositiveButton(R.string.btn_ok, new ExitDialogListener(this))
				.setNegativeButton(R.string.btn_cancel, new DismissClickListener()).show();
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
	public boolean onOptionsItemSelected(MenuItem item) {
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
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
}
