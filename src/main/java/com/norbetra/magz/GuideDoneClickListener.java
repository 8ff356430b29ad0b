/*
 * Handles the guide's done button by saving true under "GUIDE" in the private prefs file named by
 * AppConfig.getPrefsName(), then finishing StoryGuideActivity so the guide closes.
 */
package com.norbetra.magz;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Marks the guide as seen in prefs and closes the guide screen.
 */
class GuideDoneClickListener implements View.OnClickListener {

	final StoryGuideActivity activity;
	
	GuideDoneClickListener(StoryGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences sp = activity.getSharedPreferences(AppConfig.getPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("GUIDE", true);
		// commit() writes synchronously, so the flag is stored before finish().
		editor.commit();
		activity.finish();
	}

}
