package com.zalvalix.ab;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import restserver.SportsServer;

/**
 * The start: Robolectric stands in for the device, so main() starts the server replacement on
 * 127.0.0.1, points the app at it (gae_path), starts Main under Robolectric, lets it load for a
 * few seconds and prints what each of its five screens shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	private static final String[] SCREENS = { "Home", "News", "Calendar", "Table", "Team" };

	public static void main(String[] args) throws Exception {
		SportsServer server = new SportsServer(0).start();
		System.setProperty("gae_path", server.getBase());
		Result result = JUnitCore.runClasses(AppStart.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		ViewGroup screens = (ViewGroup) main.findViewById(R.id.fragment_content);
		for (int i = 0; i < screens.getChildCount(); i++) {
			System.out.println("== " + SCREENS[i]);
			// Past the frame that hides or shows the screen
			print(((ViewGroup) screens.getChildAt(i)).getChildAt(0));
			System.out.println();
		}
	}

	/** Each text on screen, and each row of a list */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			System.out.println();
			for (int row = 0; row < list.getAdapter().getCount(); row++) {
				View rowView = list.getAdapter().getView(row, null, list);
				System.out.print("  -");
				print(rowView);
				System.out.println();
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.print(" " + ((TextView) view).getText().toString().replace('\n', ' '));
		}
	}
}
