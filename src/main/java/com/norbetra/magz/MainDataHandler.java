/*
 * Runs on the magazine screen's handler and applies the results of background loading to it. Code
 * 2304, sent by RefreshObserver, rebuilds the drawer menu. Other messages are read only when arg1
 * equals the hash code of the CategoryLoader class. Code 512 stores the categories and banners of
 * one area and reloads the content. Code 1280 clears the issue URL and shows a network alert.
 * After any message other than 2304, an open progress dialog is dismissed and the loader reference
 * is dropped.
 */
package com.norbetra.magz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zcom.zhi.R;

import java.util.ArrayList;

class MainDataHandler extends Handler {
    final MainMagV2 owner;

    MainDataHandler(MainMagV2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2304) {
            this.owner.populateMenu();
        } else {
            // Matching arg1 against the class hash code lets other senders use the same what codes
            // without being taken for loader results. The sender must put that hash code into
            // arg1.
            if (msg.arg1 == CategoryLoader.class.hashCode()) {
                if (msg.what == 512) {
                    Bundle data = msg.getData();
                    // The area code travels under the "page" key, and each value selects its own
                    // pair of lists.
                    String area = data.getString("page");
                    ArrayList categories = data.getParcelableArrayList("categories");
                    ArrayList banners = data.getParcelableArrayList("banners");
                    AppUtils.log("ZCOM", "page mode  = " + area);
                    if (area.equals("TW")) {
                        // Both lists for the area are cleared even when the message carries no
                        // data. A null list therefore leaves that area empty instead of keeping
                        // old entries.
                        this.owner.twCategories.clear();
                        this.owner.twBanners.clear();
                        if (categories != null) {
                            this.owner.twCategories.addAll(categories);
                        }

                        if (banners != null) {
                            this.owner.twBanners.addAll(banners);
                        }
                    } else if (area.equals("CN")) {
                        this.owner.cnCategories.clear();
                        this.owner.cnBanners.clear();
                        if (categories != null) {
                            this.owner.cnCategories.addAll(categories);
                        }

                        if (banners != null) {
                            this.owner.cnBanners.addAll(banners);
                        }
                    } else if (area.equals("HK")) {
                        this.owner.hkCategories.clear();
                        this.owner.hkBanners.clear();
                        if (categories != null) {
                            this.owner.hkCategories.addAll(categories);
                        }

                        if (banners != null) {
                            this.owner.hkBanners.addAll(banners);
                        }
                    }
                    // Runs even when the area matches none of these, in which case no list is touched.
                    this.owner.loadContent();
                } else if (msg.what == 1280) {
                    // Clearing issueUrl drops the stored issue address after a failed load.
                    AppConfig.issueUrl = null;
                    AppUtils.showAlert(MainMagV2.instance, this.owner.getResources().getString(R.string.msg_network_access_fail));
                }
            }
            // This cleanup runs for every message other than 2304, even one whose arg1 did not
            // match, so such a message also ends the loading dialog. Clearing categoryLoader along
            // with the dialog keeps them in step.
            if (this.owner.progressDialog != null) {
                this.owner.progressDialog.dismiss();
                this.owner.progressDialog = null;
                this.owner.categoryLoader = null;
            }
        }
    }
}
