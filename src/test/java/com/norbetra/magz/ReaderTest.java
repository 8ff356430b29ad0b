package com.norbetra.magz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zcom.zhi.R;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The page reader, opened by tapping a story card in a channel's story list. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	private ActivityController<ImageOnlineReader2> controller;
	private ImageOnlineReader2 reader;

	@After
	public void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** Runs the looper and its clock until done holds. */
	private static void until(BooleanSupplier done) {
		AppHarness.waitUntil(() -> {
			AppHarness.idleFor(100);
			return done.getAsBoolean();
		});
	}

	/** Starts the app, opens channel 1's story list and taps the story's card once its photo shows. */
	private static Intent tap(int storyId) {
		AppHarness.startApp();
		ChannelData ch = new ChannelData();
		ch.id = 1;
		ch.visible = true;
		StoryActivity list = Robolectric.buildActivity(StoryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StoryActivity.class).putExtra("channel", ch)).setup().get();
		View[] photo = new View[1];
		until(() -> {
			for (StoryData s : list.stories) {
				for (int i = 0; s.storyId == storyId && i < list.listView.getChildCount(); i++) {
					View card = list.listView.getChildAt(i);
					if (((TextView) card.findViewById(R.id.story_title)).getText().toString().equals(s.title)) {
						photo[0] = card.findViewById(R.id.photo);
						return ((ImageView) photo[0]).getDrawable() != null && new File(AppConfig.cacheDir, AppUtils.md5(s.imageUrl)).exists();
					}
				}
			}
			if (!list.stories.isEmpty()) {
				drag(list.listView, 360, 1000, 360, 400);
			}
			return false;
		});
		photo[0].performClick();
		for (Intent i; (i = shadowOf(list).getNextStartedActivity()) != null; ) {
			if (i.getComponent().getClassName().equals(ImageOnlineReader2.class.getName())) {
				return i;
			}
		}
		throw new AssertionError("no reader");
	}

	private void start(Intent intent) {
		controller = Robolectric.buildActivity(ImageOnlineReader2.class, intent).setup();
		reader = controller.get();
	}

	private void read(int storyId) {
		start(tap(storyId));
		until(() -> reader.currentView != null && reader.currentView.getImageDrawable() != null
				&& reader.pager.getVisibility() == View.VISIBLE && reader.coverView.getVisibility() == View.GONE);
	}

	private static void touch(View v, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static void drag(View v, float x0, float y0, float x1, float y1) {
		touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		touch(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		touch(v, MotionEvent.ACTION_MOVE, x1, y1);
		AppHarness.idleFor(300); // held still: no fling
		touch(v, MotionEvent.ACTION_MOVE, x1, y1);
		touch(v, MotionEvent.ACTION_UP, x1, y1);
	}

	private void tapPage(float x) {
		touch(reader.currentView, MotionEvent.ACTION_DOWN, x, 600);
		touch(reader.currentView, MotionEvent.ACTION_UP, x, 600);
	}

	private void click(int id) {
		reader.findViewById(id).performClick();
	}

	private void assertMessage(int id) {
		assertEquals(reader.getString(id), ShadowToast.getTextOfLatestToast());
	}

	private static int second(int action) {
		return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	}

	@Test
	public void storyPagesFillThePagerAndTheShownPageWithFourEachSideLoad() {
		read(102);
		int pages = 0;
		for (StoryData s : reader.getIntent().<StoryData>getParcelableArrayListExtra("story")) {
			pages += s.pages.size();
		}
		assertEquals(pages, reader.pager.getChildCount());
		assertEquals(3, reader.screenPage);
		assertEquals(View.GONE, reader.progressBar.getVisibility());
		until(() -> ((MultiImageView) reader.pager.getChildAt(7)).getImageDrawable() != null
				&& ((MultiImageView) reader.pager.getChildAt(0)).getImageDrawable() != null);
		MultiImageView ninth = (MultiImageView) reader.pager.getChildAt(8);
		assertEquals(MultiImageView.STATE_IDLE, ninth.loadState);
		reader.pager.setCurrentScreen(8, true);
		assertEquals(View.VISIBLE, reader.progressBar.getVisibility());
		until(() -> reader.progressBar.getVisibility() == View.GONE);
		until(() -> ninth.getImageDrawable() != null);
	}

	@Test
	public void arrowsEdgeTapsSwipesAndSeekBarTurnPages() {
		read(101);
		click(R.id.btn_prev);
		assertMessage(R.string.lbl_first_page);
		click(R.id.btn_next);
		assertEquals(1, reader.currentPage);
		tapPage(700);
		assertEquals(2, reader.currentPage);
		tapPage(20);
		assertEquals(1, reader.currentPage);
		drag(reader.pager, 600, 600, 100, 600);
		assertEquals(2, reader.currentPage);
		SeekBar bar = (SeekBar) reader.findViewById(R.id.sb_navigator);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		seek.onStartTrackingTouch(bar);
		bar.setProgress(bar.getMax());
		seek.onStopTrackingTouch(bar);
		assertEquals(reader.pages.size() - 1, reader.currentPage);
		click(R.id.btn_next);
		assertMessage(R.string.lbl_last_page);
	}

	@Test
	public void rightToLeftBookTurnsLeftwardsWithFirstAndLastPageMessages() {
		read(108);
		assertEquals(0, reader.currentPage);
		click(R.id.btn_next);
		assertMessage(R.string.lbl_first_page);
		click(R.id.btn_prev);
		assertEquals(1, reader.currentPage);
		click(R.id.btn_prev);
		assertMessage(R.string.lbl_last_page);
	}

	@Test
	public void enteringAnotherStoryShowsItsTitleThatFadesAndLogsTheView() {
		read(101);
		StoryData next = reader.getIntent().<StoryData>getParcelableArrayListExtra("story").get(1);
		for (int i = 0; i < 3; i++) {
			click(R.id.btn_next);
		}
		TextView message = (TextView) reader.findViewById(R.id.tv_message);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(next.title, message.getText().toString());
		until(() -> AppHarness.server().lastQuery("/log/viewer").startsWith("story_id=" + next.storyId + "&"));
		// the frame that ends the fade-in (Robolectric does not run an animation started with startNow)
		Animation in = message.getAnimation();
		in.getTransformation(in.getStartTime() + in.getDuration(), new Transformation());
		until(() -> message.getVisibility() == View.GONE);
	}

	@Test
	public void tapInTheMiddleShowsAndHidesTheNavigator() {
		read(101);
		View navigator = reader.findViewById(R.id.ll_navigator);
		tapPage(360);
		AppHarness.idleFor(600);
		assertEquals(View.VISIBLE, navigator.getVisibility());
		assertEquals(reader.getString(R.string.lbl_page_no, 1), ShadowToast.getTextOfLatestToast());
		tapPage(360);
		AppHarness.idleFor(600);
		assertEquals(View.GONE, navigator.getVisibility());
	}

	@Test
	public void coverZoomsFromTheCardBeforeThePagerShows() {
		Intent intent = tap(101);
		start(intent);
		assertEquals(intent.getIntExtra("right", 0) - intent.getIntExtra("left", 0), reader.coverView.getLayoutParams().width);
		System.out.println("TRACE started " + SystemClock.uptimeMillis());
		AppHarness.waitUntil(() -> {
			AppHarness.idleFor(1);
			System.out.println("TRACE t " + SystemClock.uptimeMillis() + " " + reader.coverView.getVisibility() + " " + System.identityHashCode(reader.coverView) + " " + System.identityHashCode(reader));
			return reader.coverView.getVisibility() == View.VISIBLE;
		});
		assertTrue(reader.coverView.getAnimation() instanceof AnimationSet);
		assertEquals(View.INVISIBLE, reader.pager.getVisibility());
		until(() -> reader.coverView.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, reader.pager.getVisibility());
	}

	@Test
	public void pinchZoomsInDoubleTapZoomsOutAndTurningEndsTheZoom() throws Exception {
		read(101);
		MultiImageView page = reader.currentView;
		touch(page, MotionEvent.ACTION_DOWN, 300, 600);
		touch(page, second(MotionEvent.ACTION_POINTER_DOWN), 300, 600, 420, 600);
		touch(page, MotionEvent.ACTION_MOVE, 300, 600, 420, 600);
		touch(page, MotionEvent.ACTION_MOVE, 240, 600, 480, 600);
		assertTrue(reader.zooming && reader.pager.locked);
		float[] m = new float[9];
		page.getImageMatrix().getValues(m);
		assertTrue(m[0] > reader.minScale * 1.5f);
		touch(page, second(MotionEvent.ACTION_POINTER_UP), 240, 600, 480, 600);
		touch(page, MotionEvent.ACTION_UP, 240, 600);
		Thread.sleep(300);
		tapPage(360);
		touch(page, MotionEvent.ACTION_DOWN, 360, 600);
		until(() -> !reader.zooming);
		assertFalse(reader.pager.locked);
		touch(page, MotionEvent.ACTION_DOWN, 300, 600);
		touch(page, second(MotionEvent.ACTION_POINTER_DOWN), 300, 600, 420, 600);
		assertTrue(reader.zooming);
		click(R.id.btn_next);
		assertFalse(reader.zooming || reader.pager.locked);
		assertEquals(1, reader.currentPage);
	}

	@Test
	public void backReturnsTheScreensSeen() {
		read(101);
		click(R.id.btn_next);
		click(R.id.btn_next);
		reader.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(reader).getResultCode());
		assertEquals(3, shadowOf(reader).getResultIntent().getIntExtra("TIMES", 0));
	}

	@Test
	public void pageWithAudioInTheIssueListPlaysIt() {
		Intent intent = tap(101);
		File list = new File(AppConfig.appRootDir, "2101/mp3list/list.txt");
		list.getParentFile().mkdirs();
		AppUtils.writeFile("{\"Audio\":[{\"mp3files\":[\"101-2\"]}]}", list);
		DataSource audio = DataSource.toDataSource(new File(list.getParentFile(), "mp3/101-2.mp3").getAbsolutePath());
		ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
		start(intent);
		until(() -> reader.currentView != null && reader.currentView.getImageDrawable() != null);
		assertNull(player[0]);
		click(R.id.btn_next);
		until(() -> player[0] != null && player[0].getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(audio, player[0].getDataSource());
	}

	@Test
	public void readingTimeIsKeptAndSentOnTheNextStart() throws Exception {
		read(101);
		Thread.sleep(1500);
		controller.pause().stop().destroy();
		controller = null;
		assertTrue(reader.getSharedPreferences("ZCOMPrefs", 0).getLong("PERIOD", 0) >= 1500);
		int sent = AppHarness.server().count("/log/period");
		AppHarness.startApp();
		until(() -> AppHarness.server().count("/log/period") > sent);
		assertTrue(AppHarness.server().lastQuery("/log/period").contains("period=1"));
	}
}
