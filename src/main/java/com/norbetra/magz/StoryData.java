/*
 * Holds one story card and its pages, read from server or stored JSON by parseJson, written back
 * by toJson, and passed between screens as a Parcelable. toJson writes every key parseJson reads,
 * so a saved story reads back into the same values. liked, shareUrl, viewType and firstImageUrl
 * are not in the JSON.
 */
package com.norbetra.magz;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One story card. parseJson and toJson use the same keys (the field names), so saved JSON reads back. */
public class StoryData implements Parcelable {
    public int storyId;
    public String title = "";
    public String imageUrl = "";
    public String imageType = "";
    public String description = "";
    /**
     * Never null after parseJson, which always assigns a new list.
     */
    public List<PageData> pages = new ArrayList<PageData>();
    public String issue = "";
    public String coverImageUrl = "";
    public int mdId;
    public String miId = "0";
    public String buyLink = "";
    public String mapLink = "";
    public String link = "";
    public String author = "";
    public String bookType = "L";
    /**
     * Defaults to the time the object is created.
     */
    public Date date = new Date();
    public boolean liked;
    public int viewers;
    public boolean isVideo;
    public String videoLink = "";
    public String shareUrl = "";
    public int viewType;
    public String firstImageUrl = "";

    public StoryData() {
    }

    public void parseJson(JSONObject json) throws JSONException {
        // storyId and title are required: a missing one throws JSONException.
        storyId = json.getInt("storyId");
        title = json.getString("title");
        // Optional keys keep the field's current value, so on a fresh object the declared defaults
        // stay, such as bookType "L" and miId "0".
        imageUrl = json.optString("imageUrl", imageUrl);
        imageType = json.optString("imageType", imageType);
        description = json.optString("description", description);
        issue = json.optString("issue", issue);
        coverImageUrl = json.optString("coverImageUrl", coverImageUrl);
        mdId = json.optInt("mdId", mdId);
        miId = json.optString("miId", miId);
        buyLink = json.optString("buyLink", buyLink);
        mapLink = json.optString("mapLink", mapLink);
        link = json.optString("link", link);
        author = json.optString("author", author);
        bookType = json.optString("bookType", bookType);
        // A missing date keeps the current value, which on a fresh object is its creation time;
        // the number is in milliseconds, as toJson writes it.
        date = new Date(json.optLong("date", date.getTime()));
        viewers = json.optInt("viewers", viewers);
        isVideo = json.optBoolean("isVideo", isVideo);
        videoLink = json.optString("videoLink", videoLink);
        // pages is required, and a missing array throws after the fields above were already
        // overwritten.
        JSONArray list = json.getJSONArray("pages");
        // A new list replaces the old one, so parsing twice does not double the pages.
        pages = new ArrayList<PageData>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject pageJson = list.getJSONObject(i);
            PageData page = new PageData();
            // A page without id gets 0; the other page keys keep PageData's empty defaults.
            page.id = pageJson.optInt("id");
            page.title = pageJson.optString("title", page.title);
            page.url = pageJson.optString("url", page.url);
            page.fileName = pageJson.optString("fileName", page.fileName);
            page.pageKey = pageJson.optString("pageKey", page.pageKey);
            pages.add(page);
        }
    }

    public String toJson() {
        List<Map<String, Object>> pageList = new ArrayList<Map<String, Object>>();
        // Each page becomes a map with the keys parseJson reads back.
        for (PageData page : pages) {
            Map<String, Object> pageMap = new LinkedHashMap<String, Object>();
            pageMap.put("id", page.id);
            pageMap.put("title", page.title);
            pageMap.put("url", page.url);
            pageMap.put("fileName", page.fileName);
            pageMap.put("pageKey", page.pageKey);
            pageList.add(pageMap);
        }
        Map<String, Object> storyMap = new LinkedHashMap<String, Object>();
        storyMap.put("storyId", storyId);
        storyMap.put("title", title);
        storyMap.put("imageUrl", imageUrl);
        storyMap.put("imageType", imageType);
        storyMap.put("description", description);
        storyMap.put("issue", issue);
        storyMap.put("coverImageUrl", coverImageUrl);
        storyMap.put("mdId", mdId);
        storyMap.put("miId", miId);
        storyMap.put("buyLink", buyLink);
        storyMap.put("mapLink", mapLink);
        storyMap.put("link", link);
        storyMap.put("author", author);
        storyMap.put("bookType", bookType);
        // Milliseconds since the epoch, the unit parseJson passes to new Date(long).
        storyMap.put("date", date.getTime());
        storyMap.put("viewers", viewers);
        storyMap.put("isVideo", isVideo);
        storyMap.put("videoLink", videoLink);
        storyMap.put("pages", pageList);
        // JSONObject(Map) wraps the page maps and list as JSON objects and an array.
        return new JSONObject(storyMap).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Same order as StoryDataCreator reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mapLink, isVideo and firstImageUrl are not written to the parcel.
        dest.writeInt(storyId);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(imageType);
        dest.writeString(description);
        // Pages go as an array, each written by PageData's own writeToParcel.
        dest.writeParcelableArray(pages.toArray(new PageData[pages.size()]), flags);
        dest.writeString(issue);
        dest.writeString(coverImageUrl);
        dest.writeInt(mdId);
        dest.writeString(miId);
        dest.writeString(buyLink);
        dest.writeString(link);
        dest.writeString(author);
        dest.writeString(bookType);
        // A null date is written as 0.
        dest.writeLong(date == null ? 0 : date.getTime());
        // liked travels as 1 or 0.
        dest.writeInt(liked ? 1 : 0);
        dest.writeInt(viewers);
        dest.writeString(videoLink);
        dest.writeString(shareUrl);
        dest.writeInt(viewType);
    }

    public static final Parcelable.Creator<StoryData> CREATOR = new StoryDataCreator();
}
