/*
 * Gathers device details when constructed and sends them to a server when run. These are a
 * persisted udid, the Google account email on API 9 and above, the package name and the
 * upper-cased manufacturer. run() posts them as a JSON body and reads the reply, and it is meant
 * to run on its own thread. cancel() may be called from another thread: it interrupts that thread
 * and sets the volatile cancelled flag, which the reply loop checks. The handler is only tested
 * for null and no message is sent through it.
 */
package com.norbetra.magz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Posts device information to a server.
 */
public class ServerPoster implements Runnable {
	
	/** The Constant TAG. */
	private static final String TAG = ServerPoster.class.getSimpleName();

	/** The handler. */
	private Handler handler;

	/** The url to post. */
	private String url;

	/** The cancelled. */
	public volatile boolean cancelled;

	/** The thread that runs the post. */
	private volatile Thread worker;
	
	/** The finished. */
	public boolean finished;

	/** The application key. */
	private String appKey;

    private SharedPreferences prefs;
    private String udid;
    private String manufacturer;
    private String email;
    private String packageName;

	/**
	 * Instantiates a new server poster.
	 * 
	 * @param context the context
	 * @param urlString the url string
	 * @param defaultAppKey the default application key
	 * @param defaultData not used
	 * @param mHandler the handler
	 */
	public ServerPoster(Context context, String urlString, String defaultAppKey, String defaultData,
			Handler mHandler) {
		handler = null;
        finished = false;
        cancelled = false;

		handler = mHandler;
		appKey = defaultAppKey;
		url = urlString;

        // Below Gingerbread the email field is sent as an empty string.
        email = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? "" : AppUtils.getGoogleEmail(context);
        packageName = context.getPackageName();

        prefs = context.getSharedPreferences(AppConfig.getPrefsName(), Context.MODE_PRIVATE);

        if (prefs.contains(AppConfig.KEY_UDID))
            udid = prefs.getString(AppConfig.KEY_UDID, "");

        // A stored udid that is missing, empty or the literal text "null" is replaced by a fresh
        // device id and written back with a synchronous commit, so later instances reuse it.
        if (udid == null || udid.equals("") || udid.equals("null"))
        {
            udid = AppUtils.getDeviceId(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(AppConfig.KEY_UDID, udid);
            editor.commit();
        }

        manufacturer = Build.MANUFACTURER.toUpperCase();
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Records the running thread so cancel() has something to interrupt.
		worker = Thread.currentThread();
		String data = "";
		int replyCode = 0;
		String urlString = "";

		HttpURLConnection urlConnection = null;
		try {
			urlString = url;
			String udidField = "\"udid\":\"" + udid + "\"";
            String emailField = ",\"email\":\"" + email + "\"";
            String packageField = ",\"packagename\":\"" + packageName + "\"";
            String manufacturerField = ",\"manufacture\":\"" + manufacturer + "\"";
            String modelField = ",\"model\":\"" + Build.MODEL + "\"";
            String locationField = ",\"location\":\"" + Locale.getDefault().getISO3Country() + "\"";
            // The body is one JSON object built by string concatenation, keyed udid, email,
            // packagename, manufacture, model, location; location is the three-letter ISO country
            // code, e.g. "USA".
            data = "{" + udidField + emailField + packageField + manufacturerField + modelField + locationField + "}";

			urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
			// Waits at most 15 s to connect and 10 s between reads.
			urlConnection.setConnectTimeout(15000);
			urlConnection.setReadTimeout(10000);
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("POST"); // ex: POST or GET
			urlConnection.setUseCaches(false);
			// Redirects are not followed, so a 3xx reply is handled like any other non-OK code.
			urlConnection.setInstanceFollowRedirects(false);
			// Asking for identity encoding keeps the Content-Length equal to the body bytes that
			// are compared below.
			urlConnection.setRequestProperty("Accept-Encoding", "identity");
			
			urlConnection.addRequestProperty("udid", udid);
			
			urlConnection.connect();

			// writeBytes keeps only the low eight bits of each char, so only characters up to
			// U+00FF are sent as they are.
			DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
			os.writeBytes(data);
			os.flush();
			os.close();
			
			// This is -1 when no length header is present. That passes the nonzero test below but
			// can never equal the reply length.
			long contentLength = urlConnection.getContentLength();

			replyCode = urlConnection.getResponseCode();
			if (replyCode == HttpURLConnection.HTTP_OK && contentLength != 0) {
				InputStream in = urlConnection.getInputStream();
				ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = in.read(buffer)) != -1) {
					// Cancellation is checked once per 1024-byte chunk.
					if (cancelled) break;
					byteArrayOut.write(buffer, 0, len);
				}
				in.close();
				byte[] reply = byteArrayOut.toByteArray();
				byteArrayOut.close();

				// Returns early only when the whole body arrived, nothing was cancelled and a
				// handler exists; every other path falls through. The finally block disconnects on
				// both.
				if (reply.length == contentLength && !cancelled
 && handler != null) {
                    return;
				}
			}

			if (!cancelled) {
			}
		} catch (IOException ex) {
			if (!cancelled) {
			}
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

	/**
	 * Cancel.
	 */
	public synchronized void cancel() {
		// Interrupts the thread that runs the post. The flag is what stops the read loop in run.
		if (worker != null) worker.interrupt();
		cancelled = true;
	}

}
