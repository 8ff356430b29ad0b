/*
 * Downloads the channel list on the calling thread, parses each entry into ChannelData and sends
 * the whole list to the handler in one message. Unlike CategoryLoader, it sends nothing when the
 * download or parsing fails, so a failure produces no message at all.
 */
package com.norbetra.magz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Fetches the home channel list (DiscoverMain) and posts it as "channels" to the handler. */
class ChannelLoader implements Runnable {
    final String url;
    final Handler handler;

    ChannelLoader(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            JSONArray list = new JSONObject(NetworkUtils.downloadText(url)).getJSONArray("channels");
            ArrayList<ChannelData> channels = new ArrayList<ChannelData>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject channelJson = list.getJSONObject(i);
                ChannelData channel = new ChannelData();
                // id is the only required field; one channel without it aborts the whole list.
                channel.id = channelJson.getInt("id");
                channel.name = channelJson.optString("name");
                // A missing style or textColor keeps the value a new ChannelData starts with.
                channel.style = channelJson.optInt("style", channel.style);
                channel.coverUrl = channelJson.optString("coverUrl");
                JSONArray urls = channelJson.optJSONArray("coverUrls");
                // A missing coverUrls gives a zero-length array, so the copy loop never touches
                // the null urls.
                channel.coverUrls = new String[urls == null ? 0 : urls.length()];
                for (int k = 0; k < channel.coverUrls.length; k++) channel.coverUrls[k] = urls.getString(k);
                channel.textColor = channelJson.optString("textColor", channel.textColor);
                channel.summary = channelJson.optString("summary");
                channel.visible = channelJson.optBoolean("visible", true);
                channels.add(channel);
            }
            Bundle data = new Bundle();
            data.putParcelableArrayList("channels", channels);
            // obtainMessage() leaves what at 0; the list is only in the "channels" entry of the
            // data bundle.
            Message msg = handler.obtainMessage();
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (Exception e) {
            AppUtils.log("ZCOM", "channel list failed: " + e);
        }
    }
}
