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
        Message msg = handler.obtainMessage(1280, CategoryLoader.class.hashCode(), 0);
        String url = AppConfig.twAreaUrl, categoryKey = AppConfig.KEY_TW_CATEGORY, bannerKey = AppConfig.KEY_TW_BANNER;
        if (area.equals("HK")) {
            url = AppConfig.hkAreaUrl; categoryKey = AppConfig.KEY_HK_CATEGORY; bannerKey = AppConfig.KEY_HK_BANNER;
        } else if (area.equals("CN")) {
            url = AppConfig.cnAreaUrl; categoryKey = AppConfig.KEY_CN_CATEGORY; bannerKey = AppConfig.KEY_CN_BANNER;
        }
        try {
            JSONObject json = new JSONObject(NetworkUtils.downloadText(url));
            ArrayList<CategoryData> categories = new ArrayList<CategoryData>();
            JSONArray list = json.getJSONArray(categoryKey);
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                CategoryData cd = new CategoryData();
                cd.title = o.optString("title");
                cd.description = o.optString("description");
                JSONArray issues = o.getJSONArray("issues");
                for (int k = 0; k < issues.length(); k++) {
                    JSONObject j = issues.getJSONObject(k);
                    IssueData issue = new IssueData();
                    issue.id = j.getString("id");
                    issue.title = j.optString("title");
                    issue.coverUrl = j.optString("coverUrl");
                    issue.date = j.optString("date");
                    issue.summary = j.optString("summary");
                    issue.tag = j.optInt("tag");
                    issue.downloadUrl = j.optString("downloadUrl");
                    issue.path = j.optString("path");
                    issue.downloadCount = j.optInt("downloadCount");
                    cd.issues.add(issue);
                }
                categories.add(cd);
            }
            ArrayList<BannerData> banners = new ArrayList<BannerData>();
            list = json.optJSONArray(bannerKey);
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                BannerData banner = new BannerData();
                banner.bannerId = o.optString("bannerId");
                banner.title = o.optString("title");
                banner.imageUrl = o.optString("imageUrl");
                banner.linkUrl = o.optString("linkUrl");
                banner.linkType = o.optString("linkType");
                banner.description = o.optString("description");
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
