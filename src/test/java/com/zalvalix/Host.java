package com.zalvalix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import restserver.SportsServer;

/**
 * What the device and the server give the tests: the server replacement, started once for the
 * whole run with the app pointed at it, and time for the app's own threads.
 */
public class Host {

	public static synchronized String server() throws Exception {
		if (System.getProperty("gae_path") == null) {
			System.setProperty("gae_path", new SportsServer(0).start().getBase());
		}
		return System.getProperty("gae_path");
	}

	/** Runs the main looper until the condition holds, for ten seconds at most */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
