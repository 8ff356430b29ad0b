/*
 * Sends one view-count request off the main thread and ignores the outcome. doInBackground hands
 * its arguments to sendViewLog, which builds the query URL from the first argument and the device
 * id, waits for the status line and then disconnects. postResult only passes the null result on to
 * the base class, so nothing on the main thread reacts to success or failure.
 */
package com.norbetra.magz;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a GET to the viewer count URL with the story id and device id. The body is never read and
 * the result is always null.

 */
public class StoryViewLogTask extends AsyncTask<String, Void, String> {

	private Context context;

	public StoryViewLogTask(Context context) {
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected void onPostExecute(String result) {
		postResult(result);
	}
	
	@Override
	protected String doInBackground(String... params) {
		return sendViewLog(params);
	}
	
	protected void postResult(String result) {
		super.onPostExecute(result);
	}
	
	protected String sendViewLog(String... params) {
		HttpURLConnection con = null;
		try {
			// params[0] is the story id and must be present.
			String urlAddr = AppConfig.viewerCountUrl +
					"?story_id=" + params[0] +
					"&udid=" + AppUtils.getDeviceId(context);
			URL url = new URL(urlAddr);
			con = (HttpURLConnection) url.openConnection();
			// Connect and read are each capped at 15 s, which bounds how long one log request can
			// hold a background worker.
			con.setConnectTimeout(15000);
			con.setReadTimeout(15000);
			con.setDoOutput(false);
			con.setDoInput(true);
			con.setRequestMethod("GET");
			con.setUseCaches(false);
			// Redirects are not followed, so a redirect status ends the request here.
			con.setInstanceFollowRedirects(false);
			con.connect();
			// Reading the response code completes the request. IO errors end the attempt without a
			// result.
			con.getResponseCode();
		} catch (IOException e) {
		} finally {
			// con stays null when building the URL or opening the connection throws, since
			// MalformedURLException is an IOException; hence the check.
			if (con != null) {
				con.disconnect();
			}
		}
		
		return null;
	}
}
