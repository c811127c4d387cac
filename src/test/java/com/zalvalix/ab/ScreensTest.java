/*
 * Robolectric tests that build the Main activity and read its four screens as ListViews found by
 * child index under fragment_content. They check the rows, colours and header texts, the
 * pipe-separated lines kept in the "Main" preferences, and the link that a row click opens. Each
 * test calls start() itself, so a test can write preferences before the activity is created.
 * stop() destroys the controller after every test. Loading does not end when setup() returns, so
 * every check of loaded data first waits on Host.waitFor with a condition and then asserts.
 */
package com.zalvalix.ab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvalix.Host;
import com.zalvalix.sports.api.calendar.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The news, calendar, table and team screens: stored data first, then the server's */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Child positions of the four screens inside fragment_content, as list() reads them.
	 */
	private static final int NEWS = 1, CALENDAR = 2, TABLE = 3, TEAM = 4;

	private String server;
	private ActivityController<Main> controller;
	private Main main;

	@Before
	public void server() throws Exception {
		// Base URL of the server, kept so that expected links can be built from it.
		server = Host.server();
	}

	@After
	public void stop() {
		controller.destroy();
	}

	private void start() {
		// setup() takes the activity through create, start and resume before any list is read.
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	private ListView list(int screen) {
		ViewGroup screens = (ViewGroup) main.findViewById(R.id.fragment_content);
		// Every screen child holds its list under the framework id android.R.id.list.
		return (ListView) screens.getChildAt(screen).findViewById(android.R.id.list);
	}

	private static View row(ListView list, int position) {
		// Passing no convertView makes the adapter build a fresh row from its current data,
		// whether or not that row is on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int background(View row, int id) {
		// This works only for a plain colour background; a null background would throw, so the
		// table test checks a missing background directly.
		return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
	}

	private SharedPreferences stored() {
		// The private "Main" file holds each screen's data as encoded text under the keys allNews,
		// allGames, leagueTable and allPlayers.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Main", Context.MODE_PRIVATE);
	}

	/** Clicks a row and gives the link that the app then opens */
	private String open(ListView list, int position) {
		// The position is also passed as the row id.
		list.performItemClick(row(list, position), position, position);
		// getNextStartedActivity hands back the next intent the activity started, and its data
		// string is the opened link.
		return shadowOf(main).getNextStartedActivity().getDataString();
	}

	@Test
	public void storedDataShowsWhenNothingIsRefreshedAtStart() throws Exception {
		// Turning off the refresh at start for all four screens leaves only the stored data to
		// show.
		SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		for (int key : new int[] { R.string.pref_news_refresh_key, R.string.pref_calendar_refresh_key,
				R.string.pref_table_refresh_key, R.string.pref_team_refresh_key }) {
			settings.putBoolean(RuntimeEnvironment.getApplication().getString(key), false);
		}
		// commit() writes synchronously, so the settings are in place before the activity reads
		// them.
		settings.commit();
		// One pipe-separated line per entry, each ended by a newline, in the formats that
		// EncodingTest round-trips.
		stored().edit().putString("allNews", "01/12/2026 10:00|Stored title|Stored text|http://stored|RSS_AB_OFF\n")
				.putString("allGames", "01/12/2026 15:00|Pro D2|Bayonne|31|13|Dax|0|null\n")
				.putString("leagueTable", "1|Stored club|50|14|10|1|3|402|251\n")
				.putString("allPlayers", "Stored|Player|Prop|France|null|01/01/1990|1|110|1.85|PILIER\n").commit();
		start();
		Host.waitFor(() -> list(NEWS).getAdapter().getCount() > 0);
		assertEquals(1, list(NEWS).getAdapter().getCount());
		assertEquals("Stored title", text(row(list(NEWS), 0), R.id.titletext));
		assertEquals(1, list(CALENDAR).getAdapter().getCount());
		// The stored "01/12/2026 15:00" is shown as "01/12", with the competition in brackets and
		// the score written as 31-13.
		assertEquals("01/12 [Pro D2] Bayonne 31-13 Dax", text(row(list(CALENDAR), 0), R.id.gametext));
		// The stored fields 1|Stored club|50|14|10|1|3|402|251 give rank, club, points, played,
		// won-drawn-lost and for-against.
		assertEquals("1. Stored club 50 (14 10-1-3, 402-251)", text(row(list(TABLE), 0), R.id.ranktext));
		assertTrue(text(row(list(TEAM), 0), R.id.playertext).startsWith("Stored Player, "));
	}

	@Test
	public void newsOfTheEnabledSourcesNewestFirstWithIconsAndLinks() throws Exception {
		start();
		ListView news = list(NEWS);
		Host.waitFor(() -> news.getAdapter().getCount() == 6);
		// Expected order is newest first with sources mixed, and each row's icon depends on its
		// source.
		String[] titles = { "Squad for the derby", "Bayonne prepares the derby", "Press conference | Thursday",
				"Bus to the away game", "Two forwards back from injury", "Banner for the derby" };
		int[] icons = { R.drawable.custom_official, R.drawable.custom_sudouest, R.drawable.custom_official,
				R.drawable.penabaiona, R.drawable.custom_sudouest, R.drawable.penabaiona };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], text(row(news, i), R.id.titletext));
			ImageView icon = (ImageView) row(news, i).findViewById(R.id.icon);
			// Robolectric's drawable shadow gives the resource id the icon was created from.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// The date field is left out of the expected text, so contains() matches whatever date the
		// app stored before it.
		String squad = "|Squad for the derby|The coaches named 23 players for Saturday.|" + server
				+ "/pages/news/RSS_AB_OFF.xml#squad|RSS_AB_OFF\n";
		// Storing follows display, so it is waited on separately.
		Host.waitFor(() -> stored().getString("allNews", "").contains(squad));
		assertTrue(stored().getString("allNews", "").contains(squad));
		assertEquals(server + "/pages/news/RSS_AB_OFF.xml#squad", open(news, 0));
	}

	@Test
	public void calendarColoursPastGamesCountsDaysToTheNextAndScrollsToIt() throws Exception {
		start();
		ListView calendar = list(CALENDAR);
		Host.waitFor(() -> calendar.getAdapter().getCount() == 10);
		// Row 5 is a played game, shown on dark grey; row 6 is the next game, shown on black.
		assertEquals(Color.parseColor("#222222"), background(row(calendar, 5), R.id.gametext));
		assertEquals(Color.BLACK, background(row(calendar, 6), R.id.gametext));
		Game next = (Game) calendar.getAdapter().getItem(6);
		// Whole days are counted by truncating division: a game 36 hours ahead counts as 1 day.
		long days = (next.getDate().getTime() - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
		assertEquals("D-" + days + "! Bayonne plays at home against Biarritz", text(main.getWindow().getDecorView(), R.id.gamesheader));
		// setSelection keeps the row to show at the next layout: as selected out of touch mode, to
		// resurrect in touch mode
		assertTrue(calendar.getSelectedItemPosition() == 6 || (int) ReflectionHelpers.getField(calendar, "mResurrectToPosition") == 6);
		// A game not yet played is stored with -1 for both scores.
		assertTrue(stored().getString("allGames", "").contains("|Bayonne|-1|-1|Biarritz|"));
		// The links carry a 1-based fragment in this data: row 0 opens #1.
		assertEquals(server + "/pages/calendar/AB.txt#1", open(calendar, 0));
	}

	@Test
	public void tableAfterItsPageRoundTripWithBayonneHighlighted() throws Exception {
		start();
		ListView table = list(TABLE);
		Host.waitFor(() -> table.getAdapter().getCount() == 16);
		assertEquals("Rank. Team Points (Played Won-Drawn-Lost, For-Against)", text(main.getWindow().getDecorView(), R.id.tableheader));
		assertEquals("3. Béziers 44 (14 9-1-4, 351-290)", text(row(table, 2), R.id.ranktext));
		// Only row 0, the first-placed Bayonne, gets a background colour.
		assertEquals(Color.BLACK, background(row(table, 0), R.id.ranktext));
		assertEquals(null, row(table, 1).findViewById(R.id.ranktext).getBackground());
		// The stored table starts with the same first row, Bayonne on 50 points.
		Host.waitFor(() -> stored().getString("leagueTable", "").startsWith("1|Bayonne|50|"));
		assertTrue(stored().getString("leagueTable", "").startsWith("1|Bayonne|50|"));
	}

	@Test
	public void teamInTheDeviceLanguageColouredByPosition() throws Exception {
		start();
		ListView team = list(TEAM);
		Host.waitFor(() -> team.getAdapter().getCount() == 12);
		// The row ends with the number, the position in the device language, the height written as
		// 1m82 and the weight.
		assertTrue(text(row(team, 0), R.id.playertext).endsWith("n.2, Hooker, 1m82, 106kg"));
		// Backgrounds differ by position: white for row 0's hooker, light blue for row 1.
		assertEquals(Color.WHITE, background(row(team, 0), R.id.playertext));
		assertEquals(Color.rgb(133, 207, 244), background(row(team, 1), R.id.playertext));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.topsgrid).getVisibility());
		Host.waitFor(() -> stored().getString("allPlayers", "").startsWith("Ander|Etxeberri|Hooker|"));
		assertTrue(stored().getString("allPlayers", "").startsWith("Ander|Etxeberri|Hooker|"));
		// Row 3 opens #4, one more than the position, as in the calendar.
		assertEquals(server + "/pages/team/AB.txt#4", open(team, 3));
	}
}
