/*
 * Shows one channel as a card with its title, background colour and cover, and caches the cover in
 * a file named by the MD5 of the first cover URL. The constructor checks that cache and, if the
 * file exists, posts updateCoverRunnable after a random delay. Otherwise startDownload runs a
 * CoverDownloadTask off the UI thread, whose onPostExecute posts the same runnable 500 ms later.
 * displayMode is set to loading while a task runs and to cover mode when a cached file is found;
 * cancelDownload stops the task and sets it back to normal. Clicks on the inflated layout are
 * passed to the registered OnChannelClickListener.
 */
package com.norbetra.magz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zcom.zhi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/** 期刊的视图，管理封面的显示 */
public class ChannelView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "ChannelView";
    public static int MODE_NORMAL = 0;
    public static int MODE_LOADING = 1;
    public static int MODE_COVER = 2;

    public static int MODE_HIDDEN = 0;
    public static int MODE_VISIBLE = 1;
    public static int MODE_SELECTED = 2;
    public static int MODE_DEFAULT = 3;

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCELLED = 4;
    public static final int STATE_DONE = 5;

    public int displayMode = MODE_NORMAL;
    public int defaultMode = MODE_DEFAULT;

    ChannelData channelData;
    ImageView coverView;

    private ImageView iconView;
    private TextView titleView;
    private ProgressBar progressBar;
    private CoverDownloadTask coverTask;
    /**
     * The Handler is bound to the looper of the thread that builds the view, so the runnables it
     * posts run on that thread, normally the UI thread.
     */
    private final Handler handler = new Handler();
    private final Runnable updateCoverRunnable = new UpdateCoverRunnable(this);

    public interface OnChannelClickListener {
        void onChannelClick(View channelView, ChannelData data);
    }
    private OnChannelClickListener clickListener;

    public ChannelView(Context context, ChannelData channelData) {
        super(context);

        this.channelData = channelData;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.channel_item_view, this);
        coverView = (ImageView) view.findViewById(R.id.cover);
        iconView = (ImageView) view.findViewById(R.id.icon);
        titleView = (TextView) view.findViewById(R.id.channel_title);
        titleView.setText(this.channelData.visible ? this.channelData.name : "");
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // textColor must be a valid colour such as the default #333333.
        view.setBackgroundColor(Color.parseColor(this.channelData.textColor));

        // A channel with id 9999 gets the ic_mycollect icon and starts in cover mode, whatever the
        // state of the cover cache.
        if(this.channelData.id == 9999)
        {
            iconView.setImageResource(R.drawable.ic_mycollect);
            displayMode = MODE_COVER;
        }
        // Y runs from -1.0 to 0.0 of the view's own height, so the animation slides content down
        // from one full height above into place.
        TranslateAnimation animation = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, -1.0f,
        Animation.RELATIVE_TO_SELF, 0.0f);

        if (this.channelData.coverUrls != null && this.channelData.coverUrls.length > 0) {
            // Only the first URL is checked, and its MD5 is the same file name that downloadCover
            // writes to.
            String hashCode = AppUtils.md5(this.channelData.coverUrls[0]);
            File file = new File(AppConfig.cacheDir, hashCode);
            if (file.exists()) {
                AppUtils.log(TAG, "create > updateCover");
                displayMode = MODE_COVER;
                // nextInt(800) gives a delay of 0 to 799 ms, so several views built together do
                // not all update their covers at the same moment.
                handler.postDelayed(updateCoverRunnable, new Random().nextInt(800));
            } else {
                AppUtils.log(TAG, "create > cover file not exists");
            }
        }
        view.setOnClickListener(this);
        // A ViewGroup skips its own drawing by default; clearing this flag lets this view draw
        // itself.
        setWillNotDraw(false);
    }

    @Override
    public void onClick(View view) {
        AppUtils.log(TAG, "click");
        if (clickListener != null) {
            clickListener.onChannelClick(this, channelData);
        }
    }

    public ChannelData getChannelData() {
        return channelData;
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        clickListener = listener;
    }

    /**
     * The lint warning is suppressed because executeOnExecutor needs API 11, and the version check
     * below keeps older devices on execute.
     */
    @SuppressLint("NewApi")
    public void startDownload() {
        // The mode is set before the task starts so callers see loading while it runs.
        // downloadCover reads only coverUrls[0], so coverUrls must hold at least one URL.
        displayMode = MODE_LOADING;
        try {
            coverTask = new CoverDownloadTask();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                coverTask.execute(channelData.coverUrls);
            } else {
                // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool
                // lets several covers download in parallel.
                coverTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, channelData.coverUrls);
            }
        } catch (Exception ex) {
            // If the task cannot be started, the view goes back to normal mode and drops its task
            // reference.
            displayMode = MODE_NORMAL;
            coverTask = null;
            ex.printStackTrace();
        }
    }

    public void cancelDownload() {
        if (coverTask != null) {
            // cancel(true) may interrupt the worker thread, and a cancelled AsyncTask calls
            // onCancelled instead of onPostExecute, so no cover update is posted.
            coverTask.cancel(true);
            coverTask = null;
        }
        displayMode = MODE_NORMAL;
    }

    public class CoverDownloadTask extends AsyncTask<String, Integer, String> {
        public static final int STATUS_OK = 0;
        private static final int MAX_IMAGE_SIZE = 1024 * 1024 * 50;
        private static final int BUFFER_SIZE = 1024 * 32;

        private int retryCount = 0;
        public volatile boolean paused = false;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... args) {
            return downloadCover(args);
        }

        @Override
        protected void onPostExecute(String result) {
            onCoverDownloaded(result);
        }

        /** Downloads the cover into the cache; returns the cached path only if it already existed. */
        protected String downloadCover(String... args){
            HttpURLConnection conn= null;
            String downloadedFilePath = null;

            AppUtils.log(TAG, "cover url=" + args[0]);
            String hashCode = AppUtils.md5(args[0]);
            File file = new File(AppConfig.cacheDir, hashCode);
            if (!file.exists()) {
                try {
                    conn = (HttpURLConnection) new URL(args[0]).openConnection();

                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(10000);
                    // Asking for an uncompressed body keeps the number of bytes read comparable
                    // with Content-Length.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setRequestMethod("GET");
                    conn.connect();
                    // This is -1 when the server sends no length. The whole body is then cached
                    // unless the read was cancelled.
                    long contentLength = conn.getContentLength();

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
                        && contentLength != 0) {
                        InputStream inputStream = conn.getInputStream();
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[NetworkUtils.bufferSize];
                        int len = 0;
                        // The whole body is held in memory before anything is written, so a
                        // partial download never reaches the cache file.
                        while((len = inputStream.read(buffer)) != -1 && (!isCancelled())) {
                            outputStream.write(buffer, 0, len);
                        }
                        inputStream.close();
                        byte[] imageBuffer = outputStream.toByteArray();
                        outputStream.close();
                        // With a known length the byte counts must match exactly. For a
                        // Content-Length of 20480 and a read cancelled after 16384 bytes, nothing
                        // is saved and the next call downloads the cover again.
                        if(contentLength == -1 ? !isCancelled() : imageBuffer.length == contentLength) {
                            AppUtils.log(TAG, "save image > " + file.getAbsolutePath());
                            AppUtils.saveBytes(imageBuffer, file.getAbsolutePath());
                        }
                    }

                } catch (IOException e) {
                } finally {
                    // This runs on every path, including an IOException, which is swallowed so a
                    // failed download simply leaves no file behind.
                    if (conn != null) conn.disconnect();
                }
            }else{
                downloadedFilePath = file.getAbsolutePath();
            }
            // A cache hit returns the file path and a fresh download returns null;
            // onCoverDownloaded ignores the value either way.
            return downloadedFilePath;
        }

        protected void onCoverDownloaded(String filePath) {
            AppUtils.log(TAG, "download > updateCover");
            // The runnable is posted even when nothing was saved, so it also runs after failed
            // downloads.
            handler.postDelayed(updateCoverRunnable, 500);
        }
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void getCoverLocation(int[] location) {
        // location needs at least two elements; it receives the cover's x and y position on
        // screen.
        coverView.getLocationOnScreen(location);
    }

    public String getCoverUrl() {
        return (channelData == null) ? null : channelData.coverUrl;
    }
}
