/*
 * Tests the issue screen, reached from channel 2102 on the home screen or from a gallery tile.
 * loaded() keeps dragging the grid and pumping the looper until the first page is in and no more
 * are pending, so every test sees the complete story list. Card views come straight from the
 * adapter, and menu visibility is read from a fresh RoboMenu passed to onCreateOptionsMenu.
 */
package com.norbetra.magz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zcom.zhi.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class IssueTest {

	/** The issue screen the home screen's channel 2102 opens, scrolled until its last page is in. */
	static ValviliaActivity open(MainActivity home) {
		HomeTest.channel(home, 2102).performClick();
		return loaded(shadowOf(home).getNextStartedActivity());
	}

	static ValviliaActivity loaded(Intent intent) {
		ValviliaActivity issue = Robolectric.buildActivity(ValviliaActivity.class, intent).setup().get();
		AppHarness.waitUntil(() -> {
			// Each drag can trigger the next page load; the wait ends once at least one page
			// arrived, nothing is loading and hasMore is false.
			StoryTest.drag(issue.listView);
			AppHarness.idleFor(50);
			return issue.pageIndex > 0 && !issue.loading && !issue.hasMore;
		});
		return issue;
	}

	static View card(ValviliaActivity issue, int position) {
		return issue.adapter.getView(position, null, issue.listView);
	}

	static boolean shows(ValviliaActivity issue, int id) {
		// A fresh menu reflects coverStory and collected as they are now, without the activity
		// showing a menu.
		Menu menu = new RoboMenu(issue);
		issue.onCreateOptionsMenu(menu);
		return menu.findItem(id).isVisible();
	}

	@Test
	public void issueLoadsCoverCardThenItsStories() {
		ValviliaActivity issue = open(HomeTest.openHome());
		assertEquals("miid=2102&index=2&device=android", AppHarness.server().lastQuery("/issue"));
		// Twelve entries: the cover card at index 0, whose storyId is 0, then the stories,
		// starting with 106.
		assertEquals(12, issue.stories.size());
		StoryData cover = issue.stories.get(0);
		assertEquals(0, cover.storyId);
		assertEquals(106, issue.stories.get(1).storyId);
		assertEquals("http://config.example/img/photo2.png", cover.firstImageUrl);
		// The screen title is replaced by the cover story's issue text.
		assertEquals(cover.issue, issue.getTitle().toString());
		assertEquals(cover.issue, StoryTest.text(card(issue, 0), R.id.issue));
		assertEquals("四月去哪裡", StoryTest.text(card(issue, 0), R.id.tv_slogan));
		// The empty-state view stays hidden once stories exist.
		assertEquals(View.GONE, issue.findViewById(R.id.empty).getVisibility());
	}

	@Test
	public void sloganOpensItsLink() {
		ValviliaActivity issue = open(HomeTest.openHome());
		card(issue, 0).findViewById(R.id.tv_slogan).performClick();
		Intent intent = shadowOf(issue).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://config.example/page/slogan-21", intent.getDataString());
	}

	@Test
	public void subscribeSavesMagazineForDrawerAndUnsubscribeRemovesIt() {
		MainActivity home = HomeTest.openHome();
		ValviliaActivity issue = open(home);
		assertTrue(shows(issue, R.id.action_subs));
		assertFalse(shows(issue, R.id.action_unsubs));
		// Subscribing stores magazine 21 and swaps the visible menu item.
		shadowOf(issue).clickMenuItem(R.id.action_subs);
		assertTrue(issue.dbHelper.magazineExists(21));
		assertTrue(shows(issue, R.id.action_unsubs));
		assertFalse(shows(issue, R.id.action_subs));
		// A gallery opened from the same home lists the subscribed magazine as a fifth drawer row.
		MainMagV2 gallery = GalleryTest.openGallery(home);
		assertEquals(5, GalleryTest.menu(gallery).getAdapter().getCount());
		shadowOf(issue).clickMenuItem(R.id.action_unsubs);
		assertFalse(issue.dbHelper.magazineExists(21));
		assertTrue(shows(issue, R.id.action_subs));
		// Waited for because the gallery's drawer updates after the unsubscribe rather than at
		// once.
		AppHarness.waitUntil(() -> GalleryTest.menu(gallery).getAdapter().getCount() == 4);
	}

	@Test
	public void cardActionsOpenReaderSaveShareAndMap() {
		ValviliaActivity issue = open(HomeTest.openHome());
		// Counted before the tap so the wait below sees exactly one new view log.
		int views = AppHarness.server().count("/log/viewer");
		StoryData story = issue.stories.get(1);
		View card = card(issue, 1);
		card.findViewById(R.id.photo).performClick();
		Intent reader = shadowOf(issue).getNextStartedActivity();
		assertEquals(ImageOnlineReader2.class.getName(), reader.getComponent().getClassName());
		ArrayList<StoryData> stories = reader.getParcelableArrayListExtra("story");
		// storyIndex indexes the passed list and must point at the tapped story.
		assertEquals(story.storyId, stories.get(reader.getIntExtra("storyIndex", -1)).storyId);
		// The cover is passed as the cache name, the md5 of the card's image URL.
		assertEquals(AppUtils.md5(story.imageUrl), reader.getStringExtra("COVER"));
		AppHarness.waitUntil(() -> AppHarness.server().count("/log/viewer") == views + 1);

		card.findViewById(R.id.btn_collect).performClick();
		assertTrue(issue.dbHelper.storyExists("106"));
		card.findViewById(R.id.btn_share).performClick();
		// Sharing starts a chooser; the wrapped send Intent ends with the story's share link.
		Intent send = shadowOf(issue).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://config.example/share/106"));
		card.findViewById(R.id.btn_buy).performClick(); // story 106 has a map link only
		assertEquals(story.mapLink, shadowOf(issue).getNextStartedActivity().getStringExtra("url"));
		// The map link's type is recorded asynchronously, hence the wait.
		AppHarness.waitUntil(() -> "map".equals(StoryTest.linkType()));
	}

	@Test
	public void issueWithoutStoriesSaysSo() {
		MainActivity home = HomeTest.openHome();
		((ListView) home.findViewById(R.id.lv_menu)).performItemClick(null, HomeTest.row("CN"), 0);
		// The area switch posts delayed work before the gallery is started.
		AppHarness.idleFor(500);
		MainMagV2 gallery = Robolectric.buildActivity(MainMagV2.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		AppHarness.waitUntil(() -> gallery.progressDialog == null);
		GalleryTest.tile(gallery, 0, 0).performClick(); // issue 2303
		ValviliaActivity issue = loaded(shadowOf(gallery).getNextStartedActivity());
		assertEquals("miid=2303&index=1&device=android", AppHarness.server().lastQuery("/issue"));
		// Issue 2303 has no stories, so even the cover card is absent, the empty text shows, and
		// no subscribe item is offered.
		assertEquals(0, issue.stories.size());
		TextView empty = (TextView) issue.findViewById(R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(issue.getString(R.string.channel_empty), empty.getText().toString());
		assertFalse(shows(issue, R.id.action_subs));
	}
}
