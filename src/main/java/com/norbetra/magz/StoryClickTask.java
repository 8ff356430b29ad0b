/*
 * Sends a one-off tap count for a story on a background thread: doInBackground hands its arguments
 * to sendBuyLog, and onPostExecute passes the null result on to postResult, which subclasses can
 * override.
 */
package com.norbetra.magz;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports a story tap to the link count URL as a GET. The response body is never read and the result
 * is always null.
 */
public class StoryClickTask extends AsyncTask<StoryData, Void, String> {

	private Context context;
	
	public StoryClickTask(Context context) {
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
	protected String doInBackground(StoryData... params) {
		return sendBuyLog(params);
	}
	
	protected void postResult(String result) {
		super.onPostExecute(result);
	}
	
	/**
	 * Uses only params[0], so at least one StoryData with a non-null imageType is needed. The link
	 * type is app when imageType is A, otherwise buy when buyLink is non-empty, otherwise map; for
	 * example, imageType B with an empty buyLink sends LinkType=map.
	 */
	protected String sendBuyLog(StoryData... params) {
		HttpURLConnection urlConnection = null;
		// Nothing is sent when the link count URL is empty.
		if (!AppConfig.linkCountUrl.isEmpty()) {
			try {
				String buyType = "map";
				if (params[0].imageType.equals("A")) {
					buyType = "app";
				}
				else if (!params[0].buyLink.isEmpty()) {
					buyType = "buy";
				}
				String urlAddr = AppConfig.linkCountUrl + "?story_id=" + params[0].storyId +
						"&udid=" + AppUtils.getDeviceId(context) +
						"&LinkType=" + buyType;
				AppUtils.log("ZCOM", "story buy log=" + urlAddr);
				URL url = new URL(urlAddr);
				urlConnection = (HttpURLConnection) url.openConnection();
				// Connect and read each wait at most 15 seconds, and a redirect is not followed,
				// so a 3xx reply ends the call.
				urlConnection.setConnectTimeout(15000);
				urlConnection.setReadTimeout(15000);
				urlConnection.setDoOutput(false);
				urlConnection.setDoInput(true);
				urlConnection.setRequestMethod("GET");
				urlConnection.setUseCaches(false);
				urlConnection.setInstanceFollowRedirects(false);
				urlConnection.connect();
				// Reading the status waits for the server's reply before the finally block
				// disconnects; an IOException is swallowed, so a failed count never reaches the
				// caller.
				urlConnection.getResponseCode();
			}
			catch (IOException e) {
				
			}
			finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
		}
		return null;
	}
}
