/*
 * Card view for one story: it inflates story_item_view and fills in the title, issue and reader
 * count. If a file named by the MD5 of imageUrl is already in the cache directory, the card is
 * marked ready and coverRefresher is posted. Otherwise startCoverDownload runs a CoverDownloadTask
 * that fetches imageUrl and then coverImageUrl into that cache, and posts coverRefresher 500 ms
 * after the task finishes. Clicks on the card are passed to the StoryClickListener if one is set.
 */
package com.norbetra.magz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zcom.zhi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StoryView extends LinearLayout implements View.OnClickListener {
	private static final String TAG = "StoryView";
	
	public static final int ACTION_NONE = 0;
	public static final int ACTION_OPEN = 1;
	public static final int ACTION_SHARE = 2;
	public static final int ACTION_COLLECT = 3;
	public static final int ACTION_DELETE = 4;
	public static final int ACTION_READ = 5;

	public static int STATE_IDLE = 0;
	public static int STATE_LOADING = 1;
	public static int STATE_READY = 2;

	public static int TYPE_SINGLE = 0;
	public static int TYPE_DOUBLE = 1;
	public static int TYPE_TRIPLE = 2;
	public static int TYPE_QUAD = 3;

	/**
	 * state is STATE_IDLE with no download, STATE_LOADING while the task runs, and STATE_READY
	 * when a cached cover was found at construction.
	 */
	public int state = STATE_IDLE;
	public int layoutType = TYPE_QUAD;
	public int marginLeft = 0;
	public int marginTop = 0;
	public int columnCount = 1;
	public int rowCount = 1;
	
	/**
	 * A handler made on the constructing thread, so coverRefresher, posted from the constructor or
	 * from onPostExecute, runs on that thread.
	 */
	private final Handler handler = new Handler();
	StoryData storyData;
	ImageView cover;
	ImageView magazineCover;
	private TextView titleView;
	private TextView issueView;
	private TextView readingCountView;
	private ImageButton collectButton;
	private CoverDownloadTask downloadTask;
	StoryClickListener storyClickListener;
	private ProgressBar progressBar;
	private int layoutColumns = 4;
	private int layoutRows = 3;
	private final Runnable coverRefresher = new CoverRefreshRunnable(this);
	private View.OnClickListener collectClickListener = new StoryViewCollectListener(this);
	/**
	 * Cover cache directory, read from AppConfig.cacheDir when the view is created; the
	 * constructor lookup and the download task both use it.
	 */
	File coverDir = AppConfig.cacheDir;

	public StoryView(Context context, StoryData storyData) {
		super(context);
		this.storyData = storyData;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.story_item_view, this);

		this.cover = (ImageView) v.findViewById(R.id.cover);
		this.magazineCover = (ImageView) v.findViewById(R.id.valvilia_cover);
		this.titleView = (TextView) v.findViewById(R.id.story_title);
		this.issueView = (TextView) v.findViewById(R.id.issue);
		this.readingCountView = (TextView) v.findViewById(R.id.reading_count);
		this.collectButton = (ImageButton) v.findViewById(R.id.btn_collect);
		this.collectButton.setOnClickListener(collectClickListener);
		
		titleView.setText(this.storyData.title);
		issueView.setText(this.storyData.issue);
		readingCountView.setText(this.storyData.viewers + "閱讀");

		if (this.storyData.imageUrl != null) {
			// Cover files are named by the MD5 of their url, the same key downloadCover uses, so a
			// cover saved earlier is found here without any network access.
			String coverFile = AppUtils.md5(this.storyData.imageUrl);
			File file = new File(coverDir, coverFile);
			if(file.exists()){
				AppUtils.log(TAG,"create > updateCover");
				state = STATE_READY;
				// Posted rather than run directly, so the refresh happens after the constructor
				// returns.
				handler.post(coverRefresher);
			} else {
				AppUtils.log(TAG,"create > cover file not exists");
			}
		}
		
		// inflate with this as root returns this view, so the listener covers the whole card;
		// collectButton keeps its own listener.
		v.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		AppUtils.log(TAG, "click");
		if (storyClickListener != null) {
			storyClickListener.onStoryClicked(this, storyData);
		}	
	}
	
	public void setOnStoryClickListener(StoryClickListener listener) {
		this.storyClickListener = listener;
	}
	
	public StoryData getStoryData() {
		return storyData;
	}
	
	/**
	 * columns is the column count and rows the row count; nothing else in this class reads them.
	 */
	public void setLayoutType(int columns, int rows) {
		layoutColumns = columns;
		layoutRows = rows;
	}

	@SuppressLint("NewApi")
	public void startCoverDownload() {
		this.state = STATE_LOADING;
		try {
			downloadTask = new CoverDownloadTask();
			// Before Honeycomb, execute already runs tasks in parallel; from Honeycomb on it is
			// serial by default, so the thread pool executor lets several covers download at once.
			// imageUrl is passed first.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				downloadTask.execute(storyData.imageUrl, storyData.coverImageUrl);
			} else {
				downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						storyData.imageUrl, storyData.coverImageUrl);
			}
		} catch (Exception e) {
			// If starting the task throws, the view returns to STATE_IDLE with no task, so a later
			// call can try again.
			state = STATE_IDLE;
			downloadTask = null;
			e.printStackTrace();
		}
	}
	
	public void cancelCoverDownload() {
		if (downloadTask != null) {
			// cancel(true) may interrupt the worker, and downloadCover's read loop also checks
			// isCancelled and stops copying.
			downloadTask.cancel(true);
			downloadTask = null;
		}
		state = STATE_IDLE;
	}
	
	public static interface StoryClickListener {
		public void onStoryClicked(View v, StoryData story);

		public void onStoryUnsaved(View v, StoryData story);

		public void onStoryLinkClicked(View v, StoryData story);

		public void onStorySaved(View v, StoryData story);

		public void onStoryCollected(View v, StoryData story);

		public void onStoryShared(View v, StoryData story);

		public void onStoryIssueClicked(View v, StoryData story);

		public void onStoryUncollected(View v, StoryData story);

		public void onStoryPlayClicked(View v, StoryData story);
	}
	
	/**
	 * Runs downloadCover on a worker thread and schedules the cover refresh when it completes. A
	 * cancelled AsyncTask calls onCancelled instead of onPostExecute, so no refresh is scheduled
	 * after a cancel.
	 */
	public class CoverDownloadTask extends AsyncTask<String, String, String> {
		private static final int MAX_CACHE_BYTES = 50 * 1024 * 1024;
		private static final int BUFFER_SIZE = 32 * 1024;
		public static final int RESULT_NONE = 0;

		public volatile boolean stopRequested = false;
		private int retryCount = 0;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... urls) {
			return downloadCover(urls);
		}

		@Override
		protected void onPostExecute(String imageFile) {
			onDownloaded(imageFile);
		}

		// Only a file already cached is returned as a path; fresh downloads
		// are saved to the cache and the loop goes on with the next url.
		protected String downloadCover(String... urls) {
			HttpURLConnection connection = null;
			String saveAs = null;
			for (String url : urls) {
				String saveFileName = AppUtils.md5(url);
				final File imageFile = new File(coverDir, saveFileName);

				AppUtils.log(TAG, "url=" + url + ", save to " + imageFile.getAbsolutePath());

				// A cached file ends the loop at once, so when the imageUrl cover exists,
				// coverImageUrl is never fetched.
				if (imageFile.exists()) {
					saveAs = imageFile.getAbsolutePath();
					break;
				}

				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15000 /* milliseconds */);
					connection.setReadTimeout(10000 /* milliseconds */);
					// Identity encoding keeps the body uncompressed, so the byte count read can be
					// compared with Content-Length.
					connection.setRequestProperty("Accept-Encoding",
							"identity");
					connection.setRequestMethod("GET");
					connection.connect();
					long expectedSize = connection.getContentLength();
					// continue still runs the finally block, so the connection is closed. A body
					// of unknown length (-1) is saved whole unless the read was cancelled.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK || expectedSize == 0) {

						continue;
					}

				
					InputStream inputStream = connection
							.getInputStream();
					ByteArrayOutputStream data = new ByteArrayOutputStream();
					byte[] buffer = new byte[NetworkUtils.bufferSize];
					// The copy stops at end of stream or as soon as the task is cancelled, which
					// can leave only part of the body.
					for (int n; (n = inputStream.read(buffer)) != -1
							&& !this.isCancelled();) {
						data.write(buffer, 0, n);
					}
					inputStream.close();
					byte[] imageData = data.toByteArray();
					data.close();

					// A known length must equal the bytes read, so truncated downloads are not
					// saved: Content-Length 20480 with 16384 bytes read saves nothing.
					if (expectedSize == -1 ? !this.isCancelled() : imageData.length == expectedSize) {
						AppUtils.saveBytes(imageData,
								imageFile.getAbsolutePath());
					}
				} catch (IOException e) {
					// Any IOException ends the whole task with null and skips the remaining urls.
					return null;
				} finally {
					if (connection != null) {
						connection.disconnect();
						connection = null;
					}
				}
			}
			// onDownloaded ignores this value and posts the refresh either way.
			return saveAs;
		}

		

		protected void onDownloaded(String coverFile) {
			AppUtils.log(TAG, "download > updateCover");
			handler.postDelayed(coverRefresher, 500);
		}
	}

	/**
	 * Fills location, which needs room for two ints, with the cover image's x and y on screen.
	 */
	public void getCoverLocation(int[] location) {
		cover.getLocationOnScreen(location);
	}

}
