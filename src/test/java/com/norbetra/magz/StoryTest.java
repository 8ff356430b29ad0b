package com.norbetra.magz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zcom.zhi.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

	static StoryActivity open(MainActivity home, int channel) {
		HomeTest.channel(home, channel).performClick();
		return Robolectric.buildActivity(StoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** Opens the channel's list from home and scrolls it down until its last page is in. */
	static StoryActivity loaded(int channel) {
		StoryActivity list = open(HomeTest.openHome(), channel);
		AppHarness.waitUntil(() -> {
			drag(list.listView);
			AppHarness.idleFor(50);
			return !list.isLoading && !list.hasMore;
		});
		return list;
	}

	/** A finger moving up the list. */
	static void drag(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
		for (int y = 950; y >= 100; y -= 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	static View card(StoryActivity list, int position) {
		return list.adapter.getView(position, null, list.listView);
	}

	static String text(View card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void channelLoadsCardsPageByPageUntilNoMore() {
		StoryActivity list = loaded(1);
		assertEquals(14, list.stories.size());
		assertEquals("channel=1&index=2", AppHarness.server().lastQuery("/stories"));
		StoryData story = list.stories.get(0);
		View card = card(list, 0);
		assertEquals(story.title, text(card, R.id.story_title));
		assertEquals(story.issue, text(card, R.id.issue));
		assertEquals(story.viewers + " 閱讀", text(card, R.id.reading_count));
		assertTrue(text(card, R.id.pub_date).matches("[1-9]\\d* (個月|年)前"));
		assertEquals(story.imageUrl, card.findViewById(R.id.photo).getTag());
		assertEquals(story.coverImageUrl, card.findViewById(R.id.valvilia_cover).getTag());
	}

	@Test
	public void cardVideoKeepsItsAspectInTheOfferedSpace() {
		AspectRatioVideoView video = new AspectRatioVideoView(RuntimeEnvironment.getApplication());
		video.setVideoSize(1920, 1080);
		video.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
		assertEquals(889, video.getMeasuredWidth());
		assertEquals(500, video.getMeasuredHeight());
	}

	@Test
	public void emptyChannelSaysSo() {
		StoryActivity list = loaded(3);
		TextView empty = (TextView) list.findViewById(R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(list.getString(R.string.channel_empty), empty.getText().toString());
		assertEquals(View.GONE, list.progressBar.getVisibility());
	}

	@Test
	public void savingStoryTwiceStoresItOnce() {
		StoryActivity list = loaded(1);
		View card = card(list, 0);
		card.findViewById(R.id.btn_collect).performClick();
		card.findViewById(R.id.btn_collect).performClick();
		assertEquals(1, list.storyDb.queryStories().getCount());
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedStoriesListFromDatabaseAndTrashRemoves() {
		MainActivity home = HomeTest.openHome();
		StoryActivity list = open(home, 1);
		AppHarness.waitUntil(() -> {
			AppHarness.idleFor(50);
			return list.stories.size() > 1;
		});
		card(list, 0).findViewById(R.id.btn_collect).performClick();
		card(list, 1).findViewById(R.id.btn_collect).performClick();
		int loads = AppHarness.server().count("/stories");
		StoryActivity saved = open(home, 9999);
		assertEquals(loads, AppHarness.server().count("/stories"));
		assertEquals(list.stories.get(1).storyId, saved.stories.get(0).storyId);
		assertEquals(list.stories.get(0).title, saved.stories.get(1).title);
		assertEquals(R.drawable.icon_trash, shadowOf(((ImageButton) card(saved, 0).findViewById(R.id.btn_collect))
				.getDrawable()).getCreatedFromResId());
		card(saved, 0).findViewById(R.id.btn_collect).performClick();
		card(saved, 0).findViewById(R.id.btn_collect).performClick();
		assertEquals(0, saved.stories.size());
		assertEquals(0, saved.storyDb.queryStories().getCount());
		TextView empty = (TextView) saved.findViewById(R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(saved.getString(R.string.collection_empty), empty.getText().toString());
	}

	@Test
	public void cardActionsOpenReaderShareBuyAppAndIssue() {
		StoryActivity list = loaded(1);
		shadowOf(list).getNextStartedActivity(); // the guide
		int views = AppHarness.server().count("/log/viewer");
		StoryData story = list.stories.get(0);
		card(list, 0).findViewById(R.id.photo).performClick();
		Intent reader = shadowOf(list).getNextStartedActivity();
		assertEquals(ImageOnlineReader2.class.getName(), reader.getComponent().getClassName());
		ArrayList<StoryData> stories = reader.getParcelableArrayListExtra("story");
		assertEquals(13, stories.size()); // story 108 is an R book
		assertEquals(story.storyId, stories.get(reader.getIntExtra("storyIndex", -1)).storyId);
		assertEquals(AppUtils.md5(story.imageUrl), reader.getStringExtra("COVER"));
		AppHarness.waitUntil(() -> AppHarness.server().count("/log/viewer") == views + 1);
		assertTrue(AppHarness.server().lastQuery("/log/viewer").startsWith("story_id=101&udid="));

		card(list, 0).findViewById(R.id.btn_share).performClick();
		Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(story.title + " http://config.example/share/101", send.getStringExtra(Intent.EXTRA_TEXT));

		card(list, 2).findViewById(R.id.btn_buy).performClick(); // story 104 has a buy link
		assertEquals(list.stories.get(2).buyLink, shadowOf(list).getNextStartedActivity().getStringExtra("url"));
		AppHarness.waitUntil(() -> "buy".equals(linkType()));
		card(list, 7).findViewById(R.id.photo).performClick(); // story 112 is an app card
		assertEquals("market://details?id=com.example.citymap", shadowOf(list).getNextStartedActivity().getDataString());
		AppHarness.waitUntil(() -> "app".equals(linkType()));

		card(list, 0).findViewById(R.id.card_info).performClick();
		Intent issue = shadowOf(list).getNextStartedActivity();
		assertEquals(ValviliaActivity.class.getName(), issue.getComponent().getClassName());
		assertEquals("2101", ((IssueData) issue.getParcelableExtra("issue")).id);
	}

	static String linkType() {
		String query = AppHarness.server().lastQuery("/log/link");
		return query == null ? null : query.substring(query.indexOf("LinkType=") + 9);
	}

	@Test
	public void webViewShowsPageWithProgress() {
		StoryActivity list = loaded(1);
		String url = list.stories.get(2).buyLink;
		shadowOf(list).getNextStartedActivity(); // the guide
		card(list, 2).findViewById(R.id.btn_buy).performClick();
		StoryWebView page = Robolectric.buildActivity(StoryWebView.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		WebView web = (WebView) page.findViewById(R.id.wv_advert);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		assertEquals(View.VISIBLE, page.progressBar.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, page.progressBar.getVisibility());
	}

	@Test
	public void guideShowsOnceUntilTapped() {
		MainActivity home = HomeTest.openHome();
		StoryActivity list = open(home, 1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(StoryGuideActivity.class.getName(), intent.getComponent().getClassName());
		StoryGuideActivity guide = Robolectric.buildActivity(StoryGuideActivity.class, intent).setup().get();
		guide.findViewById(R.id.btn_know).performClick();
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(open(home, 2)).getNextStartedActivity());
	}
}
