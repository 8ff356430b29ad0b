/*
 * Shows remote images in ImageViews through two cache levels: decoded bitmaps in an in-memory
 * LruCache and raw files in AppConfig.cacheDir named md5(url). A miss in both starts a download on
 * the AsyncTask thread pool, then show runs again on the activity's UI thread. show only sets the
 * bitmap when the view's tag still equals the url, so a recycled view is not given a stale image.
 */
package com.norbetra.magz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads remote images into image views. Files are cached in AppConfig.cacheDir under md5(url),
 * decoded bitmaps in memory. Callers tag the view with the url first; a view whose tag has
 * changed meanwhile is left alone.
 */
public class ImageLoader {
    /**
     * The default sizeOf counts entries, so this holds up to 32 bitmaps whatever their size.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(32);

    public ImageLoader(Context context) {
    }

    public void displayImage(String url, Activity activity, ImageView view) {
        loadImage(url, activity, view);
    }

    public void loadImage(final String url, final Activity activity, final ImageView view) {
        // A hit on either level skips the download, even when the tag no longer matches.
        if (show(url, view)) return;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public void run() {
                download(url);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // If the download failed, this finds no file and the view keeps its
                        // current image.
                        show(url, view);
                    }
                });
            }
        });
    }

    public void clearCache() {
        memory.evictAll();
    }

    private boolean show(String url, ImageView view) {
        Bitmap bm = memory.get(url);
        if (bm == null) {
            bm = AppUtils.loadBitmap(AppUtils.md5(url), 0, 0);
            if (bm == null) return false;
            memory.put(url, bm);
        }
        if (url.equals(view.getTag())) view.setImageBitmap(bm);
        return true;
    }

    private static void download(String url) {
        File file = new File(AppConfig.cacheDir, AppUtils.md5(url));
        // Any existing file is taken as complete and never refreshed.
        if (file.exists()) return;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(10000);
            // A non-200 reply saves nothing, so a later call tries again.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            in.close();
            AppUtils.saveBytes(out.toByteArray(), file.getAbsolutePath());
        } catch (Exception e) {
            AppUtils.log("ZCOM", "image load failed: " + url);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
