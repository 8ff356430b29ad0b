/*
 * Full-screen reader activity that shows a magazine's pages in a horizontal pager. In portrait
 * each screen holds one page; in landscape each screen holds two pages, named together with '^',
 * and books of type "R" keep their pages in reverse order. onCreate reads the settings from the
 * saved state or the launching intent, then flattens the story list into pages through reloadPages
 * and buildPageViews. Once the window has focus and the pager has its size, onWindowFocusChanged
 * moves the pager to the remembered page. A second finger or a double tap switches the current
 * view to matrix scaling, handled by MultiPointTouchListener, until stopZoom restores fit-centre.
 * The current page is saved to preferences on destroy, and reading time is added up on each pause.
 */
package com.norbetra.magz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetra.magz.HorizontalPager.OnScreenSwitchListener;
import com.norbetra.magz.MultiImageView.ScaleType;
import com.umeng.analytics.MobclickAgent;
import com.zcom.zhi.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageOnlineReader2 extends Activity implements MediaPlayer.OnPreparedListener, View.OnTouchListener, OnCompleteListener {

	/**
	 * Alias of the activity, used when building views and dialogs from inner listeners.
	 */
	final Context context = this;
	private int coverWidth = 0;
	private int coverHeight = 0;
	private int screenHeight;
	int pagerWidth;
	private int pagerHeight;
	private int screenWidth;
	private int maxFlingVelocity;
	private TextView messageView;
	private Drawable[] drawables;
	HorizontalPager pager;
	ProgressBar progressBar;

	ArrayList<PageData> pages = new ArrayList<PageData>();
	private int pageCount = 0;
	boolean zooming = false;

	/**
	 * Double-tap zoom limit; startZoom resets it to twice the fit scale each time zooming begins.
	 */
	float maxScale = 1;
	private float maxPinchScale = 1.5f;
	/**
	 * Fit-to-view scale captured by startZoom; releasing a pinch below it ends zooming.
	 */
	float minScale = 0.5f;

	boolean seeking = false;
	
	MultiImageView currentView = null;
	
	private String magId = "";
	/**
	 * Static, so its value is shared by every instance; onCreate refreshes it from the
	 * configuration, and page building, page naming and story previews all branch on it.
	 */
	static int orientation = Configuration.ORIENTATION_PORTRAIT;
	
	/**
	 * Time of the previous ACTION_DOWN, shared with MultiPointTouchListener for double-tap
	 * detection; -1 means no pending first tap.
	 */
	private long lastTapTime = -1;
	int logTimes = 0;
	/**
	 * Reading direction, "L" or "R"; with any other value the prev and next buttons get no
	 * listeners.
	 */
	String bookType = "L";
	private boolean free = false;
	private boolean navigatorVisible = false;
	Point lastTouchPoint = new Point();
	Handler handler = new Handler();
	boolean pendingZoom = false;
	private int trialPages = 0;
	private boolean trialEnabled = true;
	private boolean keepLastPage = true;
	ArrayList<String> mp3Files = new ArrayList<String>();
	private MediaPlayer mediaPlayer;
	private File mp3Dir;
	private String currentMp3 = null;
	/**
	 * Index into pages of the page being read, while screenPage is the pager screen index; in
	 * landscape one screen spans two page indexes.
	 */
	int currentPage = -1;
	int screenPage = -1;
	private boolean paid = true;
	private boolean advert = false;
	private boolean zoomAllowed = false;
	/**
	 * Page to restore on focus; -1 makes onWindowFocusChanged start at the first page of the story
	 * at storyIndex.
	 */
	private int lastPage = -1;
	private int totalPages;
	int storyIndex = -1;
	/**
	 * Whether a story preview was set up; animateNextStory does nothing while it is false.
	 */
	private boolean pageReady = true;
	/**
	 * Start of the current visible period; onPause adds the time since then to the stored total.
	 */
	private long resumeTime = 0;
	private long openTime;
	private ArrayList<StoryData> stories;
	ImageViewScheduler pageLoader;
	MultiImageView fromView;
	MultiImageView toView;
	ImageView coverView;
	View contentLayout;
	private Rect coverRect;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openTime = System.currentTimeMillis();
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		// Captured before any view is built, because buildPageViews and getPageName decide between
		// one and two pages per screen from it.
		orientation = configuration.orientation;
		Bundle bundle = getIntent().getExtras();
		// The LOCALE extra supplies the country part of a Chinese locale; it is applied before
		// setContentView so the layout's strings use it.
		if (bundle != null && bundle.containsKey("LOCALE")) {
			DisplayMetrics dm = resources.getDisplayMetrics();
			Locale locale = new Locale("zh", bundle.getString("LOCALE")); 
			Locale.setDefault(locale);
			configuration.locale = locale;
			resources.updateConfiguration(configuration, dm);
		}
		// A null root directory means the process was started fresh under a restored activity, so
		// the shared config is initialised again and the page and log count come from the saved
		// state.
		if (AppConfig.appRootDir == null) {
			AppConfig.initDisplayAndStorage(this);
			lastPage = savedInstanceState.getInt("LastPage");
			logTimes = savedInstanceState.getInt("LogTimes");
		}
		// Devices older than Honeycomb are held in portrait, so the landscape two-page layout is
		// only reached on newer ones.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}				
		
		// The window feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);        
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.content_admod3);
		contentLayout = findViewById(R.id.content_view);
		findViewById(R.id.ll_navigator).setVisibility(View.GONE);
		findViewById(R.id.ll_thumbs).setVisibility(View.GONE);
		maxFlingVelocity = ViewConfiguration.get(this).getScaledMaximumFlingVelocity();

		// Real screen size in pixels; showCoverAnimation uses it to place the enlarged cover.
		DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;        
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressBar.setVisibility(View.GONE);

		fromView = (MultiImageView) findViewById(R.id.iv_from);
		fromView.setNeedDecrypt(AppConfig.needDecrypt);
		toView = (MultiImageView) findViewById(R.id.iv_to);
		toView.setNeedDecrypt(AppConfig.needDecrypt);
	
		pager = (HorizontalPager)findViewById(R.id.pagger);
		// Kept hidden until onComplete sees the current view finish loading; when there is no
		// cover animation, the branch at the end of onCreate shows it at once.
		pager.setVisibility(View.INVISIBLE);
		pager.setOnScreenSwitchListener(screenSwitchListener);

		// Restored state takes priority over the intent extras; trialPages is not saved, so it
		// stays 0 after a restore.
		if (savedInstanceState != null) {
			magId = savedInstanceState.getString("MagId");
			bookType = savedInstanceState.getString("BookType");
			free = savedInstanceState.getBoolean("Free");
			paid = savedInstanceState.getBoolean("Paid");
			zoomAllowed = savedInstanceState.getBoolean("Zoom");
			advert = savedInstanceState.getBoolean("Advert");
			keepLastPage = savedInstanceState.getBoolean("KeepLastPage");
			totalPages = savedInstanceState.getInt("Total");
			storyIndex = savedInstanceState.getInt("storyIndex");
			stories = savedInstanceState.getParcelableArrayList("story");
			reloadPages(storyIndex, true);
			// read after reloadPages, which clears it
			lastPage = savedInstanceState.getInt("LastPage");
		} else {
			bundle = getIntent().getExtras();
			if (bundle != null) {
				magId = bundle.getString("ID");
				bookType = bundle.getString("TYPE");
				free = bundle.getBoolean("FREE");
				if (bundle.containsKey("TRIAL")) {
					trialPages = bundle.getInt("TRIAL");
				}
				if (bundle.containsKey("PAID")) {
					paid = bundle.getBoolean("PAID");
				}
				if (bundle.containsKey("ZOOM")) {
					zoomAllowed = bundle.getBoolean("ZOOM");
				}
				if (bundle.containsKey("ADVERT")) {
					advert = bundle.getBoolean("ADVERT");
				}
				if (bundle.containsKey("KEEP_LAST")) {
					keepLastPage = bundle.getBoolean("KEEP_LAST");
				}
				// An unpaid copy counts one extra page, so TOTAL 20 with PAID false gives 21.
				if (bundle.containsKey("TOTAL")) {
					totalPages = bundle.getInt("TOTAL");
					if (!paid) {
						totalPages ++;
					}
				}
				// The cover bitmap is only used when its cached file exists; its pixel size drives
				// the cover animation, and if it stays 0 the animation is skipped.
				if (bundle.containsKey("COVER")) {
					String coverFile = bundle.getString("COVER");
					coverView = (ImageView)findViewById(R.id.iv_ghost);
					if (new File(AppConfig.cacheDir, coverFile).exists()) {
						Bitmap image = AppUtils.loadBitmap(coverFile, 0, 0);
						if (image != null) {
							coverWidth = image.getWidth();
							coverHeight = image.getHeight();
							coverView.setImageBitmap(image);						
						}
					}
				}
				if (bundle.containsKey("storyIndex")) {
					storyIndex = bundle.getInt("storyIndex");
					stories = bundle.getParcelableArrayList("story");
					reloadPages(storyIndex, true);
				}
				// The extras give the cover's on-screen rectangle in the launching screen; the
				// ghost view is sized to match, so the animation starts where the cover was.
				if (coverView != null) {
					coverRect = new Rect();
					coverRect.left = bundle.getInt("left");
					coverRect.top = bundle.getInt("top");
					coverRect.right = bundle.getInt("right");
					coverRect.bottom = bundle.getInt("bottom");
					RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams)coverView.getLayoutParams());
					params.width = coverRect.right - coverRect.left;
					params.height = coverRect.bottom - coverRect.top;
					coverView.setLayoutParams(params);
				}
			}				
		}
		loadMp3List();
		AppUtils.log("Reader", "is paid : " + paid);
		// The stored page is used only for paid copies that keep their last page and when no page
		// came from the saved state; the key matches the one written in onDestroy.
		if (paid && lastPage < 0 && keepLastPage) {
			SharedPreferences prefs = getSharedPreferences(AppConfig.getPrefsName(), MODE_PRIVATE);
			lastPage = prefs.getInt("last_page_" + magId, -1);
		}
		
		// Right-to-left books swap the two button actions, so each arrow button still moves the
		// way it points across the spread.
		if (bookType.equals("L")) {
			findViewById(R.id.btn_prev).setOnClickListener(prevClickListener);
			findViewById(R.id.btn_next).setOnClickListener(nextClickListener);
		} else if (bookType.equals("R")) {
			findViewById(R.id.btn_prev).setOnClickListener(nextClickListener);
			findViewById(R.id.btn_next).setOnClickListener(prevClickListener);
		}
	
		((SeekBar)findViewById(R.id.sb_navigator)).setOnSeekBarChangeListener(seekBarListener);
		
		findViewById(R.id.btn_thumbs).setOnClickListener(thumbsClickListener);
		
	    // The cover animation needs both a target rectangle and a non-zero bitmap size, since
	    // showCoverAnimation divides by them; it is delayed by 100 ms.
	    if (coverRect != null && coverWidth != 0 && coverHeight != 0) {
		    AppUtils.log("Reader", "showAnimation post");
	    	
		    new Handler().postDelayed(new ShowCoverRunnable(this), 100);
	    } else {
	    	pager.setVisibility(View.VISIBLE);
	    }
	}
	

	/**
	 * Walks back from index to the first story whose bookType matches. If none matches, it returns
	 * the last one looked at (story 0), and it returns null only when index is outside the list.
	 */
	private StoryData findPrevStory(int index) {
		StoryData story = null;
		for (int i=index; i>-1 && i<stories.size(); i--) {
			AppUtils.log("Reader", "getPrevStory i=" + i);
			story = stories.get(i);
			if (story.bookType.equals(bookType)) {
				break;
			}
		}
		return story;
	}

	/**
	 * Walks forward from index to the first story with a matching bookType; with no match it
	 * returns the last story, and an index at or past the end gives null.
	 */
	private StoryData findNextStory(int index) {
		StoryData story = null;
		for (int i=index; i<stories.size(); i++) {
			story = stories.get(i);
			if (story.bookType.equals(bookType)) {
				break;
			}
		}
		return story;
	}

	/**
	 * Tags toView with the preview page names of the story found before index, then starts loading
	 * it under the story's numeric id. Paths are link plus file name, sorted ignoring case. For
	 * "R" books they are re-sorted in reverse natural order and the last entries are taken: names
	 * a, b, c give tag "a" in portrait and "b^a" in landscape. Landscape reads two entries, so the
	 * story needs at least two pages.
	 */
	private void showPrevStory(int index) {
		StoryData story = findPrevStory(index);
		if (story != null) {
			String[] pageFiles = new String[story.pages.size()];
			for (int i=0; i<story.pages.size(); i++) {
				pageFiles[i] = story.link + story.pages.get(i).fileName;
			}
			Arrays.sort(pageFiles, String.CASE_INSENSITIVE_ORDER);
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				toView.setTag(pageFiles[0]);
			} else {
				toView.setTag(pageFiles[0] + "^" + pageFiles[1]);
			}
	    	if (bookType.equals("R")) {
	    		Arrays.sort(pageFiles, Collections.reverseOrder());
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					toView.setTag(pageFiles[pageFiles.length - 1]);
				} else {
					toView.setTag(pageFiles[pageFiles.length - 2] + "^" + pageFiles[pageFiles.length - 1]);
				}
	    	}
	    	
			AppUtils.log("Reader", "toView load image = " + toView.getTag());
			toView.setScaleType(ScaleType.FIT_CENTER);
			toView.setOnDownloadCompleteListener(new PrevStoryLoadedListener(this));
			toView.loadPage(Integer.parseInt(story.miId));
		} 
		// Set true whether or not a story was found.
		pageReady = true;		
	}

	/**
	 * Mirror of showPrevStory for the story at or after index, with the completion handled by
	 * NextStoryLoadedListener.
	 */
	private void showNextStory(int index) {
        StoryData story = findNextStory(index);
		if (story != null) {
			String[] pageFiles = new String[story.pages.size()];
			for (int i=0; i<story.pages.size(); i++) {
				pageFiles[i] = story.link + story.pages.get(i).fileName;
			}
			Arrays.sort(pageFiles, String.CASE_INSENSITIVE_ORDER);
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				toView.setTag(pageFiles[0]);
			} else {
				toView.setTag(pageFiles[0] + "^" + pageFiles[1]);
			}
	    	if (bookType.equals("R")) {
	    		Arrays.sort(pageFiles, Collections.reverseOrder());
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					toView.setTag(pageFiles[pageFiles.length - 1]);
				} else {
					toView.setTag(pageFiles[pageFiles.length - 2] + "^" + pageFiles[pageFiles.length - 1]);
				}
	    	}
			AppUtils.log("Reader", "toView load image = " + toView.getTag());
			toView.setScaleType(ScaleType.FIT_CENTER);
			toView.setOnDownloadCompleteListener(new NextStoryLoadedListener(this));
			toView.loadPage(Integer.parseInt(story.miId));
		}
		// Records whether a next story exists, which animateNextStory checks before running.
		pageReady = story != null;
	}

	/**
	 * Rebuilds pages from every story and tags each page with its story's index. For stories [p0,
	 * p1] and [q0], an "L" book gives p0, p1, q0 and an "R" book gives q0, p1, p0. Clearing
	 * lastPage and screenPage makes the next focus change work out the start position again.
	 */
	void reloadPages(int storyIndex, boolean flag) {
		if (pages == null) {
			progressBar.setVisibility(View.VISIBLE);			
		}
		pages.clear();
		for (int i=0; i<stories.size(); i++) {
			StoryData story = stories.get(i);
			for (int j=0; j<story.pages.size(); j++) {
				PageData page = story.pages.get(j);
				page.storyIndex = i;
				// right-to-left books are stored in reverse order
				if (bookType.equals("R")) {
					pages.add(0, page);
				} else {
					pages.add(page);
				}
			}
		}
		lastPage = -1;
		screenPage = -1;
		buildPageViews();
	}

	/**
	 * Creates one view per pager screen: one per page in portrait, and one per even index in
	 * landscape. The views get ids 10000 plus the screen index and are added through posted
	 * runnables, so they join the pager on a later pass of the UI loop. With 5 pages in landscape
	 * there are three views, ids 10000 to 10002, and pageCount is 5, since it counts pages rather
	 * than screens.
	 */
	private void buildPageViews() {
		pager.removeAllViews();
		int i = 0;
		for (Iterator<PageData> iterator = pages.iterator(); iterator.hasNext(); i++) {
			PageData element = iterator.next();
			// in landscape one screen shows two pages
			if (orientation == Configuration.ORIENTATION_PORTRAIT || (orientation == Configuration.ORIENTATION_LANDSCAPE && (i%2 == 0))) {
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					final MultiImageView imageView = new MultiImageView(context);
					imageView.setScaleType(ScaleType.FIT_CENTER);
					imageView.setId(10000 + (orientation == Configuration.ORIENTATION_PORTRAIT ? i : i/2));
					imageView.setNeedDecrypt(AppConfig.needDecrypt);
					// Each page view routes touches to onTouch and reports loaded images to
					// onComplete.
					imageView.setOnTouchListener(this);
					imageView.setClickable(true);
					imageView.setOnDownloadCompleteListener(this);
			        pager.post(new AddViewRunnable(this, imageView));
				} else {
					final MultiImageView imageView = new MultiImageView(context);
					imageView.setScaleType(ScaleType.FIT_CENTER);
					imageView.setId(10000 + (orientation == Configuration.ORIENTATION_PORTRAIT ? i : i/2));
					imageView.setNeedDecrypt(AppConfig.needDecrypt);
					imageView.setOnTouchListener(this);
					imageView.setClickable(true);
					imageView.setOnDownloadCompleteListener(this);

					pager.post(new AddViewRunnable(this, imageView));
				}
			}
		}
		// i ends equal to the number of pages, because the loop counter advances once per page.
		pageCount = i;
		// Any earlier scheduler's queue is cleared before a new one is made for the current
		// story's numeric id.
		if (pageLoader != null) {
			ImageViewScheduler.clearAll();
			pageLoader = null;
		}
        pageLoader = new ImageViewScheduler(Integer.parseInt(stories.get(storyIndex).miId));		
		// A delayed refresh runs after the posted view additions have had time to take effect.
		new Handler().postDelayed(new FocusRefresher(this), 100);
	}

	/**
	 * Enlarges the ghost cover from its launch rectangle to where the first page will appear. In
	 * portrait it fills the screen width and is centred vertically: a 300x400 cover on 720x1280
	 * becomes 720x960 at top 160. In landscape it fills the height and takes the left half of a
	 * centred spread: on 1280x720 it is 540 wide with left 100, and "R" books move it to left 640.
	 * The scale factors come from the size ratio to coverRect, and the translation from the
	 * rectangles' origins.
	 */
	final void showCoverAnimation() {
		float width = screenWidth;
		float height = coverHeight * width / coverWidth;
		Rect rect = new Rect();
		rect.left = 0;
		rect.right = screenWidth;
		rect.top = (int) (screenHeight - height) / 2;
		rect.bottom = (int) (rect.top + height);
		if (orientation != Configuration.ORIENTATION_PORTRAIT) {
			height = screenHeight;
			width = coverWidth * height / coverHeight;
			rect.left = (int) (screenWidth - 2.0f * width) / 2;
			rect.right = (int) (rect.left + width);
			rect.top = 0;
			rect.bottom = screenHeight;
			if (bookType.equals("R")) {
				rect.left += (int) width;
				rect.right = (int) (rect.left + width);
			}
		}
		AppUtils.log("Reader", "new width=" + width + ", new height=" + height);
		float scaleX = width / (coverRect.right - coverRect.left);
		float scaleY = height / (coverRect.bottom - coverRect.top);
		int duration = getResources().getInteger(R.integer.animation_duration);
		AnimationSet set = new AnimationSet(true);
		set.setFillAfter(true);
		AppUtils.log("Reader", "scale x from 1 to " + scaleX);
		AppUtils.log("Reader", "scale y from 1 to " + scaleY);
		ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY);
		scaleAnim.setFillAfter(true);
		scaleAnim.setDuration(duration);
		set.addAnimation(scaleAnim);
		TranslateAnimation moveAnim = new TranslateAnimation(coverRect.left, rect.left, coverRect.top, rect.top);
		moveAnim.setDuration(duration);
		set.addAnimation(moveAnim);
		moveAnim.setFillAfter(true);
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(duration);
		fadeOut.setAnimationListener(new HideAnimationListener(this));
		// The listener gets the target rectangle and the fade-out, which is otherwise not started
		// here.
		set.setAnimationListener(new ShowAnimationListener(this, rect, fadeOut));
		coverView.clearAnimation();
		coverView.startAnimation(set);
		coverView.setVisibility(View.VISIBLE);
	}

	/**
	 * Fades in the title of the current story and sends a view log for its story id.
	 */
	final void showStoryMessage() {
		StoryData story = stories.get(storyIndex);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		TextView textView = (TextView) findViewById(R.id.tv_message);
		textView.setText(story.title);
		textView.setAnimation(animation);
		animation.setAnimationListener(new FadeOutListener(this));
		animation.startNow();
		textView.setVisibility(View.VISIBLE);
		new StoryViewLogTask(context).execute(new String[] { String.valueOf(story.storyId) });
	}

	/**
	 * Flip to the next story: the current page's drawables (one, or two in landscape) are copied
	 * onto fromView. A 100 ms fade-in of fromView hands the scaled background and the slide-in to
	 * FlipForwardListener. toView slides in from the right for "L" books and from the left for
	 * "R", and SwapEndListener runs when the slide ends. The title is shown and the view is
	 * logged.
	 */
	final void animateNextStory() {
		if (pageReady && currentView != null) {
			// pageReady true means showNextStory found a story, so this lookup is expected to
			// succeed.
			StoryData story = findNextStory(storyIndex + 1);
			Drawable[] currentDrawables = currentView.getDrawables();
			fromView.setNeedDecrypt(AppConfig.needDecrypt);
			fromView.setScaleType(ScaleType.FIT_CENTER);
			if (currentDrawables.length == 1) {
				fromView.setImageDrawable(currentDrawables[0]);
			} else if (currentDrawables.length == 2) {
				fromView.setImageDrawable(currentDrawables[0], currentDrawables[1]);
			}
			TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			if (bookType.equals("R")) {
				slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			}
			slideIn.setInterpolator(new DecelerateInterpolator());
			slideIn.setAnimationListener(new SwapEndListener(this));
			toView.setAnimation(slideIn);
			Animation background = AnimationUtils.loadAnimation(this, R.anim.scale_background);
			background.setAnimationListener(new HideOverlayListener(this));
			AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(100);
			fadeIn.setAnimationListener(new FlipForwardListener(this, background, slideIn));
			fromView.clearAnimation();
			fadeIn.setFillAfter(true);
			fromView.setAnimation(fadeIn);
			fadeIn.startNow();
			Animation messageAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
			TextView textView = (TextView) findViewById(R.id.tv_message);
			textView.setText(story.title);
			textView.setAnimation(messageAnim);
			messageAnim.setAnimationListener(new NoticeFadeListener(this));
			messageAnim.startNow();
			textView.setVisibility(View.VISIBLE);
			new StoryViewLogTask(context).execute(new String[] { String.valueOf(story.storyId) });
		}
	}

	/**
	 * Same sequence as animateNextStory for the previous story, with the slide directions mirrored
	 * and no view log; it does nothing when no earlier story exists.
	 */
	final void animatePrevStory() {
		StoryData story = findPrevStory(storyIndex - 1);
		if (story != null) {
			Drawable[] currentDrawables = currentView.getDrawables();
			fromView.setNeedDecrypt(AppConfig.needDecrypt);
			fromView.setScaleType(ScaleType.FIT_CENTER);
			if (currentDrawables.length == 1) {
				fromView.setImageDrawable(currentDrawables[0]);
			} else if (currentDrawables.length == 2) {
				fromView.setImageDrawable(currentDrawables[0], currentDrawables[1]);
			}
			TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			if (bookType.equals("R")) {
				slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			}
			slideIn.setInterpolator(new DecelerateInterpolator());
			slideIn.setAnimationListener(new SwapEndListener(this));
			toView.setAnimation(slideIn);
			Animation background = AnimationUtils.loadAnimation(this, R.anim.scale_background);
			background.setAnimationListener(new HideOverlayListener(this));
			AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(100);
			fadeIn.setAnimationListener(new FlipBackwardListener(this, background, slideIn));
			fromView.clearAnimation();
			fadeIn.setFillAfter(true);
			fromView.setAnimation(fadeIn);
			fadeIn.startNow();
			Animation messageAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
			TextView textView = (TextView) findViewById(R.id.tv_message);
			textView.setText(story.title);
			textView.setAnimation(messageAnim);
			messageAnim.setAnimationListener(new NoticeFadeListener(this));
			messageAnim.startNow();
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Flips the navigator bar in or out with an animation; the thumbnail strip follows only when
	 * zooming is allowed. Showing the bar also toasts the page number, counted from 1, so
	 * currentPage 4 shows 5.
	 */
	void toggleNavigator() {
		navigatorVisible = !navigatorVisible;
		if (navigatorVisible) {
			RelativeLayout navigator = (RelativeLayout) findViewById(R.id.ll_navigator);
			navigator.setAnimation(AnimationUtils.loadAnimation(context, R.anim.show_navigator));
			navigator.setVisibility(View.VISIBLE);
			if (zoomAllowed) {
				RelativeLayout thumbs = (RelativeLayout) findViewById(R.id.ll_thumbs);
				thumbs.setAnimation(AnimationUtils.loadAnimation(context, R.anim.show_thumbs));
				thumbs.setVisibility(View.VISIBLE);
			}
			PageLoader.showMessage(context, String.format(getString(R.string.lbl_page_no), Integer.valueOf(currentPage + 1)), Toast.LENGTH_SHORT);
		} else {
			RelativeLayout navigator = (RelativeLayout) findViewById(R.id.ll_navigator);
			navigator.setAnimation(AnimationUtils.loadAnimation(context, R.anim.hide_navigator));
			navigator.setVisibility(View.GONE);
			if (zoomAllowed) {
				RelativeLayout thumbs = (RelativeLayout) findViewById(R.id.ll_thumbs);
				thumbs.setAnimation(AnimationUtils.loadAnimation(context, R.anim.hide_thumbs));
				thumbs.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Listeners are held in fields so that onTouch can call the prev and next handlers directly
	 * with a null view.
	 */
	private OnScreenSwitchListener screenSwitchListener = new ScreenChangeListener(this);
	
	final Runnable toggleNavigatorTask = new PendingCheckRunnable(this);
	
	private View.OnClickListener thumbsClickListener = new NoOpClickListener(this);
	
	private View.OnClickListener nextClickListener = new RightArrowListener(this);		
	
	private View.OnClickListener prevClickListener = new LeftArrowListener(this);
	
	private SeekBar.OnSeekBarChangeListener seekBarListener =  new ScreenSeekListener(this);	
	
    /**
     * Maps a pager screen index to the page file name, or to two names joined by '^' in landscape.
     */
    final String getPageName(int index) {
    	String pageName;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			pageName = pages.get(index).fileName;
		} else {
			// In landscape, screen index N covers list entries 2N and 2N+1. An R book with an odd
			// page count is shifted back by one, so its first screen holds a single page. With 5
			// pages and R, index 0 gives "^" and entry 0, index 1 gives 1^2 and index 2 gives 3^4.
			int pageIndex = index * 2;
			if (bookType.equals("R")) {
				if (pages.size() % 2 == 1) {
					pageIndex -= 1;
				}
			}
			// two page names joined by '^'; entry -1 leaves the first part empty
			pageName = (pageIndex < 0 ? "" : pages.get(pageIndex).fileName) + "^";
			// In landscape the second name is added only when it exists, so an "L" book with 5
			// pages gives "4^" for screen 2.
			if (++pageIndex < pages.size()) { 
				pageName += pages.get(pageIndex).fileName;
			}
		}
		return pageName;
    }

	/**
	 * Runs once the pager has a measured size, which the tap hotspots in onTouch rely on through
	 * pagerWidth.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			pagerWidth = pager.getWidth();
			pagerHeight = pager.getHeight();
			Log.d("Viewer", "on focus width:" + pagerWidth + ", height:" + pagerHeight);
			// With no page to restore, reading starts at the first page of the current story:
			// stories of 3 and 4 pages before storyIndex 2 give page 7.
			if (lastPage < 0) {
				lastPage = 0;
				for (int i=0; i<storyIndex; i++) {
					lastPage += stories.get(i).pages.size();
				}
			}
			
			int targetScreen = 0;
			currentPage = lastPage;
			AppUtils.log("Reader", "bookType=" + bookType);
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (bookType.equals("R")) {
					// R books are stored reversed in pages, so the screen index is counted from
					// the end. With 10 pages and currentPage 2, portrait gives screen 7 and
					// landscape gives (10 - 2 - 1) / 2 = 3. An odd count is shifted by one as in
					// getPageName: with 5 pages, currentPage 1 gives (5 - 1 - 1 + 1) / 2 = 2.
					targetScreen = pages.size() - currentPage - 1;
				} else {
					targetScreen = currentPage;
				}
			} else {
				if (bookType.equals("R")) {
					targetScreen = (pages.size() - currentPage - 1 + pages.size() % 2) / 2;
				} else {
					// Two pages per screen in reading order, so page 7 is on screen 3 with pages 6
					// and 7.
					targetScreen = currentPage / 2;
				}
			}
			AppUtils.log("Reader", "window focus screen index=" + targetScreen + ", page inex=" + currentPage);
			// The screen is set twice, first without animation and then with it.
			pager.setCurrentScreen(targetScreen, false);
			pager.setCurrentScreen(targetScreen, true);

    		Animation arrowAnim = null;
    		View arrowView = null;
	    	// A hint arrow points in the reading direction and HideViewListener hides it when its
	    	// animation ends.
	    	if (bookType.equals("R")) {
	    		arrowAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_left);
	    		arrowView = findViewById(R.id.iv_arrow_left);    		
	    	} else {
	    		arrowAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_right);
	    		arrowView = findViewById(R.id.iv_arrow_right);    		
	    	}
	        arrowAnim.setAnimationListener(new HideViewListener(this, arrowView));
	    	arrowView.setAnimation(arrowAnim);
	        arrowView.setVisibility(View.VISIBLE);
	    	arrowView.startAnimation(arrowAnim);
		} else {
			// On losing focus the current page is kept, so regaining focus returns to it.
			lastPage = currentPage;
		}
	}

	@Override
	protected void onResume() 
	{
		AppUtils.log("Reader", "onResume");
    	super.onResume();
    	// Returns the pager to the last screen reached and starts timing for the reading period
    	// stored in onPause.
    	pager.setCurrentScreen(screenPage, true);
    	resumeTime = System.currentTimeMillis();
	    MobclickAgent.onResume(this);
	}	
	
	@Override
	protected void onDestroy() {
		AppUtils.log("Reader", "onDestroy");
		ImageViewScheduler.clearAll();
		pager.setOnScreenSwitchListener(null);
		pager.removeAllViews();
		// Writes the current page under the same key onCreate reads, only for paid copies that
		// keep their last page.
		if (paid && keepLastPage) {
			SharedPreferences preferences = getSharedPreferences(AppConfig.getPrefsName(), MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("last_page_" + magId, currentPage);
			editor.commit();
		}
		super.onDestroy();
	}	
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The action mask strips the pointer index bits, so a second finger arrives as
		// ACTION_POINTER_DOWN.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger starts zooming only on the visible page; after that
			// MultiPointTouchListener takes over the view's touches.
			if (!zooming) {
				if (view != currentView) {
					break;
				}
				
				startZoom();			
			}
			break;
		case MotionEvent.ACTION_DOWN:
			// Counts as a new position when the finger lands more than 50 px from the previous
			// down point on either axis, which blocks double-tap zoom.
			boolean positionChanged = Math.abs(lastTouchPoint.x - (int) event.getX()) > 50 
					|| Math.abs(lastTouchPoint.y - (int) event.getY()) > 50;
			lastTouchPoint.x = (int) event.getX();
			lastTouchPoint.y = (int) event.getY();
			
			final MultiImageView imageView = (MultiImageView) view;
			float[] values = new float[9];
			Matrix matrix = new Matrix();
			matrix.set(imageView.getImageMatrix());
			matrix.getValues(values);
			
			long thisTime = System.currentTimeMillis();
			AppUtils.log("Reader", "lasttime=" + lastTapTime + ", this time= " + thisTime);
			// Two downs within 250 ms on a copy that is neither paid nor zoomable go straight to
			// stopZoom, which shows the purchase message.
			if ((thisTime - lastTapTime < 250) && (!paid && !zoomAllowed)) {
				stopZoom();
				break;
			} else if ((thisTime - lastTapTime < 250) && (values[Matrix.MSCALE_X] < maxScale) && (!positionChanged) && imageView.isTallImage()) {
				// double tap: zoom in
	        	pendingZoom = true;
				startZoom();
				
				final DecelerateInterpolator interpolator = new DecelerateInterpolator();	
				final long startTime = System.currentTimeMillis();
				// The double-tap zoom animation runs from a posted runnable, starting from the
				// scale values just read.
				imageView.post(new ZoomAnimationRunnable(this, startTime, interpolator, matrix, values, imageView));
				lastTapTime = -1;
				if (navigatorVisible && paid) {
				}
			} else {
				lastTapTime = thisTime;
				pendingZoom = false;
			}
			
			// Each path that reaches this line leaves lastTapTime at this tap's time.
			lastTapTime = thisTime;
			break;
		case MotionEvent.ACTION_UP:
			
			// Edge hotspot width is 64 dp in pixels, so 128 px at density 2.
			float hotspot = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
			if (!zooming) { 
				 
				// A tap is a release within 20 px of the down point on both axes; longer movement
				// is a swipe for the pager.
				if (Math.abs(event.getX() - lastTouchPoint.x) < 20 && Math.abs(event.getY() - lastTouchPoint.y) < 20) {
					if (paid || zoomAllowed) {
						// taps near the left or right edge turn the page
						if (event.getX() < hotspot) {						
							if (bookType.equals("L")) {
								prevClickListener.onClick(null);
							} else if (bookType.equals("R")) {
								nextClickListener.onClick(null);
							}
						} else if (event.getX() > (pagerWidth - hotspot)) {
							if (bookType.equals("L")) {
								nextClickListener.onClick(null);
							} else if (bookType.equals("R")) {
								prevClickListener.onClick(null);
							}
						} else {						
							// The navigator toggle waits 500 ms before running.
							handler.postDelayed(toggleNavigatorTask, 500);
						}						
					}
				}
			}

			// A quick tap on the last screen of an unpaid copy ends the reader with RESULT_OK and
			// the log count. The last screen is the final child for "L" books and the first for
			// "R", because their pages are reversed.
			if ((System.currentTimeMillis() - lastTapTime) < 500) {
				View endView = bookType.equals("L") 
									? pager.getChildAt(pager.getChildCount() - 1)
										: pager.getChildAt(0);
				if (currentView == endView && !paid) {
					Intent data = new Intent();
					data.putExtra("TIMES", logTimes);
					setResult(RESULT_OK, data);		
					finish();
				}
			}
			break;
		}
		
		// Returning false lets the view's own click handling and the pager's swipe handling still
		// see the event.
		return false;
	}
	
	/**
	 * Reads the whole list.txt under the magazine folder and inserts a comma after each "mp3"
	 * token before parsing. It then expects an object whose "Audio" array's first entry holds a
	 * "mp3files" string array. A missing file or bad JSON only prints a trace and leaves mp3Files
	 * unchanged.
	 */
	private void loadMp3List() {
		mp3Dir = new File(AppConfig.appRootDir, magId + "/mp3list/mp3");
		File listFile = new File(AppConfig.appRootDir, magId + "/mp3list/list.txt");
		try {
			FileInputStream in = new FileInputStream(listFile);
			if (in != null) {
				byte[] data = new byte[in.available()];
				in.read(data);
				in.close();
				
				String json = new String(data);
				json = json.replace("\"mp3\"", "\"mp3\",");
				JSONObject jo = new JSONObject(json);
				JSONArray ja = jo.getJSONArray("Audio");
				jo = ja.getJSONObject(0);
				ja = jo.getJSONArray("mp3files");
				mp3Files.clear();
				for (int i=0; i<ja.length(); i++) {
					mp3Files.add(ja.getString(i));
				}
			}	
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the player once and reuses it; reset clears any earlier source so a new file can be
	 * set. Playback begins in onPrepared after the asynchronous prepare, and the file path is
	 * mp3Dir, then the name, then ".mp3".
	 */
	void playAudio(String fileName, int times) {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer(); 
				mediaPlayer.setOnPreparedListener(this);
			}
			mediaPlayer.reset();
			mediaPlayer.setDataSource(mp3Dir.getAbsolutePath() + "/" + fileName + ".mp3");
	        mediaPlayer.prepareAsync();		
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPrepared(MediaPlayer player) {
		// Starts only a player that is not already running, then rewinds to the beginning.
		if (!player.isPlaying()) {
			player.start();
			player.seekTo(0);
		}
	}
	
    /**
     * Locks the pager so swipes stop turning pages and switches the view to matrix scaling. The
     * current fit scale becomes the minimum, with 2x for double-tap and 3x for pinching: a fit
     * scale of 0.5 gives 1.0 and 1.5. A new MultiPointTouchListener is installed, so each zoom
     * session starts with fresh gesture state.
     */
    private void startZoom() {
    	AppUtils.log("Reader", "startZoom=");
    	if (currentView != null) {
			if (navigatorVisible) {
			}
			
    		pager.locked = true;
    		zooming = true;
    		
    		float[] values = new float[9];
    		
    		currentView.setScaleType(ScaleType.MATRIX);
    		currentView.getImageMatrix().getValues(values);

    		minScale = values[Matrix.MSCALE_X];    		
    		maxScale = minScale * 2;
    		maxPinchScale = minScale * 3;

    		AppUtils.log("Reader", "min scale=" + minScale + ",max scale=" + maxScale + ", pitch max scale=" + maxPinchScale);
    		currentView.setOnTouchListener(new MultiPointTouchListener());
    	}
	}

	/**
	 * Undoes startZoom: unlocks the pager and gives the view back fit-centre and onTouch. For
	 * copies that are neither paid nor zoomable it shows the message view, and clicking that view
	 * finishes the reader with a result.
	 */
	final void stopZoom() {
    	AppUtils.log("Reader", "stopZoom=");
		pager.locked = false;
		zooming = false;
		
		if (currentView != null) {
			currentView.setScaleType(ScaleType.FIT_CENTER);		
			currentView.setOnTouchListener(this);
		}
		
		if (!paid && !zoomAllowed) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
			TextView textView = (TextView) findViewById(R.id.tv_message);
			textView.setClickable(true);
			textView.setOnClickListener(new FinishWithResultListener(this));
			textView.setAnimation(animation);
			animation.setAnimationListener(new NoticeFadeListener(this));
			animation.startNow();			
			
			textView.setVisibility(View.VISIBLE);
		}
    }    
	
	/**
	 * Moves back one screen when not on the first, ending any zoom first so the page being left is
	 * reset; returns whether it moved. At screen 0 the toast reads "first page" for "L" books and
	 * "last page" for reversed "R" books; an unset screenPage of -1 swaps the labels.
	 */
	final boolean gotoPrevPage() {
		int lastPageLabel = R.string.lbl_last_page;
		int firstPageLabel = R.string.lbl_first_page;
		boolean ret = false;
		if (screenPage > 0) {
			if (zooming) {
				stopZoom();
			}			
			ret = true;
			pager.setCurrentScreen(screenPage - 1, true);
		} else {
			if (bookType.equals("R")) {
				PageLoader.showMessage(context, screenPage != 0 ? firstPageLabel : lastPageLabel, Toast.LENGTH_SHORT);				
			} else {
				PageLoader.showMessage(context, screenPage != 0 ? lastPageLabel : firstPageLabel, Toast.LENGTH_SHORT);				
			}
		}
		return ret;
	}

	/**
	 * Moves forward one screen when not on the last child; otherwise it shows the end-of-book
	 * toast, whose label depends on screenPage being 0 and on the reading direction, as in
	 * gotoPrevPage.
	 */
	final boolean gotoNextPage() {
		int lastPageLabel = R.string.lbl_last_page;
		int firstPageLabel = R.string.lbl_first_page;
		boolean ret = false;		
		if (screenPage < pager.getChildCount() - 1) {
			if (zooming) {
				stopZoom();
			}
			ret = true;			
			pager.setCurrentScreen(screenPage + 1, true);
		} else {
			if (bookType.equals("R")) {
				PageLoader.showMessage(context, screenPage != 0 ? firstPageLabel : lastPageLabel, Toast.LENGTH_SHORT);				
			} else {
				PageLoader.showMessage(context, screenPage != 0 ? lastPageLabel : firstPageLabel, Toast.LENGTH_SHORT);				
			}
		}
		
		return ret;
	}
	
	@Override
	public void onBackPressed() {
		// Going back reports RESULT_CANCELED together with the log count.
		Intent data = new Intent();
		data.putExtra("TIMES", logTimes);
		setResult(RESULT_CANCELED, data);
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		AppUtils.log("Reader", "onPause");
		// accumulate reading time
		SharedPreferences settings = getSharedPreferences(AppConfig.getPrefsName(), MODE_PRIVATE);
		// PERIOD accumulates milliseconds between onResume and onPause; GLLoading sends it.
		long period = settings.getLong("PERIOD", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("PERIOD", period + (System.currentTimeMillis() - resumeTime));
		editor.commit();
		// Keeps the page so a later focus change or restore returns to it.
		lastPage = currentPage;
		super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		AppUtils.log("Reader", "onSaveInstanceState");
		outState.putInt("LastPage", currentPage);
		outState.putBoolean("KeepLastPage", keepLastPage);
		outState.putInt("LogTimes", logTimes);
		outState.putString("MagId", magId);
		outState.putString("BookType", bookType);
		outState.putBoolean("Free", free);
		outState.putBoolean("Paid", paid);
		outState.putBoolean("Zoom", zoomAllowed);
		outState.putBoolean("Advert", advert);
		outState.putInt("Total", totalPages);
		outState.putParcelableArrayList("story", stories);
		outState.putInt("storyIndex", storyIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A page picked in another screen is clamped to the last index: 15 with 10 pages gives 9.
		// onWindowFocusChanged then moves to it.
		if (resultCode == RESULT_OK) {
			int newPage = data.getExtras().getInt("page");
			if (newPage < pages.size()) {
				lastPage = newPage;
			} else {
				lastPage = pages.size() - 1;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Gesture state for one zoom session, in drag or pinch mode. savedMatrix is the matrix when
	 * the gesture began, and each move is applied to a copy of it, so offsets and scale factors
	 * are measured from the gesture's start.
	 */
	public class MultiPointTouchListener implements View.OnTouchListener {
		final ImageOnlineReader2 reader = ImageOnlineReader2.this;
		float offsetY;
		float offsetX;
		float currentScale;
		Matrix currentMatrix = null;
		Matrix savedMatrix = new Matrix();
		float[] startValues = new float[9];
		int mode = MODE_NONE;
		PointF startPoint = new PointF();
		PointF midPoint = new PointF();
		float startDistance = 1f;
		/**
		 * Last pinch factor applied, reset to 1 on each new down.
		 */
		float scale = 0;
		private VelocityTracker velocityTracker;
		Rect viewRect = new Rect();
		RectF imageRect = new RectF();


		private float[] values = new float[9];
		static final int MODE_NONE = 0;
		static final int MODE_DRAG = 1;
		static final int MODE_ZOOM = 2;
		private static final int tapSlop = 50;
		private static final String TAG = "MulitPointTouchListener";
		/**
		 * Shadows the activity's minScale; the release check names the outer field explicitly.
		 */
		private float minScale;
		float lastScale = 0;
		
		@SuppressLint("FloatMath")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			MultiImageView imageView = (MultiImageView) v;
			// Lazy set-up on the first event. That event is usually the second finger that started
			// zooming, so a pinch begins right away when the fingers are more than 10 px apart.
			if (currentMatrix == null) {
				currentMatrix = new Matrix();
				currentMatrix.set(imageView.getImageMatrix());
				currentMatrix.getValues(values);
				minScale = values[Matrix.MSCALE_X];
				Log.d("Viewer", "minScale=" + values[Matrix.MSCALE_X]);
				startPoint.set(event.getX(), event.getY());
				startDistance = pointerDistance(event);
				if (startDistance > 10) {
					savedMatrix.set(currentMatrix);
					midPoint(midPoint, event);
					mode = MODE_ZOOM;
					Log.d(TAG, "mode=ZOOM");
				}
			}
			// imageRect is the image's box in view coordinates, from translation plus the bitmap
			// size times scale. Translation -100 with width 800 at scale 1.5 gives left -100 and
			// right 1100.
			currentMatrix.getValues(values);
			imageView.getDrawingRect(viewRect);
			Rect imageBounds = imageView.getImageRect();
			currentScale = values[Matrix.MSCALE_X];
			imageRect.left = values[Matrix.MTRANS_X];
			imageRect.right = imageRect.left + imageBounds.right * currentScale;
			imageRect.top = values[Matrix.MTRANS_Y];
			imageRect.bottom = imageRect.top + imageBounds.bottom * currentScale;
			
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				currentMatrix.set(imageView.getImageMatrix());
				currentMatrix.getValues(startValues);
		        savedMatrix.set(currentMatrix);
		        startPoint.set(event.getX(), event.getY());

	        	long thisTime = System.currentTimeMillis();
	        	if (thisTime - lastTapTime < 250) {
	        		// double tap while zoomed
					final DecelerateInterpolator interpolator = new DecelerateInterpolator();	
					final long startTime = System.currentTimeMillis();
					// A double tap while zoomed posts a stepped zoom animation and consumes the
					// event without starting a drag.
					imageView.post(new ZoomStepRunner(this, startTime, interpolator, imageBounds, imageView));
					lastTapTime = -1;
	        		return true;
	        	}
	        	lastTapTime = thisTime;
		        scale = 1;
				mode = MODE_DRAG;
				break;
				
			case MotionEvent.ACTION_POINTER_DOWN:
				// A new second finger resets the pinch baseline and anchors scaling at the
				// midpoint between the fingers.
				startDistance = pointerDistance(event);
				if (startDistance > 10) {
					savedMatrix.set(currentMatrix);
					
					midPoint(midPoint, event);
					mode = MODE_ZOOM;
					Log.d(TAG, "mode=ZOOM");
					scale = 1;
				}
				break;
				
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				if (mode == MODE_ZOOM) {
					AppUtils.log("Reader", "ACTION_POINTER_UP > is paid = " + paid);
					// Pinching below fit size, or any pinch on a copy that is neither paid nor
					// zoomable, ends zooming.
					if (currentScale < ImageOnlineReader2.this.minScale || (!paid && !zoomAllowed)) {
						stopZoom();
						return true;
					}
					
					// snap the image back inside the view or center it
					float snapX = 0;
					float snapY = 0;
					// An image wider than the view is shifted to close a gap on one side; a
					// narrower one is centred. In a 720 px view, a 500 px image at left 50 gets
					// offset 110, so it moves by 60.
					if (imageRect.right - imageRect.left > viewRect.right - viewRect.left) {
						if (imageRect.left > 0 && imageRect.right > viewRect.right) {
							snapX = 0 - imageRect.left;
						}
						if (imageRect.left < 0 && imageRect.right < viewRect.right) {
							snapX = viewRect.right - imageRect.right;
						}
					} else {
						offsetX = (viewRect.right - viewRect.left - (imageRect.right - imageRect.left)) / 2;
						snapX = offsetX - imageRect.left;
					}
					
					if (imageRect.bottom - imageRect.top > viewRect.bottom - viewRect.top) {
						if (imageRect.top > 0 && imageRect.bottom > viewRect.bottom) {
							snapY = 0 - imageRect.top;
						}
						if (imageRect.top < 0 && imageRect.bottom < viewRect.bottom) {
							snapY = viewRect.bottom - imageRect.bottom;
						}
					} else {

						offsetY = (viewRect.bottom - viewRect.top - (imageRect.bottom - imageRect.top)) / 2;
						snapY = offsetY - imageRect.top;
					}
					currentMatrix.postTranslate(snapX, snapY);
					imageView.setImageMatrix(currentMatrix);
				} else if (mode == MODE_DRAG) {
					// Drag snapping uses the sign of the last move offset, which is non-zero only
					// on axes where the image overflows the view.
					currentMatrix.getValues(values);
					AppUtils.log("Reader", "offset x:" + offsetX + ", " + values[Matrix.MTRANS_X]);
					float snapX = 0;
					if (offsetX != 0) {
						if (offsetX > 0) {
							if (values[Matrix.MTRANS_X] > 0) {
								snapX = 0 - imageRect.left;
							}
						} else if (offsetX < 0) { 
							if (imageRect.right < viewRect.right) {
								snapX = viewRect.right - imageRect.right;
							}
						}
					}
					
					AppUtils.log("Reader", "offset y:" + offsetY + ", " + values[Matrix.MTRANS_Y]);
					float snapY = 0;
					if (offsetY != 0) {
						if (offsetY > 0) {
							if (values[Matrix.MTRANS_Y] > 0) {
								snapY = 0 - imageRect.top;
							}
						} else if (offsetY < 0) {
							if (imageRect.bottom < viewRect.bottom) {
								snapY = viewRect.bottom - imageRect.bottom;
							}
						}
					}

					// dragged far enough past an edge: turn the page
					if (imageRect.left > (viewRect.right - viewRect.left) * 0.3) {
						if (gotoPrevPage()) {
							return true;
						}
					} else if (imageRect.right < (viewRect.right - viewRect.left) * 0.7) {
						if (gotoNextPage()) {
							return true;
						}
					}
					
					// scale is 1 after an ACTION_DOWN, so this normally leaves the size unchanged
					// and only the snap moves the image.
					currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
					currentMatrix.postTranslate(snapX, snapY);
				}
				mode = MODE_NONE;
				
				break;
			case MotionEvent.ACTION_MOVE:
				// Drags pan only along axes where the image is larger than the view, so a narrower
				// image cannot be pushed sideways.
				if (mode == MODE_DRAG) {
					offsetX = offsetY = 0;
					if (imageRect.right - imageRect.left > viewRect.right - viewRect.left) {
						offsetX = event.getX() - startPoint.x;
					}
					if (imageRect.bottom - imageRect.top > viewRect.bottom - viewRect.top) {
						offsetY = event.getY() - startPoint.y;
					}
					
					currentMatrix.set(savedMatrix);
					currentMatrix.postTranslate(offsetX, offsetY);
				} else if (mode == MODE_ZOOM) {
					offsetX = offsetY = 0;
					offsetX = event.getX() - startPoint.x;
					offsetY = event.getY() - startPoint.y;
					float newDist = pointerDistance(event);
					AppUtils.log("Reader", "newDist=" + newDist);
					if (newDist > 10) {
						// The factor is relative to the starting finger distance: 200 px growing
						// to 300 px gives 1.5, applied to the saved matrix around the midpoint.
						float newScale = newDist / startDistance;
						AppUtils.log("Reader", "scale=" + newScale);
						AppUtils.log("Reader", "max scale=" + maxPinchScale + ", currenct scale=" + currentScale + ", now scale=" + newScale);
						currentMatrix.set(savedMatrix);
						// beyond the maximum scale only shrinking is allowed
						if ((currentScale > maxPinchScale) && (newScale > 1) && (newScale > this.scale)) {
							currentMatrix.postScale(this.scale, this.scale, midPoint.x, midPoint.y);
						} else {
							currentMatrix.postScale(newScale, newScale, midPoint.x, midPoint.y);
							this.scale = newScale;
						}
						// The pinch also pans by how far the first pointer moved since the gesture
						// began.
						currentMatrix.postTranslate(offsetX, offsetY);
					}
				}
				break;
			}
			// The matrix is reapplied after every event, even when nothing changed.
			imageView.setImageMatrix(currentMatrix);
			return true; 
		}

		/**
		 * Returns 0 unless exactly two pointers are down, which fails every caller's 10 px check.
		 */
		private float pointerDistance(MotionEvent event) {
			float distance = 0;
			if (event.getPointerCount() == 2) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				distance = FloatMath.sqrt(x * x + y * y);
			} 
			return distance;
		}

		/**
		 * Average of the first two pointers, used as the pinch anchor.
		 */
		private void midPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}
	}

	/**
	 * Only the visible page's completed load hides the spinner and reveals the pager; loads of
	 * neighbouring pages leave them as they are.
	 */
	@Override
	public void onComplete(View view) {
		if (view == currentView) {
			progressBar.setVisibility(View.GONE);
			if (pager.getVisibility() == View.INVISIBLE) {
				pager.setVisibility(View.VISIBLE);
			}
		}
	}
}
