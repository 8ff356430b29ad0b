/*
 * Builds one issue tile from an IssueData: it inflates the item layout, picks the tag and trial
 * badges, shows a cached cover at once and, when asked, marks the issue waiting if nothing is on
 * disk. The first draw passes the tile to ViewLoader; startCoverLoad runs CoverLoadTask, which
 * fetches or copies the cover into AppConfig.cacheDir and then posts hideProgressRunnable so
 * CacheLoadRunner can pick it up. Download state lives in downloadStatus, set by updateProgress,
 * readOrToggleDownload and the constructor, and every tap ends in an IssueViewListener call, with
 * mode 2 turning taps into deletes.
 */
package com.norbetra.magz;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

/**
 * One issue tile: a cover, tag and hot badges, and a download mask with a progress bar. Taps are
 * forwarded to the listener.
 */
public class IssueView extends LinearLayout implements View.OnClickListener {
	/**
	 * May be null; every call through it is guarded, and readOrToggleDownload skips the STOPPING
	 * change without it.
	 */
	IssueViewListener listener;
	/**
	 * Set once in the constructor, which reads tag, id, coverUrl, downloadUrl and path from it
	 * right away, so it must not be null there.
	 */
	IssueData issue;
	
	private ImageView typeView;
	private ImageView tagView;
	ImageView coverView;
	private ImageView trialView;
	
	ImageView maskView;
	public TextView messageView;
	ProgressBar progressBar;
	
	private TextView hotView;

	private ImageButton deleteButton;
	
	/**
	 * 0 until setDeleteMode is first called, then 1 or 2; only the value 2 changes behaviour.
	 */
	private int mode = 0;
	
	public interface IssueViewListener {
		void onIssueClick(View v, IssueData issue);
		void onIssueRead(IssueData issue);
		void onIssueDownload(IssueData issue, boolean cancel);
		void onIssueDelete(View v, IssueData issue);
	}
	
	private static final String LOG_TAG = "IssueView2";

    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;

    /**
     * Covers start idle. downloadStatus starts DONE, so without downloadCheck the tile counts as
     * finished.
     */
    public int loadState = STATE_IDLE;
    /**
     * Within this class loadState goes from IDLE to LOADING in startCoverLoad, back to IDLE on
     * cancel or a failed start, and to LOADED only in the constructor when a cached cover decodes.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_LOADED = 2;

    public int downloadStatus = STATUS_DONE;
    /**
     * WAITING: no files on disk, a negative progress or a tap; DOWNLOADING: progress arrived;
     * STOPPING: the user asked to stop; DONE: the bar reached 100.
     */
    public static int STATUS_WAITING = 0;
    public static int STATUS_DOWNLOADING = 1;
    public static int STATUS_STOPPING = 2;
    public static int STATUS_DONE = 3;

    /**
     * Created on the thread that builds the view, so posted runnables run on that thread's looper.
     */
    private final Handler handler = new Handler();

    private boolean receiverBound = false;
    /**
     * Download-count threshold for the hot badge; 0 disables it.
     */
    private int dailyCount = 0;

    private boolean drawn = false;
    private boolean trial = false;

    /**
     * Indexed by tag - 1, so tags 1 to 4 map to the four icons; for example tag 3 shows
     * icon_dlcount3.
     */
    private int[] levelIcons = new int[]{
            R.drawable.icon_dlcount1,
            R.drawable.icon_dlcount2,
            R.drawable.icon_dlcount3,
            R.drawable.icon_dlcount4,
    };

    public void setOnIssueListener(IssueViewListener issueListener) {
        listener = issueListener;
    }

    /**
     * The delete button passes itself as the view, while a tile tap in mode 2 passes the tile.
     */
    private View.OnClickListener deleteClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (listener != null && issue != null)
                listener.onIssueDelete(v, issue);
        }

    };

    public IssueView(Context context, IssueData issueData, boolean downloadCheck) {
		super(context);
		issue = issueData;

		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root adds the layout's children to this LinearLayout, so
		// findViewById on layout searches the tile itself.
		View layout = li.inflate(R.layout.issue_item_1, this);

		typeView = (ImageView) layout.findViewById(R.id.iv_type);
		tagView = (ImageView) layout.findViewById(R.id.iv_tag);
		coverView = (ImageView) layout.findViewById(R.id.iv_cover);
		trialView = (ImageView) layout.findViewById(R.id.iv_trial);

		maskView = (ImageView) layout.findViewById(R.id.mask);

		messageView = (TextView) layout.findViewById(R.id.tv_msg);

        hotView = (TextView) layout.findViewById(R.id.tv_hot);
		progressBar = (ProgressBar) layout.findViewById(R.id.progress);
		deleteButton = (ImageButton) layout.findViewById(R.id.btn_delete);
		
		// INVISIBLE keeps the type badge's space in the layout.
		typeView.setVisibility(View.INVISIBLE);
		// When tag is not 0 it indexes levelIcons as tag - 1, so it must be 1 to 4 or the lookup below
		// throws.
		tagView.setVisibility(issue.tag == 0 ? View.GONE : View.VISIBLE);
		messageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		progressBar.setProgress(0);

        // trial is always false here; setTrial shows the badge later.
        trialView.setVisibility(trial ? View.VISIBLE : View.GONE);
		
		maskView.setVisibility(View.GONE);
		
		// mode is 0 while constructing, so the delete button starts hidden.
		deleteButton.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		
		deleteButton.setOnClickListener(deleteClickListener);
		
		if (issue.tag == 0) {
			tagView.setVisibility(View.GONE);
		} else {
			tagView.setImageResource(levelIcons[issue.tag - 1]);
			tagView.setVisibility(View.VISIBLE);
		}

        if (this.issue.id.equals("0")) {
            coverView.setBackgroundDrawable(null);
        }
        // The loading placeholder is shown unless the cached cover below decodes.
        coverView.setImageResource(R.drawable.loading);


        if (this.issue.coverUrl != null) {
            // The cache name must match the one downloadCover writes. For file: values the raw
            // string is hashed.
            String cacheName = AppUtils.md5(AppUtils.buildUrl("", this.issue.coverUrl));
            if (this.issue.coverUrl.startsWith("file:")) {
                cacheName = AppUtils.md5(this.issue.coverUrl);
            }
            // Only an existing, decodable cache file sets LOADED; otherwise loadState stays IDLE.
            File cacheFile = new File(AppConfig.cacheDir, cacheName);
            if (cacheFile.exists()) {
                // The view is not laid out yet, so getWidth and getHeight are 0 here.
                Bitmap cachedCover = AppUtils.loadBitmap(cacheName, getWidth(), getHeight());
                if (cachedCover != null) {
                    this.loadState = STATE_LOADED;
                    coverView.setImageBitmap(cachedCover);
                }
            }
        }

        if (downloadCheck) {
            // An issue's files live under appRootDir as a folder named by id or a file named id
            // plus ".dat".
            File dir = new File(AppConfig.appRootDir, String.valueOf(this.issue.id));
            File zip = new File(AppConfig.appRootDir, this.issue.id + ".dat");
            // The tile waits only when neither the extracted folder nor the .dat file exists under
            // appRootDir.
            if (!dir.exists() || !dir.isDirectory()) {
                if (!zip.exists()) {
                    downloadStatus = STATUS_WAITING;
                    // The waiting state shows the mask, the waiting label and an empty bar
                    // together.
                    maskView.setVisibility(View.VISIBLE);
                    messageView.setText(R.string.lbl_waiting);
                    messageView.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

		// Tap handling is registered only when downloadUrl is set, or when id is "0" and path is set. Otherwise
		// taps do nothing.
		if (this.issue.downloadUrl != null) {
			// Taps then reach onClick below, which forwards them to the listener.
			setOnClickListener(this);
		} else if (this.issue.id.equals("0")) {
			// 刊物封面也可以设置监听
			if (this.issue.path != null) {
				setOnClickListener(this);
			}
		}

        // LinearLayout skips onDraw by default, and onDraw is what starts the cover load.
        setWillNotDraw(false);
	}
	
	private void setMode(int m) {
		// Only setDeleteMode calls this.
		mode = m;
	}
	
	public int getMode() {
		return mode;
	}
	
	// 下载进度条
	private void updateProgress(int percent) {
		// A negative percent only marks the tile waiting; the text and bar keep their old values.
		if (percent < 0) {
			downloadStatus = STATUS_WAITING;
		} else {
			// 正在停止
			if (downloadStatus == STATUS_STOPPING || mode == 2) {
				messageView.setText(R.string.lbl_stop);
			}
			// 正在解压
			else if (downloadStatus == STATUS_DOWNLOADING && percent == 99) {
				messageView.setText(R.string.lbl_unziping);
			}
			// 正在下载
			else {
				messageView.setText(R.string.lbl_downloading);
				downloadStatus = STATUS_DOWNLOADING;
			}

			messageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			// The bar value set here is what the 100 check below reads.
			progressBar.setProgress(percent);
		}

		// The refresh is posted, so it runs on the handler's thread after this call returns.
		handler.post(refreshStateRunnable);

		// Checks the bar value, not percent, so a bar already at 100 marks the tile DONE again
		// even on a negative percent.
		if (progressBar.getProgress() == 100) {
			downloadStatus = STATUS_DONE;
			// 200 ms later hideProgressRunnable calls onCoverReady, the same path the cover task
			// ends in.
			handler.postDelayed(hideProgressRunnable, 200);
		}
	}

	/**
	 * Turning delete mode off leaves the stop label in place until the next updateProgress call
	 * rewrites it.
	 */
	public void setDeleteMode(boolean del) {
		// Mode 2 is delete mode, 1 is normal.
		setMode(del ? 2 : 1);
		deleteButton.setVisibility(del ? View.VISIBLE : View.GONE);
		if (del) messageView.setText(R.string.lbl_stop);
	}
	
	/**
	 * A tap becomes a read, a start, a stop or a restart depending on downloadStatus and the issue
	 * folder. Example: DONE with no folder on disk falls to the last branch and requests the
	 * download again.
	 */
	public void readOrToggleDownload() {
		// 已下载完成的刊物
		File f = new File(AppConfig.appRootDir, String.valueOf(issue.id));
		AppUtils.log(LOG_TAG, "status=" + downloadStatus + ", floder=" + f.exists());
		// Opens the issue only when the folder exists and the status is DONE. Otherwise the status
		// decides whether to start or stop a download.
		if (f.exists() && f.isDirectory() && downloadStatus == STATUS_DONE) {
			if (listener != null) {
				listener.onIssueRead(issue);
			}
		} 
		else if (downloadStatus == STATUS_WAITING) {
			if (listener != null) {
				messageView.setText(R.string.lbl_waiting);
				listener.onIssueDownload(issue, false);
			}
		} 
		else if (downloadStatus == STATUS_DOWNLOADING) {
			// A download at 100 cannot be stopped, so the tap is ignored.
			if (progressBar.getProgress() != 100) {
				messageView.setText(R.string.lbl_stop);
				if (listener != null) {
					// Without a listener the status stays DOWNLOADING.
					downloadStatus = STATUS_STOPPING;
					listener.onIssueDownload(issue, true);
				}
			}
		} else {
			// Any other status becomes WAITING even when no listener is set.
			downloadStatus = STATUS_WAITING;
			if (listener != null) {
				messageView.setText(R.string.lbl_downloading);
				listener.onIssueDownload(issue, false);
			}
		}
	}

    public void setTrial(boolean trial) {
        // The badge view is only touched when the value changes.
        if (trial != this.trial) {
            trialView.setVisibility(trial ? View.VISIBLE : View.GONE);
            this.trial = trial;
        }
    }

    public void setDailyCount(int dailyCount) {
        this.dailyCount = dailyCount;
        // Example: dailyCount 100 shows the badge for downloadCount 150 and hides it, keeping its
        // space, for 50.
        if (this.dailyCount == 0) {
            hotView.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so tiles stay aligned.
            hotView.setVisibility(this.issue.downloadCount >= this.dailyCount ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Runs on the handler after the bar reaches 100 or after a cover task finishes.
     */
    final Runnable hideProgressRunnable = new Runnable() {
        public void run() {
            onCoverReady();
        }
    };

    final Runnable refreshStateRunnable = new InvalidateRunner(this);

    /**
     * CacheLoadRunner is run inline on the calling thread, not started on a new one.
     */
    public void onCoverReady() {
        new CacheLoadRunner(this).run();
    }

    @SuppressLint("NewApi")
    public void startCoverLoad() {
        // LOADING is set before the task is created, so it holds for as long as the task runs.
        this.loadState = STATE_LOADING;

        try {
            this.coverTask = new CoverLoadTask();
            // From API 11 on, execute runs tasks one at a time, so the thread pool lets several
            // covers load in parallel.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // Before API 11 a plain execute already ran tasks on a pool, so no executor is
                // needed there.
                this.coverTask.execute(new String[]{this.issue.coverUrl});
            } else {
                this.coverTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{this.issue.coverUrl});
            }
        } catch (Exception e) {
            // Resetting to idle lets a later startCoverLoad try again.
            this.loadState = STATE_IDLE;
            this.coverTask = null;
            e.printStackTrace();
        }
    }

    public void cancelCoverLoad() {
        // cancel(true) interrupts the worker, and a cancelled AsyncTask calls onCancelled instead
        // of onPostExecute, so onCoverFinished and its follow-up post do not run.
        if (this.coverTask != null) {
            this.coverTask.cancel(true);
            this.coverTask = null;
        }
        // IDLE is set even when no task existed.
        this.loadState = STATE_IDLE;
    }

    private CoverLoadTask coverTask;

    /**
     * A raw AsyncTask: params arrive as the String[] passed to execute, so the cast in
     * doInBackground holds; any other array type would throw ClassCastException.
     */
    public class CoverLoadTask extends AsyncTask {
        public static final int STATUS_OK = 0;
        private static final int BUFFER_SIZE = 32 * 1024;
        private static final int MAX_IMAGE_BYTES = 50 * 1024 * 1024;
        private int attempts = 0;
        public volatile boolean loading = false;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Object... params) {
            return downloadCover((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onCoverFinished((String) result);
        }

        /**
         * Reports true only when an active network exists and says it is connected.
         */
        public boolean isNetworkAvailable() {
            ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            boolean isAvailable = false;
            if (networkInfo != null && networkInfo.isConnected()) {
                isAvailable = true;
            }
            return isAvailable;
        }

        // Returns the cached file path when the cover is already on disk, otherwise null.
        protected String downloadCover(String... params) {
            // Declared outside the try so finally can disconnect it.
            HttpURLConnection connection = null;

            AppUtils.log("ZCOM", "load cover image url=" + params[0]);

            // file: sources are copied into the cache and return that path. A fresh download saves
            // the file but still returns null.
            String name = AppUtils.md5(params[0]);

            String imageFile = null;
            // For file: sources the raw-url hash is the cache name, matching the constructor's
            // file: branch, and the prefix is stripped to get the local path.
            if (params[0].startsWith("file:")) {
                File source = new File(params[0].substring("file:".length()));
                File cache = new File(AppConfig.cacheDir, name);
                // copyFile runs on every load, while downloads are skipped once the cache file
                // exists.
                AppUtils.copyFile(source, cache);
                imageFile = cache.getAbsolutePath();
            } else {
                // Named as the tile and CacheLoadRunner look it up, for https covers too.
                if (params[0].startsWith("http")) {
                    name = AppUtils.md5(AppUtils.buildUrl("", params[0]));
                }
                File file = new File(AppConfig.cacheDir, name);
                if (!file.exists()) {
                    InputStream input = null;
                    ByteArrayOutputStream stream = null;
                    try {
                        long start = System.currentTimeMillis();
                        connection = (HttpURLConnection) new URL(params[0]).openConnection();
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(10000);
                        // Asking for an uncompressed body keeps the byte count equal to
                        // Content-Length, which the completeness check below compares.
                        connection.setRequestProperty("Accept-Encoding", "identity");
                        connection.setRequestMethod("GET");
                        connection.connect();

                        long total = connection.getContentLength();
                        // getContentLength is -1 when the size is unknown. The body is then saved
                        // whole unless the read was cancelled.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK || total == 0) return null;

                        input = connection.getInputStream();
                        stream = new ByteArrayOutputStream();
                        byte[] bytes = new byte[NetworkUtils.bufferSize];
                        while (true) {
                            int n = input.read(bytes);
                            if (n == -1) break;
                            // Cancellation is seen only after a read returns. The partial body
                            // is then not saved.
                            if (isCancelled()) break;
                            stream.write(bytes, 0, n);
                        }
                        input.close();

                        AppUtils.log("ZCOM", "load cover image take " + (System.currentTimeMillis() - start) + " ms");

                        // Example: with total 20000, a cancel after 12000 bytes gives 12000 bytes
                        // here, which fails the size check and is dropped.
                        bytes = stream.toByteArray();
                        stream.close();

                        // Only a complete body is saved, because any existing cache file is later
                        // taken as a finished cover.
                        if (total == -1 ? !isCancelled() : bytes.length == total) {
                            AppUtils.saveBytes(bytes, file.getAbsolutePath());
                        }

                    } catch (IOException e) {
                        // Only IOException is caught; a read error returns null and leaves no
                        // cache file.
                        return null;
                    } finally {
                        // Also runs on the early returns above.
                        if (connection != null) connection.disconnect();
                    }
                } else {
                    // An existing cache file is reused without a request, and its path is
                    // returned.
                    imageFile = file.getAbsolutePath();
                }
            }

            return imageFile;
        }

        protected void onCoverFinished(String file) {
            // Runs whatever the result, so onCoverReady is called even when the download failed.
            handler.postDelayed(hideProgressRunnable, 100);
        }
    }

    @Override
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawn makes the load start only on the first draw, and only when coverUrl is set.
        if (issue != null && issue.coverUrl != null && !drawn) {
            // drawn is set before the call, so a redraw during the load does not start a second
            // one.
            drawn = true;
            ViewLoader.load(this);
        }
	}

    public void getCoverLocation(int[] loc) {
       // loc must have at least two elements; it receives the cover's x and y on screen.
       this.coverView.getLocationOnScreen(loc);
    }

    @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
        // Only tiles that are waiting or downloading bind the receiver.
        if (downloadStatus == STATUS_WAITING || downloadStatus == STATUS_DOWNLOADING) {
            AppUtils.log("ZCOM", "onAttachedToWindow  -> bindReceiver");
            bindReceiver();
        }
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Safe to call when nothing was bound, because unbindReceiver checks receiverBound.
		unbindReceiver();
		super.onDetachedFromWindow();
	}
	
	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
		}
	};

    /**
     * Only sets receiverBound; the flag keeps repeated binds and unbinds from acting twice.
     */
    public void bindReceiver() {
        if (!receiverBound) {
            receiverBound = true;
        }
    }
	
	public void unbindReceiver() {
        if (receiverBound) {
            receiverBound = false;
        }
	}
	
	public void onClick(View v) {
		AppUtils.log(LOG_TAG, "onIssueClick");
		// In delete mode a tap on the tile deletes the issue instead of opening it.
		if (listener != null && issue != null) {
			// 删除模式下调用删除
			if (mode == 2)
				listener.onIssueDelete(this, issue);
			// 点击事件由这里转发
			else
			{
				AppUtils.log(LOG_TAG, "onIssueClick");
				listener.onIssueClick(this, issue);
			}
		}
	}
}
