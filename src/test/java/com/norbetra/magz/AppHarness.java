/*
 * Test support shared by every suite: one lazily started ContentServer per JVM, installed again as
 * the proxy on every server() call, a polling wait that pumps the main looper, and a
 * launcher-style start of the splash. Tests that point http.proxyPort elsewhere call server()
 * afterwards to restore it. startApp must run before any screen that reads the configuration the
 * splash loads.
 */
package com.norbetra.magz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.norbetra.magz.stub.ContentServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test support: the content server stand-in as the JVM's proxy, and the app started from its launcher. */
final class AppHarness {
	private static ContentServer server;

	static synchronized ContentServer server() {
		if (server == null) {
			try {
				// Port 0 lets the system choose a free port.
				server = ContentServer.start(0);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}
		// Runs on every call, not only on creation, so a test that redirected the proxy gets it
		// set back.
		server.useAsProxy();
		return server;
	}

	/** Runs the main looper's due tasks until done holds; background work runs for real meanwhile. */
	static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The short sleep gives background threads real time between looper pumps.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts GLLoading as the launcher does and returns the Intent it opens the home screen with. */
	static Intent startApp() {
		server();
		GLLoading splash = Robolectric.buildActivity(GLLoading.class).setup().get();
		// A null configLoader means none was started; otherwise the splash must finish loading
		// before it moves on.
		waitUntil(() -> splash.configLoader == null || splash.configLoader.getStatus() == AsyncTask.Status.FINISHED);
		// Advancing the looper clock by a second runs tasks the splash posted with up to that
		// delay, such as starting the next screen.
		idleFor(1000);
		Intent intent = shadowOf(splash).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("the splash opened nothing");
		}
		return intent;
	}
}
