/*
 * Handles a tap on the HK entry in the first screen's menu. It closes the menu, saves "HK" as the
 * area and resets the page to 1. It then starts the magazine screen after a short delay, through
 * HkLaunchRunnable.
 */
package com.norbetra.magz;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class HkLaunchListener implements View.OnClickListener {
	final MainActivity activity;

	HkLaunchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.hideMenu();
		SharedPreferences.Editor editor = this.activity.getSharedPreferences(
				AppConfig.getPrefsName(), Context.MODE_PRIVATE).edit();
		editor.putString("area", "HK");
		editor.putInt("page", 1);
		// commit writes the preferences synchronously, so the new area is stored before the launch
		// is posted.
		editor.commit();
		// The 450 ms delay runs on the activity's handler, so the launch happens on that handler's
		// thread after the menu has started closing.
		this.activity.handler.postDelayed(new HkLaunchRunnable(this), 450);
	}
}
