package com.norbetra.magz;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zcom.zhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for the device: starts the content server stand-in (stubs/) and runs the app under Robolectric
 * from its launcher, GLLoading, as a user opens it; follows the splash to the home screen and prints what
 * that screen shows. Run with the README's start command; the test suite does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() {
		Intent intent = AppHarness.startApp();
		MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		AppHarness.waitUntil(() -> home.channels.size() > 1);
		AppHarness.idleFor(500);
		StringBuilder out = new StringBuilder("Home screen (" + home.getClass().getSimpleName() + ")\nChannels:\n");
		print(home.findViewById(R.id.container), out);
		out.append("Drawer menu:\n");
		ListAdapter menu = ((ListView) home.findViewById(R.id.lv_menu)).getAdapter();
		for (int i = 0; i < menu.getCount(); i++) {
			MenuData item = (MenuData) menu.getItem(i);
			out.append("  [").append(item.header).append("] ").append(item.title).append('\n');
		}
		System.out.println(out);
	}

	private static void print(View view, StringBuilder out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
