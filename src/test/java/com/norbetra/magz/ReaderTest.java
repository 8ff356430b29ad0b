/*
 * Drives the page reader against the content server. Each test opens a channel's story list,
 * scrolls until a given story's card shows its photo and has it cached, taps it, and builds
 * ImageOnlineReader2 from the Intent that started. Helpers synthesize touch events, pump the main
 * looper while polling, and inspect the pager's MultiImageView screens and their load states. The
 * controller field is shared with the @After hook, which takes the reader through pause, stop and
 * destroy after each test.
 */
package com.norbetra.magz;

import static android.view.MotionEvent.*;
import static com.norbetra.magz.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zcom.zhi.R;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	/**
	 * Set by open(); a test that closes the reader itself sets it to null so the hook does not run
	 * twice.
	 */
	private ActivityController<ImageOnlineReader2> controller;
	private ImageOnlineReader2 reader;

	@After
	public void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private static void until(BooleanSupplier done) {
		// Each poll also advances the looper clock by 100 ms, so delayed posts in the reader run
		// while waiting.
		waitUntil(() -> {
			idleFor(100);
			return done.getAsBoolean();
		});
	}

	private static Intent tap(int storyId) {
		return tap(1, storyId);
	}

	/**
	 * Returns the reader Intent for storyId from the given channel; the default channel is 1.
	 */
	private static Intent tap(int channel, int storyId) {
		StoryActivity list = StoryTest.open(HomeTest.openHome(), channel);
		ImageView[] photo = {null};
		until(() -> {
			for (StoryData s : list.stories) {
				for (int i = 0; s.storyId == storyId && i < list.listView.getChildCount(); i++) {
					View card = list.listView.getChildAt(i);
					// The story's card is matched by its title text, since the grid reuses views.
					if (((TextView) card.findViewById(R.id.story_title)).getText().toString().equals(s.title)) {
						photo[0] = (ImageView) card.findViewById(R.id.photo);
						// The cache file, named by the md5 of the image URL, must exist before
						// tapping, or the reader's cover would have nothing to show.
						return photo[0].getDrawable() != null && new File(AppConfig.cacheDir, AppUtils.md5(s.imageUrl)).exists();
					}
				}
			}
			if (list.listView.getChildCount() > 0) {
				// Dragging from y 1000 up to 400 scrolls the list further down.
				drag(list.listView, 360, 1000, 360, 400);
			}
			return false;
		});
		photo[0].performClick();
		Intent i;
		// Other started activities are skipped until the reader's Intent is found.
		do {
			i = shadowOf(list).getNextStartedActivity();
		} while (!i.getComponent().getClassName().endsWith("ImageOnlineReader2"));
		return i;
	}

	private void open(Intent intent) {
		controller = Robolectric.buildActivity(ImageOnlineReader2.class, intent).setup();
		reader = controller.get();
	}

	private void read(Intent intent) {
		open(intent);
		// Ready means the current screen has an image, the pager is shown and the zooming cover is
		// gone.
		until(() -> reader.currentView != null && reader.currentView.getImageDrawable() != null
				&& reader.pager.getVisibility() == View.VISIBLE && reader.coverView.getVisibility() == View.GONE);
	}

	private static void touch(View v, int action, float... xy) {
		// xy holds x,y pairs, one per pointer; e.g. four values give two pointers with ids 0 and
		// 1.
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
		touch(v, ACTION_DOWN, x0, y0);
		touch(v, ACTION_MOVE, x1, y1);
		// The 300 ms of looper time between the moves makes the gesture a drag; the final move at
		// the same spot precedes the lift.
		idleFor(300);
		touch(v, ACTION_MOVE, x1, y1);
		touch(v, ACTION_UP, x1, y1);
	}

	private static void pinch(View v) {
		touch(v, ACTION_DOWN, 300, 600);
		// A second finger lands 120 px to the right of the first.
		touch(v, ACTION_POINTER_2_DOWN, 300, 600, 420, 600);
	}

	private void tapPage(float x) {
		// x picks the zone of the page that is tapped: near 20 the left edge, near 700 the right
		// edge, 360 the middle.
		touch(reader.currentView, ACTION_DOWN, x, 600);
		touch(reader.currentView, ACTION_UP, x, 600);
	}

	private void click(int id, int times) {
		while (times-- > 0) {
			reader.findViewById(id).performClick();
		}
	}

	private boolean shows(int screen) {
		// A screen counts as shown once its MultiImageView has a drawable.
		return ((MultiImageView) reader.pager.getChildAt(screen)).getImageDrawable() != null;
	}

	private boolean loaded() {
		return reader.currentView != null && reader.currentView.loadState == MultiImageView.STATE_LOADED;
	}

	private int loading() {
		int n = 0;
		for (int i = 0; i < reader.pager.getChildCount(); i++) {
			n += ((MultiImageView) reader.pager.getChildAt(i)).loadState == MultiImageView.STATE_LOADING ? 1 : 0;
		}
		return n;
	}

	/** The cache file of a page image; removing them all makes the reader fetch the pages again. */
	private static File cached(String url) {
		// Named by the decimal hashCode of the page URL.
		return new File(AppConfig.cacheDir, String.valueOf(url.hashCode()));
	}

	private static void uncache(Intent intent) {
		for (StoryData s : intent.<StoryData>getParcelableArrayListExtra("story")) {
			for (PageData p : s.pages) {
				cached(p.fileName).delete();
			}
		}
	}

	/** Turns the device to landscape: the reader is recreated from its saved state. */
	private void rotate() {
		// The landscape qualifier applies on recreate, which rebuilds the reader from its saved
		// state.
		RuntimeEnvironment.setQualifiers("+land");
		controller.recreate();
		reader = controller.get();
		until(this::loaded);
	}

	private void toast(int id) {
		assertEquals(reader.getString(id), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagesFillThePagerAndLoadAroundTheShownOne() {
		read(tap(102));
		var stories = reader.getIntent().<StoryData>getParcelableArrayListExtra("story");
		assertEquals(stories.stream().mapToInt(s -> s.pages.size()).sum(), reader.pager.getChildCount());
		// The tapped story is second in the list, so its first page sits on the screen after the
		// first story's pages.
		assertEquals(stories.get(0).pages.size(), reader.screenPage);
		// Screens up to 7 load around the shown one while screen 8 stays idle; jumping to 8 shows
		// the progress bar until it loads.
		until(() -> shows(0) && shows(7));
		assertEquals(MultiImageView.STATE_IDLE, ((MultiImageView) reader.pager.getChildAt(8)).loadState);
		reader.pager.setCurrentScreen(8, true);
		assertEquals(View.VISIBLE, reader.progressBar.getVisibility());
		until(() -> reader.progressBar.getVisibility() == View.GONE && shows(8));
	}

	@Test
	public void arrowsEdgeTapsSwipeAndSeekBarTurn() {
		read(tap(101));
		// On the first page, going back only shows a toast.
		click(R.id.btn_prev, 1);
		toast(R.string.lbl_first_page);
		click(R.id.btn_next, 1);
		assertEquals(1, reader.currentPage);
		tapPage(700);
		assertEquals(2, reader.currentPage);
		tapPage(20);
		assertEquals(1, reader.currentPage);
		// Swiping right to left advances one page.
		drag(reader.pager, 600, 600, 100, 600);
		assertEquals(2, reader.currentPage);
		SeekBar bar = (SeekBar) reader.findViewById(R.id.sb_navigator);
		// The seek bar callbacks are called by hand around setProgress, as a finger would produce
		// them.
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		bar.setProgress(bar.getMax());
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(reader.pages.size() - 1, reader.currentPage);
		click(R.id.btn_next, 1);
		toast(R.string.lbl_last_page);
	}

	@Test
	public void rightToLeftBookAndEndMessages() {
		// Story 108 reads right to left, so next and prev swap roles and their end messages swap
		// too.
		read(tap(108));
		click(R.id.btn_next, 1);
		toast(R.string.lbl_first_page);
		click(R.id.btn_prev, 1);
		assertEquals(1, reader.currentPage);
		click(R.id.btn_prev, 1);
		toast(R.string.lbl_last_page);
	}

	@Test
	public void nextStoryShowsItsTitleAndLogsAView() {
		read(tap(101));
		StoryData next = reader.getIntent().<StoryData>getParcelableArrayListExtra("story").get(1);
		// Three steps forward pass the last page of story 101 into the next story, which announces
		// its title and logs a view.
		click(R.id.btn_next, 3);
		TextView message = (TextView) reader.findViewById(R.id.tv_message);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(next.title, message.getText().toString());
		until(() -> server().lastQuery("/log/viewer").startsWith("story_id=" + next.storyId + "&"));
		// end the fade-in: Robolectric runs no animation begun by startNow
		Animation in = message.getAnimation();
		in.getTransformation(in.getStartTime() + in.getDuration(), new Transformation());
		until(() -> message.getVisibility() == View.GONE);
	}

	@Test
	public void middleTapTogglesTheNavigator() {
		read(tap(101));
		View navigator = reader.findViewById(R.id.ll_navigator);
		tapPage(360);
		// 600 ms of looper time runs what the tap posted with a delay before the navigator is
		// checked.
		idleFor(600);
		assertEquals(View.VISIBLE, navigator.getVisibility());
		assertEquals(reader.getString(R.string.lbl_page_no, 1), ShadowToast.getTextOfLatestToast());
		tapPage(360);
		idleFor(600);
		assertEquals(View.GONE, navigator.getVisibility());
	}

	@Test
	public void coverZoomsFromTheCardToThePage() {
		Intent intent = tap(101);
		open(intent);
		ViewGroup.LayoutParams cover = reader.coverView.getLayoutParams();
		// The cover starts at the tapped card's height, taken from its top and bottom extras.
		assertEquals(intent.getIntExtra("bottom", 0) - intent.getIntExtra("top", 0), cover.height);
		assertEquals(View.INVISIBLE, reader.pager.getVisibility());
		// the zoom ends with the cover filling the screen till the page shows
		until(() -> cover.height == ViewGroup.LayoutParams.MATCH_PARENT && reader.coverView.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, reader.pager.getVisibility());
	}

	@Test
	public void pinchAndDoubleTapZoomTurningEndsIt() throws Exception {
		read(tap(101));
		MultiImageView page = reader.currentView;
		pinch(page);
		touch(page, ACTION_MOVE, 300, 600, 420, 600);
		// Spreading the fingers from 120 to 240 px apart zooms past 1.5 times the minimum scale
		// and locks the pager.
		touch(page, ACTION_MOVE, 240, 600, 480, 600);
		assertTrue(reader.zooming && reader.pager.locked);
		assertTrue(page.getImageMatrix().mapRadius(1) > reader.minScale * 1.5f);
		touch(page, ACTION_POINTER_2_UP, 240, 600, 480, 600);
		touch(page, ACTION_UP, 240, 600);
		Thread.sleep(300);
		tapPage(360);
		// A tap followed by a down at the same spot forms a double tap, which ends the zoom.
		touch(page, ACTION_DOWN, 360, 600);
		until(() -> !reader.zooming);
		pinch(page);
		assertTrue(reader.zooming);
		// Turning the page ends the zoom and unlocks the pager.
		click(R.id.btn_next, 1);
		assertFalse(reader.zooming || reader.pager.locked);
		assertEquals(1, reader.currentPage);
	}

	@Test
	public void doubleTapZoomsIntoATallPage() {
		read(tap(102));
		assertTrue(reader.currentView.isTallImage());
		tapPage(360);
		tapPage(360);
		assertTrue(reader.zooming && reader.pager.locked);
	}

	@Test
	public void backReturnsTheScreensSeen() {
		read(tap(101));
		click(R.id.btn_next, 2);
		reader.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(reader).getResultCode());
		// Two forward steps after the first page make three screens seen.
		assertEquals(3, shadowOf(reader).getResultIntent().getIntExtra("TIMES", 0));
	}

	@Test
	public void pageWithAudioPlaysIt() {
		Intent intent = tap(101);
		File list = new File(AppConfig.appRootDir, "2101/mp3list/list.txt");
		list.getParentFile().mkdirs();
		// The list names 101-2, and the player is created only on turning to the second page;
		// MediaInfo gives a 1000 ms duration with no preparation delay.
		AppUtils.writeFile("{\"Audio\":[{\"mp3files\":[\"101-2\"]}]}", list);
		DataSource audio = DataSource.toDataSource(new File(list.getParentFile(), "mp3/101-2.mp3").getAbsolutePath());
		ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer[] player = {null};
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
		read(intent);
		assertNull(player[0]);
		click(R.id.btn_next, 1);
		until(() -> player[0] != null && player[0].getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(audio, player[0].getDataSource());
	}

	@Test
	public void readingTimeIsSentOnTheNextStart() throws Exception {
		read(tap(101));
		// Real time passes because reading time is measured in wall time; closing stores at least
		// 1500 ms in PERIOD.
		Thread.sleep(1500);
		close();
		// Already torn down, so the @After hook must skip it.
		controller = null;
		assertTrue(reader.getSharedPreferences("ZCOMPrefs", 0).getLong("PERIOD", 0) >= 1500);
		int sent = server().count("/log/period");
		startApp();
		until(() -> server().count("/log/period") > sent);
		// The period sent on the next start begins with a nonzero digit.
		assertTrue(server().lastQuery("/log/period").matches(".*period=[1-9].*"));
	}

	@Test
	public void failedPageLoadsFreeTheirSlots() throws Exception {
		Intent intent = tap(101);
		// With no cached pages, every shown page must be fetched.
		uncache(intent);
		List<Socket> held = new CopyOnWriteArrayList<>();
		try {
			try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
				// a server that takes the requests and never answers them
				new Thread(() -> {
					try {
						while (true) {
							// Accepted sockets are kept so the connections stay open and
							// unanswered.
							held.add(silent.accept());
						}
					} catch (IOException e) {
					}
				}).start();
				System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
				open(intent);
				for (int i = 0; i < 4; i++) {
					click(R.id.btn_next, 1);
					idleFor(2000);
					// Each step forward still leaves exactly five loads in flight, since hung
					// loads hold their slots.
					assertEquals(5, loading());
				}
			}
			// then it answers nothing at all: the loads fail and are retried
			for (Socket s : held) {
				// Closing the held sockets fails the hung loads; the listening socket is already
				// closed, so retries are refused.
				s.close();
			}
			long end = System.currentTimeMillis() + 2000;
			until(() -> System.currentTimeMillis() > end);
		} finally {
			for (Socket s : held) {
				s.close();
			}
			// Restores the real proxy so the retries can finally succeed.
			server();
		}
		until(() -> loaded() && loading() == 0);
	}

	@Test
	public void pageImagesSentChunkedLoadAndAreCached() {
		Intent intent = tap(101);
		uncache(intent);
		server().chunked = true;
		try {
			open(intent);
			until(this::loaded);
		} finally {
			server().chunked = false;
		}
		// The current view's tag is its page URL, and the chunked image was written to the cache.
		assertTrue(cached((String) reader.currentView.getTag()).exists());
	}

	@Test
	public void rotatingKeepsThePagesAndThePage() {
		read(tap(101));
		click(R.id.btn_next, 2);
		rotate();
		// page 3 and page 4 share the second screen
		int pages = reader.getIntent().<StoryData>getParcelableArrayListExtra("story").stream().mapToInt(s -> s.pages.size()).sum();
		// Landscape puts two pages on a screen: e.g. 7 pages give (7 + 1) / 2 = 4 screens.
		assertEquals((pages + 1) / 2, reader.pager.getChildCount());
		assertEquals(1, reader.screenPage);
		assertEquals(2, reader.currentView.getDrawables().length);
	}

	@Test
	public void rightToLeftBookOfOddPagesInLandscape() {
		// Story 117 on channel 2 reads right to left and has an odd page count.
		read(tap(2, 117));
		StoryData story = reader.getIntent().<StoryData>getParcelableArrayListExtra("story").get(0);
		click(R.id.btn_prev, 1);
		assertEquals(1, reader.currentPage);
		rotate();
		// page 2 shows beside page 1; page 3, the last, is alone on the first screen
		assertEquals(1, reader.screenPage);
		// The tag joins the file names with ^, the later page first for right-to-left reading.
		assertEquals(story.pages.get(1).fileName + "^" + story.pages.get(0).fileName, reader.currentView.getTag());
		click(R.id.btn_prev, 1);
		until(this::loaded);
		assertEquals(0, reader.screenPage);
		assertEquals(1, reader.currentView.getDrawables().length);
	}
}
