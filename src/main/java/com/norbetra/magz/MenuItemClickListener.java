/*
 * Handles taps on the side menu. While offline, every tap only shows a network-failure alert.
 * Online, the item at the tapped position in AppConfig.menuItems decides the action: DC does
 * nothing, TW, HK and CN hand off to the activity's area listeners, and any other type with a
 * target launches the installed app, opens an http or https link, or opens the store page for that
 * package id.
 */
package com.norbetra.magz;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.zcom.zhi.R;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    MenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        if (!AppConfig.isNetworkEnabled) {
            new AlertDialog.Builder(activity.context)
                .setTitle(R.string.msg_network_connect_fail)
                .setMessage(R.string.msg_my_collection_only)
                .setPositiveButton(R.string.btn_ok, new DismissClickListener())
                .show();

        } else {

            // position indexes AppConfig.menuItems directly, so that list must match the adapter's
            // row order.
            MenuData md = AppConfig.menuItems.get(position);

            if (!md.type.equals("DC")) {

                if (md.type.equals("TW")) {

                    activity.twClickListener.onClick(view);

                } else if (md.type.equals("HK")) {

                    activity.hkClickListener.onClick(view);

                } else if (md.type.equals("CN")) {

                    activity.cnClickListener.onClick(view);

                } else {

                    if (!md.target.isEmpty()) {

                        // An installed package is launched; otherwise the target is opened as a
                        // web link only when it starts with an http or https scheme, and as a
                        // package id for the store listing in all other cases.
                        if (activity.isAppInstalled(md.target)) {
                            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(md.target);
                            activity.startActivity(intent);

                        } else {

                            if (md.target.startsWith("http://") || md.target.startsWith("https://")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(md.target));
                                activity.startActivity(intent);
                            } else {
                                // 開啟 Google Play 指定的 APP Store 列表   
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + md.target));
                                activity.startActivity(intent);
                            }
                        }
                    }

                }
            }
        }
    }

}
