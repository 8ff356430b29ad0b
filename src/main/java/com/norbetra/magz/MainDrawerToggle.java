/*
 * Keeps the magazine screen's drawer in step with its action bar. Closing the drawer always leaves
 * menu edit mode: the flag is cleared on the activity, copied to the adapter and the list is
 * redrawn. Opening or closing both rebuild the options menu.
 */
package com.norbetra.magz;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {
	final MainMagV2 activity;

	MainDrawerToggle(MainMagV2 v, Activity activity, DrawerLayout drawerLayout,
			int drawerImageRes, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		// v is the screen whose state these callbacks change. activity is only passed to the base
		// toggle.
		this.activity = v;
	}

	@Override
	public void onDrawerClosed(View view) {
		this.activity.editMode = false;
		// The adapter's setEditMode does not redraw, so notifyDataSetChanged must follow for the
		// delete icons to disappear.
		this.activity.menuAdapter.setEditMode(this.activity.editMode);
		this.activity.menuAdapter.notifyDataSetChanged();
		this.activity.invalidateOptionsMenu();
	}

	@Override
	public void onDrawerOpened(View view) {
		this.activity.invalidateOptionsMenu();
	}
}
