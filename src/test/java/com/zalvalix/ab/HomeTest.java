/*
 * Drives Main's home screen under Robolectric against the test server from Host. It covers the
 * live-scores ticker and the followed game, a refresh while the network is held, and opening a
 * game's live comments. It also covers the radio buttons through the media player shadow, the
 * app-info toast and the weekday ad. Each test builds and sets up a new Main in start and destroys
 * it in stop. Because loads run in the background, every check first waits with Host.waitFor until
 * the views show the result.
 */
package com.zalvalix.ab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zalvalix.Host;
import com.zalvalix.sports.client.NetworkAccess;
import com.zalvalix.sports.live.LiveGameActivity;

import java.io.IOException;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The home screen: live scores, the own game and its live page, radios, app info and the ad */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Base URL of the test server; the stream and page URLs asserted below are built on it.
	 */
	private String server;
	private ActivityController<Main> controller;
	private Main main;

	@Before
	public void start() throws Exception {
		server = Host.server();
		// The device plays every stream but Radiovalie's
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// Registered for one data source before the activity exists, so preparing that URL throws
		// IOException. Every other source gets the info above: a 600000 ms duration and no
		// preparation delay.
		ShadowMediaPlayer.addException(DataSource.toDataSource(server + "/streams/RADIOVALIE"), new IOException("no stream"));
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	@After
	public void stop() {
		// Ends the activity's lifecycle so the next test's start builds a fresh one.
		controller.destroy();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void liveScoresTickerAndOwnGame() throws Exception {
		TextView scores = (TextView) main.findViewById(R.id.scores);
		// Waits up to ten seconds for the ticker to become visible, which here happens only after
		// the scores have loaded.
		Host.waitFor(() -> scores.getVisibility() == View.VISIBLE);
		// A spaced bullet separates the games and also opens and closes the line. The bracket
		// holds full time, half time, a minute, Live or a kick-off time.
		assertEquals("   •   Biarritz 24-17 Oyonnax (FT)   •   Bayonne 17-10 Vannes (52')   •   Toulouse 13-6 Clermont (HT)"
				+ "   •   Toulon 3-0 Castres (Live)   •   Racing 92 - La Rochelle (21:00)   •   ", scores.getText().toString());
		// The followed game is the second one in the ticker. Its box lays out team, score, minute,
		// score and team in that order.
		assertEquals(View.VISIBLE, main.findViewById(R.id.ownscore).getVisibility());
		assertEquals("Bayonne 17 52' 10 Vannes", text(R.id.liveteam1) + " " + text(R.id.livescore1) + " " + text(R.id.livetime)
				+ " " + text(R.id.livescore2) + " " + text(R.id.liveteam2));

		// Clicking the ticker hands the scores page to a viewer through ACTION_VIEW instead of
		// starting one of the app's own activities.
		scores.performClick();
		Intent live = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, live.getAction());
		assertTrue(live.getDataString().startsWith("http://m.lequipe.fr/"));
	}

	@Test
	public void refreshFromTheMenuWaitsForTheNetworkOffTheScreen() throws Exception {
		TextView scores = (TextView) main.findViewById(R.id.scores);
		Host.waitFor(() -> scores.getVisibility() == View.VISIBLE);
		// Three calls hold the network for three seconds
		for (int i = 0; i < 3; i++) {
			// The test takes the holds on its own thread before the menu click. A separate thread
			// gives all three back after three seconds.
			NetworkAccess.acquire();
		}
		Thread calls = new Thread(() -> {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			for (int i = 0; i < 3; i++) {
				// Released as many times as acquired, so the network is free again once the thread
				// ends.
				NetworkAccess.release();
			}
		});
		calls.start();
		long start = System.nanoTime();
		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_refresh));
		// The click must return within two seconds, before the holds are released, which shows the
		// refresh does not wait on the main thread.
		assertTrue("the screen is not held", System.nanoTime() - start < 2000000000L);
		// Joining the releasing thread guarantees the holds are gone. waitFor with a condition
		// that is already true skips its loop and only idles the looper once, letting the delayed
		// refresh post its results.
		calls.join();
		Host.waitFor(() -> true);
		assertEquals(View.VISIBLE, scores.getVisibility());
	}

	@Test
	public void ownGameOpensItsLiveCommentsWithIconsAndLogos() throws Exception {
		View own = main.findViewById(R.id.ownscore);
		Host.waitFor(() -> own.getVisibility() == View.VISIBLE);
		own.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LiveGameActivity.class.getName(), intent.getComponent().getClassName());
		// The link must end in the fragment shown. The interval must be 60000; a missing extra
		// would read as the default 0 and fail.
		assertEquals(server + "/pages/scores/RUGBY-0.html#2", intent.getStringExtra("link"));
		assertEquals(60000, intent.getIntExtra("interval", 0));

		// The live activity is built from the very intent the click produced, so it reads the same
		// link and interval extras.
		ActivityController<LiveGameActivity> live = Robolectric.buildActivity(LiveGameActivity.class, intent).setup();
		ImageView logo = (ImageView) live.get().findViewById(R.id.livegame_logo1);
		ListView comments = live.get().getListView();
		// Both the comments and the home logo must be present before any text or icon is checked.
		Host.waitFor(() -> comments.getAdapter().getCount() > 0 && logo.getDrawable() != null);
		// Here the minute takes an "e" suffix, unlike the apostrophe used in the home box.
		assertEquals("Bayonne 17 52e 10 Vannes", liveText(live, R.id.livegame_team1) + " " + liveText(live, R.id.livegame_score1) + " "
				+ liveText(live, R.id.livegame_time) + " " + liveText(live, R.id.livegame_score2) + " " + liveText(live, R.id.livegame_team2));
		assertEquals(8, comments.getAdapter().getCount());
		// Row 4 is the try comment, whose icon must come from the rugby try drawable. Row 7 below
		// is a plain comment and has no icon at all.
		View tryRow = comments.getAdapter().getView(4, null, comments);
		assertEquals("Try for Bayonne in the corner!", ((TextView) tryRow.findViewById(R.id.livegame_action_text)).getText().toString());
		assertEquals(R.drawable.rugby_try, shadowOf(((ImageView) tryRow.findViewById(R.id.livegame_action_icon)).getDrawable()).getCreatedFromResId());
		View plainRow = comments.getAdapter().getView(7, null, comments);
		assertNull(((ImageView) plainRow.findViewById(R.id.livegame_action_icon)).getDrawable());
		assertNotNull(((ImageView) live.get().findViewById(R.id.livegame_logo2)).getDrawable());
		// Destroyed here because stop only destroys the Main controller.
		live.destroy();
	}

	private static String liveText(ActivityController<LiveGameActivity> live, int id) {
		return ((TextView) live.get().findViewById(id)).getText().toString();
	}

	@Test
	public void radiosPlayAndStop() throws Exception {
		ImageButton sud = (ImageButton) main.findViewById(R.id.radiobutton);
		ImageButton ovalie = (ImageButton) main.findViewById(R.id.radiobutton6);
		// A click made before the listeners exist would do nothing, so the test waits until both
		// buttons have one.
		Host.waitFor(() -> sud.hasOnClickListeners() && ovalie.hasOnClickListeners());
		sud.performClick();
		// The starting toast appears at once on click. The playing toast only follows once the
		// player is prepared, so the test waits for it.
		assertEquals("Starting Sud Radio…", ShadowToast.getTextOfLatestToast());
		Host.waitFor(() -> "Playing Sud Radio".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Playing Sud Radio", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.custom_sudradio_on, shadowOf(sud.getDrawable()).getCreatedFromResId());
		// A second click on a playing radio stops it and swaps the button back to its off
		// drawable.
		sud.performClick();
		assertEquals("Sud Radio stopped", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.custom_sudradio_off, shadowOf(sud.getDrawable()).getCreatedFromResId());

		// This stream was set to fail in start, so the click ends in an error toast instead of
		// playback.
		ovalie.performClick();
		Host.waitFor(() -> "Cannot play Radiovalie".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Cannot play Radiovalie", ShadowToast.getTextOfLatestToast());
		// The stream is back: the next click plays it
		ShadowMediaPlayer.resetStaticState();
		// Resetting the shadow's static state clears the registered exception but also the info
		// provider, so the provider is set again before the retry.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ovalie.performClick();
		Host.waitFor(() -> "Playing Radiovalie".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Playing Radiovalie", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appInfoShowsAsToast() throws Exception {
		// The text comes from the server's app info and shows only after it has loaded, hence the
		// wait.
		Host.waitFor(() -> ShadowToast.showedToast("A new version (build 2) is available."));
		assertTrue(ShadowToast.showedToast("A new version (build 2) is available."));
	}

	@Test
	public void adShowsTuesdayToThursdayAndHidesAfterTheUserLeftForIt() throws Exception {
		AdView ad = (AdView) main.findViewById(R.id.adView);
		Host.waitFor(() -> true);
		// The outcome depends on the real weekday of the run. Outside Tuesday to Thursday no ad is
		// loaded and the test returns early.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		if (day < Calendar.TUESDAY || day > Calendar.THURSDAY) {
			assertEquals("no ad loaded", "", ad.getText().toString());
			return;
		}
		assertEquals("Advertisement", ad.getText().toString());
		// Clicking the ad counts as leaving for it: the view turns invisible and collapses to zero
		// height.
		ad.performClick();
		assertEquals(View.INVISIBLE, ad.getVisibility());
		assertEquals(0, ad.getLayoutParams().height);
		// A further click must not bring the ad back.
		ad.performClick();
		assertEquals("destroyed: no more clicks", View.INVISIBLE, ad.getVisibility());
	}
}
