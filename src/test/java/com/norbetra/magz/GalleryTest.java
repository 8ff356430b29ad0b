/*
 * Exercises the area gallery (MainMagV2) reached from the home screen's TW row, against the shared
 * content server. Helpers open the gallery with or without a magazine saved in the database, find
 * a tile by category row and position, and read the drawer menu. The drawer has four fixed rows
 * plus one per saved magazine. Server request counts are compared with values taken just before
 * each action, because the server outlives single tests.
 */
package com.norbetra.magz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zcom.zhi.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	static MainActivity home() {
		// Robolectric does not start activities itself, so the splash's Intent is used to build
		// the home screen by hand.
		return Robolectric.buildActivity(MainActivity.class, AppHarness.startApp()).setup().get();
	}

	/** A magazine saved as the issue screen saves it (table magazine). */
	static void saveMagazine(StoryDatabase db) {
		ContentValues values = new ContentValues();
		// Magazine 21 with issue 2102 is what later checks look for: magazineExists(21) and a
		// drawer row that opens issue "2102".
		values.put("mag_id", 21);
		values.put("issue_id", "2102");
		values.put("mag_name", "城市旅人");
		values.put("icon", "http://config.example/img/cover1.png");
		db.insert("magazine", values);
	}

	/** The home screen's TW row, then the gallery it opens, once its load has ended. */
	static MainMagV2 openGallery(MainActivity home) {
		((ListView) home.findViewById(R.id.lv_menu)).performItemClick(null, HomeTest.row("TW"), 0);
		// The Intent the home screen tried to start is turned into a real gallery activity here.
		MainMagV2 gallery = Robolectric.buildActivity(MainMagV2.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		// The gallery shows a progress dialog while loading and clears progressDialog when the
		// load ends, which is what the wait below relies on.
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
		AppHarness.waitUntil(() -> gallery.progressDialog == null);
		return gallery;
	}

	static MainMagV2 openGallery(boolean savedMagazine) {
		MainActivity home = home();
		if (savedMagazine) {
			StoryDatabase db = new StoryDatabase(home).open();
			saveMagazine(db);
			db.close();
		}
		return openGallery(home);
	}

	static IssueView tile(MainMagV2 gallery, int category, int issue) {
		// Each category row's first child's first child holds that category's tiles, which are
		// added over time, hence the wait for enough children.
		ViewGroup child = (ViewGroup) ((ViewGroup) gallery.findViewById(R.id.ll_gallary)).getChildAt(category);
		ViewGroup container = (ViewGroup) ((ViewGroup) child.getChildAt(0)).getChildAt(0);
		AppHarness.waitUntil(() -> container.getChildCount() > issue);
		return (IssueView) container.getChildAt(issue);
	}

	static ListView menu(MainMagV2 gallery) {
		return (ListView) gallery.findViewById(R.id.lv_menu);
	}

	@Test
	public void galleryShowsAreaCategoriesAsTilesWithCovers() {
		// Counted before opening, so exactly one area request is charged to this test.
		int loads = AppHarness.server().count("/area/TW");
		MainMagV2 gallery = openGallery(false);
		assertEquals(loads + 1, AppHarness.server().count("/area/TW"));
		assertEquals(2, gallery.twCategories.size());
		assertEquals(1, gallery.twBanners.size());
		// One row per category, two in all.
		assertEquals(2, ((ViewGroup) gallery.findViewById(R.id.ll_gallary)).getChildCount());
		IssueView second = tile(gallery, 1, 0);
		assertEquals("2201", second.issue.id);
		AppHarness.waitUntil(() -> {
			// Robolectric draws no frames itself; the first draw starts a tile's cover load.
			gallery.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(800, 1280, Bitmap.Config.ARGB_8888)));
			AppHarness.idleFor(100);
			return second.loadState == IssueView.STATE_LOADED;
		});
		// The tile's loaded state must have come from a real request for its cover image.
		assertTrue(AppHarness.server().count("/img/cover2.png") > 0);
	}

	@Test
	public void coverAnsweredWithoutLengthIsShown() {
		// Reset in finally because the server is shared by every later test.
		AppHarness.server().chunked = true;
		try {
			MainMagV2 gallery = openGallery(false);
			IssueView first = tile(gallery, 1, 0);
			AppHarness.waitUntil(() -> {
				gallery.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(800, 1280, Bitmap.Config.ARGB_8888)));
				AppHarness.idleFor(100);
				return first.loadState == IssueView.STATE_LOADED;
			});
		} finally {
			AppHarness.server().chunked = false;
		}
	}

	@Test
	public void failedLoadShowsAccessFailure() throws Exception {
		MainActivity home = home();
		MainMagV2 gallery;
		// Binding and closing a socket yields a port nothing listens on; using it as the proxy
		// makes the gallery's load fail.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			gallery = openGallery(home);
		} finally {
			// Restores the proxy even when opening the gallery throws.
			AppHarness.server();
		}
		assertEquals(gallery.getString(R.string.msg_network_access_fail),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// A failed load leaves no categories behind.
		assertEquals(0, gallery.twCategories.size());
	}

	@Test
	public void fixedRowsSwitchAreaOrExit() {
		MainMagV2 gallery = openGallery(false);
		// Without a saved magazine only the four fixed rows are listed: row 1 switches to HK, row
		// 2 to another area, row 3 exits.
		assertEquals(4, menu(gallery).getAdapter().getCount());
		menu(gallery).performItemClick(null, 1, 0);
		AppHarness.waitUntil(() -> gallery.hkCategories.size() > 0 && gallery.progressDialog == null);
		assertEquals("HK", gallery.getSharedPreferences("ZCOMPrefs", 0).getString("area", null));
		ConnectivityManager cm = (ConnectivityManager) gallery.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline, row 2 only shows the connect failure and the stored area stays HK.
		shadowOf(cm).setActiveNetworkInfo(null);
		menu(gallery).performItemClick(null, 2, 0);
		assertEquals(gallery.getString(R.string.msg_network_connect_fail),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("HK", gallery.getSharedPreferences("ZCOMPrefs", 0).getString("area", null));
		menu(gallery).performItemClick(null, 3, 0);
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void savedMagazineRowOpensItsIssue() {
		MainMagV2 gallery = openGallery(true);
		// The saved magazine adds a fifth row at index 4.
		assertEquals(5, menu(gallery).getAdapter().getCount());
		menu(gallery).performItemClick(null, 4, 0);
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ValviliaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2102", ((IssueData) intent.getParcelableExtra("issue")).id);
	}

	@Test
	public void editModeDeletesSavedMagazine() {
		MainMagV2 gallery = openGallery(true);
		// The settings item turns on edit mode, in which tapping a saved row deletes it instead of
		// opening it, then leaves edit mode.
		shadowOf(gallery).clickMenuItem(R.id.action_settings);
		assertTrue(gallery.editMode);
		menu(gallery).performItemClick(null, 4, 0);
		assertEquals(4, menu(gallery).getAdapter().getCount());
		assertFalse(gallery.dataManager.magazineExists(21));
		assertFalse(gallery.editMode);
	}

	@Test
	public void tileTapOpensIssue() {
		MainMagV2 gallery = openGallery(false);
		// Tile 1 of the first category is issue 2101.
		tile(gallery, 0, 1).performClick();
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ValviliaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2101", ((IssueData) intent.getParcelableExtra("issue")).id);
	}
}
