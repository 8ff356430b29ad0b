/*
 * Saves 3 as the current page in the app's preferences when tapped. The area and other stored
 * values stay unchanged.
 */
package com.norbetra.magz;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class PageThreeClickListener implements View.OnClickListener {
	final MainActivity activity;

	PageThreeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences.Editor editor = this.activity.getSharedPreferences(
				AppConfig.getPrefsName(), Context.MODE_PRIVATE).edit();
		editor.putInt("page", 3);
		// commit writes synchronously, so the page is stored before onClick returns.
		editor.commit();
	}
}
