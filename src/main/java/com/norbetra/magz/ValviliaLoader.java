/*
 * Fetches one page of a magazine's stories on a background thread and posts it to a Handler. run
 * builds the request from either the issue id or the mdId, parses the JSON reply into a Bundle of
 * page fields plus a StoryData list, and sends it with this class's hash code in arg1, which
 * ValviliaLoadHandler checks. Unless cancel was called, it then sends a second tagged message with
 * no data to end the load, also after a failed download or parse.
 */
package com.norbetra.magz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValviliaLoader implements Runnable {

	private String magazineId;
	private String mdId;
	private int index = 0;
	private Handler handler;
	private Context context;
	public volatile boolean cancelled = false;

	public ValviliaLoader(Context context, String magazineId, String mdId, int index, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.magazineId = magazineId;
		this.mdId = mdId;
		this.index = index;
	}

	@Override
	public void run() {

		try {

			StringBuilder builder = new StringBuilder();
			builder.append(AppConfig.magChannelV2Url);
			builder.append("?");
			// e.g. magazineId 12, no mdId and index 0 gives ?miid=12&index=1&device=android, as
			// the index sent is one higher than the field.
			if (mdId == null) {
				builder.append("miid=");
				builder.append(magazineId);
			} else {
				builder.append("mdid=");
				builder.append(mdId);
			}
			builder.append("&");
			builder.append("index=");
			builder.append(index + 1);
			builder.append("&");
			builder.append("device=android");

			Log.d("MagZ", "load valvilia url=" + builder.toString());
			String response = NetworkUtils.downloadText(builder.toString());
			if (response != null) {

				Bundle data = new Bundle();
				JSONObject json = new JSONObject(response);
				data.putInt("index", Integer.parseInt(json.getString("index")));
				data.putInt("count", Integer.parseInt(json.getString("count")));
				data.putString("cover", json.getString("image"));
				data.putString("slogan", json.optString("slogan"));
				data.putString("sloganLink", json.optString("sloganLink"));
				// hasMore is true only for the exact string Yes; a missing required field throws
				// JSONException, and no data message is sent.
				data.putBoolean("hasMore", json.getString("hasMore").equals("Yes"));

				ArrayList<StoryData> stories = new ArrayList<StoryData>();

				JSONArray entries = json.getJSONArray("entries");
				for (int u = 0; u < entries.length(); u++) {

					JSONObject entry = entries.getJSONObject(u);
					StoryData story = new StoryData();
					stories.add(story);
					story.parseJson(entry);
				}
				data.putParcelableArrayList("story", stories);

				Message message = handler.obtainMessage();
				message.arg1 = ValviliaLoader.class.hashCode();
				message.setData(data);
				// The first page is delayed 200 ms while the end message below is sent at once, so
				// the end message can arrive first.
				if (index == 0) {
					handler.sendMessageDelayed(message, 200);
				} else {
					handler.sendMessage(message);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (handler != null && !cancelled) {
			Message message = handler.obtainMessage();
			message.arg1 = ValviliaLoader.class.hashCode();
			handler.sendMessage(message);
		}
	}

	public void cancel() {
		cancelled = true;
	}
}
