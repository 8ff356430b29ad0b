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
                JSONObject o = list.getJSONObject(i);
                ChannelData c = new ChannelData();
                c.id = o.getInt("id");
                c.name = o.optString("name");
                c.style = o.optInt("style", c.style);
                c.coverUrl = o.optString("coverUrl");
                JSONArray urls = o.optJSONArray("coverUrls");
                c.coverUrls = new String[urls == null ? 0 : urls.length()];
                for (int k = 0; k < c.coverUrls.length; k++) c.coverUrls[k] = urls.getString(k);
                c.textColor = o.optString("textColor", c.textColor);
                c.summary = o.optString("summary");
                c.visible = o.optBoolean("visible", true);
                channels.add(c);
            }
            Bundle data = new Bundle();
            data.putParcelableArrayList("channels", channels);
            Message msg = handler.obtainMessage();
            msg.setData(data);
            handler.sendMessage(msg);
        } catch (Exception e) {
            AppUtils.log("ZCOM", "channel list failed: " + e);
        }
    }
}
