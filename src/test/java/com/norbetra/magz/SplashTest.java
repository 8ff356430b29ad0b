package com.norbetra.magz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.zcom.zhi.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void loadsConfigurationAndMenuThenOpensHome() {
		Intent intent = AppHarness.startApp();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(AppConfig.isNetworkEnabled);
		assertEquals("http://config.example/stories", AppConfig.channelV2Url);
		assertEquals("http://config.example/issue", AppConfig.magChannelV2Url);
		MenuData tw = null;
		for (MenuData item : AppConfig.menuItems) {
			if (item.type.equals("TW")) {
				tw = item;
			}
		}
		assertFalse(tw.header.isEmpty());
		assertTrue(tw.iconUrl.startsWith("http://"));
	}

	@Test
	public void serverNotAnsweringShowsAlertAndStays() throws Exception {
		AppHarness.server();
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("https.proxyPort", String.valueOf(closedPort));
		GLLoading splash = Robolectric.buildActivity(GLLoading.class).setup().get();
		try {
			AppHarness.waitUntil(() -> splash.configLoader.getStatus() == AsyncTask.Status.FINISHED);
		} finally {
			AppHarness.server();
		}
		AppHarness.idleFor(1000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.msg_network_access_fail),
				shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void serverHangingTimesOutToTheSameAlert() throws Exception {
		AppHarness.server();
		try (ServerSocket silent = new ServerSocket(0)) { // takes the connection, never answers
			System.setProperty("https.proxyPort", String.valueOf(silent.getLocalPort()));
			GLLoading splash = Robolectric.buildActivity(GLLoading.class).setup().get();
			AppHarness.idleFor(15000);
			assertTrue(splash.configLoader.isCancelled());
			assertEquals(splash.getString(R.string.msg_network_access_fail),
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			AppHarness.idleFor(1000);
			assertNull(shadowOf(splash).getNextStartedActivity());
		} finally {
			AppHarness.server();
		}
	}

	@Test
	@Config(qualifiers = "w200dp-h300dp-mdpi")
	public void smallScreenClosesAfterItsNotice() {
		GLLoading splash = Robolectric.buildActivity(GLLoading.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.msg_resolution_not_support), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.idleFor(100);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void offlineOpensHomeWithNetworkOff() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		GLLoading splash = Robolectric.buildActivity(GLLoading.class).setup().get();
		AppHarness.idleFor(1000);
		assertFalse(AppConfig.isNetworkEnabled);
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
