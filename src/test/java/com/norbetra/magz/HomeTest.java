/*
 * Covers the home screen built from the splash's Intent: the channel grid with its covers and the
 * saved-stories channel, channel taps, the drawer menu from AppConfig.menuItems, the offline case
 * and the exit dialog. Helpers find channel views by id and drawer rows by type, so the tests do
 * not depend on server order.
 */
package com.norbetra.magz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.zcom.zhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	static MainActivity openHome() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class, AppHarness.startApp()).setup().get();
		// Five channel views is the full online grid; offline only one appears.
		AppHarness.waitUntil(() -> grid(home).getChildCount() == 5);
		return home;
	}

	static ViewGroup grid(MainActivity home) {
		return (ViewGroup) ((ViewGroup) home.findViewById(R.id.container)).getChildAt(0);
	}

	static ChannelView channel(MainActivity home, int id) {
		for (int i = 0; i < grid(home).getChildCount(); i++) {
			ChannelView view = (ChannelView) grid(home).getChildAt(i);
			// Matched by id rather than position, since grid order is not asserted.
			if (view.getChannelData().id == id) return view;
		}
		throw new AssertionError("no channel " + id);
	}

	static int row(String type) {
		for (int i = 0; i < AppConfig.menuItems.size(); i++) {
			if (AppConfig.menuItems.get(i).type.equals(type)) return i;
		}
		throw new AssertionError("no row " + type);
	}

	@Test
	public void gridShowsServerChannelsWithCoversAndSavedStories() {
		// Taken before opening so exactly one channel request belongs to this test.
		int loads = AppHarness.server().count("/channels");
		MainActivity home = openHome();
		assertEquals(loads + 1, AppHarness.server().count("/channels"));
		// 9999 is the saved-stories channel, named and iconed from local resources.
		ChannelView saved = channel(home, 9999);
		assertEquals(home.getString(R.string.my_collection), saved.getChannelData().name);
		assertEquals(R.drawable.ic_mycollect, shadowOf(saved.getIconView().getDrawable()).getCreatedFromResId());
		ChannelView first = channel(home, 1);
		AppHarness.waitUntil(() -> {
			AppHarness.idleFor(100);
			return first.coverView.getDrawable() != null;
		});
		assertTrue(AppHarness.server().count("/img/photo1.png") > 0);
		// A decoded cover switches the tile to cover mode.
		assertEquals(ChannelView.MODE_COVER, first.displayMode);
		grid(home).measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(5000, MeasureSpec.AT_MOST)); // as a plain parent measures it
		// A positive height under an AT_MOST spec shows the grid measures its content instead of
		// collapsing.
		assertTrue(grid(home).getMeasuredHeight() > 0);
	}

	@Test
	public void answersWithoutLengthStillLoadChannelsAndCovers() {
		AppHarness.server().chunked = true;
		try {
			ChannelView first = channel(openHome(), 1);
			AppHarness.waitUntil(() -> {
				AppHarness.idleFor(100);
				return first.coverView.getDrawable() != null;
			});
		} finally {
			AppHarness.server().chunked = false;
		}
	}

	@Test
	public void channelTapOpensStoriesOrIssue() {
		MainActivity home = openHome();
		// A story channel opens the story list; channel 2102 opens the issue screen with the
		// magazine's cover URL.
		channel(home, 1).performClick();
		Intent story = shadowOf(home).getNextStartedActivity();
		assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());
		assertEquals(1, ((ChannelData) story.getParcelableExtra("channel")).id);
		channel(home, 2102).performClick();
		Intent issue = shadowOf(home).getNextStartedActivity();
		assertEquals(ValviliaActivity.class.getName(), issue.getComponent().getClassName());
		assertEquals("http://config.example/img/cover1.png",
				((MagazineData) issue.getParcelableExtra("magazine")).coverUrl);
		ChannelData uncovered = new ChannelData(); // a hidden channel whose covers were never set
		uncovered.visible = false;
		// A hidden channel with no covers still goes to the issue screen rather than failing on
		// missing cover data.
		new ChannelClickListener(home).onChannelClick(null, uncovered);
		assertEquals(ValviliaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void drawerRowsOpenAreaPageOrStore() {
		MainActivity home = openHome();
		ListView menu = (ListView) home.findViewById(R.id.lv_menu);
		assertEquals(AppConfig.menuItems.size(), menu.getAdapter().getCount());
		int other = row("DC"); // first row of the second header
		// Row 1 is in the same section as row 0, so its header is hidden.
		assertEquals(View.GONE, menu.getAdapter().getView(1, null, menu).findViewById(R.id.tv_header).getVisibility());
		assertEquals(View.VISIBLE, menu.getAdapter().getView(other, null, menu).findViewById(R.id.tv_header).getVisibility());
		ImageView icon = (ImageView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.icon);
		AppHarness.waitUntil(() -> icon.getDrawable() != null); // the row's icon, downloaded
		menu.performItemClick(null, row("HK"), 0);
		// The area switch posts delayed work; 500 ms of looper time lets it store the area and
		// start the gallery.
		AppHarness.idleFor(500);
		assertEquals("HK", home.getSharedPreferences("ZCOMPrefs", Context.MODE_PRIVATE).getString("area", null));
		assertEquals(MainMagV2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The second-to-last row opens its target URL; rewriting the target to https shows the URL
		// is passed through unchanged.
		menu.performItemClick(null, AppConfig.menuItems.size() - 2, 0);
		assertEquals("http://config.example/page/about", shadowOf(home).getNextStartedActivity().getDataString());
		AppConfig.menuItems.get(AppConfig.menuItems.size() - 2).target = "https://config.example/page/about";
		menu.performItemClick(null, AppConfig.menuItems.size() - 2, 0);
		assertEquals("https://config.example/page/about", shadowOf(home).getNextStartedActivity().getDataString());
		menu.performItemClick(null, AppConfig.menuItems.size() - 1, 0);
		// The last row opens the store listing.
		assertEquals("market://details?id=com.example.citymap", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void drawerOfflineOnlyExplains() {
		// The first start loads the menu while online; the second start happens offline.
		AppHarness.startApp();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null); // started again offline, with the menu loaded before
		MainActivity home = Robolectric.buildActivity(MainActivity.class, AppHarness.startApp()).setup().get();
		// Offline, only the saved-stories channel is shown.
		assertEquals(1, grid(home).getChildCount());
		((ListView) home.findViewById(R.id.lv_menu)).performItemClick(null, row("TW"), 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.msg_network_connect_fail), shadowOf(dialog).getTitle().toString());
		assertEquals(home.getString(R.string.msg_my_collection_only), shadowOf(dialog).getMessage().toString());
		// The area row only explains; no screen is opened.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainActivity home = openHome();
		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.msg_exit_confirm), shadowOf(dialog).getMessage().toString());
		// Declining closes the dialog and keeps the screen; accepting below finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHarness.idleFor(100);
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.waitUntil(home::isFinishing);
	}
}
