/*
 * Fetches one page of stories for a channel on whatever thread runs it, and posts the parsed page
 * to the handler as a Bundle holding index, count, hasMore and a story list. Nothing is posted
 * when the download returns null or any parsing step fails; the error is only logged.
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

public class StoryLoader implements Runnable {
	private Context context;
	private Handler handler;
	private String channel;
	private int index = 0;
	
	public StoryLoader(Context context, String channel, int index, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.channel = channel;
		this.index = index;
	}
	
	@Override
	public void run() {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(AppConfig.channelV2Url);
			sb.append("?");
			sb.append("channel=");
			sb.append(channel);
			sb.append("&");
			sb.append("index=");
			// The server index is one-based, so index 0 asks for index=1.
			sb.append(index + 1);
			String urlAddr = sb.toString();
			Log.d("MagZ", "load story url=" + urlAddr);
			String result = NetworkUtils.downloadText(urlAddr);
			
			if (result != null) {
				Bundle data = new Bundle();
				
				JSONObject json = new JSONObject(result);
				data.putInt("index", Integer.parseInt(json.getString("index")));
				data.putInt("count", Integer.parseInt(json.getString("count")));
				// Only the exact string Yes sets hasMore. index and count arrive as strings, and a
				// value that is not a number ends the run through the general catch.
				data.putBoolean("hasMore", json.getString("hasMore").equals("Yes"));
				ArrayList<StoryData> storyList = new ArrayList<StoryData>();
				JSONArray entries = json.getJSONArray("entries");
				for (int i=0; i<entries.length(); i++) {
					JSONObject entry = entries.getJSONObject(i);
					StoryData storyData = new StoryData();
					storyList.add(storyData);
					storyData.parseJson(entry);
				}
				data.putParcelableArrayList("story", storyList);
				
				Message msg = handler.obtainMessage();
				// The class hash code tags the message so the handler can tell it apart from
				// messages of other senders.
				msg.arg1 = StoryLoader.class.hashCode();
				msg.setData(data);
				
				// load inital story
				if (index == 0) {
					// The first page waits 200 ms before delivery, while later pages are sent at
					// once.
					handler.sendMessageDelayed(msg, 200);
				}
				else {
					handler.sendMessage(msg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("MagZ", "ChannelLoader > open fail");
			e.printStackTrace();
		}
	}

}
