package com.norbetra.magz;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener extends ActionBarDrawerToggle {

	final MainActivity activity;

	DrawerToggleListener(MainActivity activity, Activity actionbarActivity, DrawerLayout drawerLayout, int drawerImageResId, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(actionbarActivity, drawerLayout, drawerImageResId, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}

	/** Called when a drawer has settled in a completely closed state. */
	@Override
	public void onDrawerClosed(View view) {

		// Closing always leaves bookcase mode, so the menu list drops its editing state before the
		// options menu is rebuilt.
		activity.bookcaseMode = false;
		activity.menuAdapter.setEditMode(activity.bookcaseMode);
		activity.menuAdapter.notifyDataSetChanged();

		activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	}

	/** Called when a drawer has settled in a completely open state. */
	@Override
	public void onDrawerOpened(View drawerView) {

		// Opening keeps bookcase mode as it was and only refreshes the options menu.
		activity.invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	}
}
