/*
 * Switches the magazine screen to the HK area when its drawer entry is tapped. It needs network
 * access: it shows an alert when the network is disabled in AppConfig or the device is offline.
 * The loading flag stops a click from running while another action holds the flag. The area
 * switch, drawer toggle and remote reload happen only if the stored area is not already HK, or if
 * defaultZoom is not 1.
 */
package com.norbetra.magz;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.zcom.zhi.R;

class HkSwitchListener implements View.OnClickListener {
	final MainMagV2 activity;

	HkSwitchListener(MainMagV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// isOnline also resets NetworkUtils.bufferSize for the current connection type, so this
		// check sets the buffer size used by later downloads.
		if (!AppConfig.isNetworkEnabled || !NetworkUtils.isOnline(MainMagV2.instance)) {
            AppUtils.showAlert(this.activity, this.activity.getString(R.string.msg_network_connect_fail));
		} else if (!this.activity.loading) {
            this.activity.loading = true;
            SharedPreferences prefs = this.activity.getSharedPreferences(AppConfig.getPrefsName(), Context.MODE_PRIVATE);
            // An unset area reads as "TW", so with zoom 1 the switch to HK goes ahead. If the area
            // is already HK with zoom 1, nothing is reloaded.
            if (!(prefs.getString("area", "TW").equals("HK") && AppConfig.defaultZoom == 1)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("area", "HK");
                editor.putInt("page", 1);
                editor.commit();
                this.activity.toggleDrawer();
                this.activity.loadRemoteContent();
            }
            // The flag is cleared before onClick returns, so it only guards against re-entry
            // during this call.
            this.activity.loading = false;
        }
	}
}
