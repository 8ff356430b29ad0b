/*
 * Downloads one area's feed on a background thread, turns its category and banner arrays into
 * CategoryData, IssueData and BannerData lists, and hands them to the UI through a Handler
 * message. The message is built first as the failure message and only becomes a success message
 * once all parsing has finished, so the receiver gets exactly one message per run as long as area
 * is set.
 */
package com.norbetra.magz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads one area's categories and banners (TWXML/HKXML/CNXML) and posts them to the handler:
 * what 512 with "page", "categories" and "banners", or what 1280 on failure; arg1 is this
 * class's hash code.
 */
class CategoryLoader implements Runnable {
    final String area;
    final Handler handler;

    CategoryLoader(String area, Handler handler) {
        this.area = area;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Starting with the failure code means any exception below leaves what at 1280 and no data
        // bundle attached.
        Message msg = handler.obtainMessage(1280, CategoryLoader.class.hashCode(), 0);
        // TW is the default, so any area other than "HK" or "CN" loads the TW feed with the TW
        // keys.
        String url = AppConfig.twAreaUrl, categoryKey = AppConfig.KEY_TW_CATEGORY, bannerKey = AppConfig.KEY_TW_BANNER;
        // This comparison runs outside the try, so area must not be null or run throws before any
        // message is sent.
        if (area.equals("HK")) {
            url = AppConfig.hkAreaUrl; categoryKey = AppConfig.KEY_HK_CATEGORY; bannerKey = AppConfig.KEY_HK_BANNER;
        } else if (area.equals("CN")) {
            url = AppConfig.cnAreaUrl; categoryKey = AppConfig.KEY_CN_CATEGORY; bannerKey = AppConfig.KEY_CN_BANNER;
        }
        try {
            JSONObject json = new JSONObject(NetworkUtils.downloadText(url));
            ArrayList<CategoryData> categories = new ArrayList<CategoryData>();
            // getJSONArray throws when the category key is missing, so a feed without categories
            // fails the whole load.
            JSONArray list = json.getJSONArray(categoryKey);
            for (int i = 0; i < list.length(); i++) {
                JSONObject categoryJson = list.getJSONObject(i);
                CategoryData category = new CategoryData();
                category.title = categoryJson.optString("title");
                category.description = categoryJson.optString("description");
                // Each category needs an "issues" array and each issue an "id"; the other fields
                // use opt getters, which give "" or 0 when absent.
                JSONArray issues = categoryJson.getJSONArray("issues");
                for (int k = 0; k < issues.length(); k++) {
                    JSONObject issueJson = issues.getJSONObject(k);
                    IssueData issue = new IssueData();
                    issue.id = issueJson.getString("id");
                    issue.title = issueJson.optString("title");
                    issue.coverUrl = issueJson.optString("coverUrl");
                    issue.date = issueJson.optString("date");
                    issue.summary = issueJson.optString("summary");
                    issue.tag = issueJson.optInt("tag");
                    issue.downloadUrl = issueJson.optString("downloadUrl");
                    issue.path = issueJson.optString("path");
                    issue.downloadCount = issueJson.optInt("downloadCount");
                    category.issues.add(issue);
                }
                categories.add(category);
            }
            ArrayList<BannerData> banners = new ArrayList<BannerData>();
            // Banners are optional: a missing key leaves list null, the loop never runs and an
            // empty list is sent.
            list = json.optJSONArray(bannerKey);
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject bannerJson = list.getJSONObject(i);
                BannerData banner = new BannerData();
                banner.bannerId = bannerJson.optString("bannerId");
                banner.title = bannerJson.optString("title");
                banner.imageUrl = bannerJson.optString("imageUrl");
                banner.linkUrl = bannerJson.optString("linkUrl");
                banner.linkType = bannerJson.optString("linkType");
                banner.description = bannerJson.optString("description");
                banners.add(banner);
            }
            Bundle data = new Bundle();
            data.putString("page", area);
            data.putParcelableArrayList("categories", categories);
            data.putParcelableArrayList("banners", banners);
            msg.setData(data);
            msg.what = 512;
        } catch (Exception e) {
            AppUtils.log("ZCOM", "category load failed: " + e);
        }
        handler.sendMessage(msg);
    }
}
