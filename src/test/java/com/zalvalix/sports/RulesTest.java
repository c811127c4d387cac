/*
 * Checks Season.getNextGame, the calendar header built by CalendarReader, and the LiveUtils time
 * and link rules. Games are dated relative to the current clock, so the results do not depend on
 * when the tests run.
 */
package com.zalvalix.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalvalix.sports.api.calendar.Game;
import com.zalvalix.sports.api.calendar.Season;
import com.zalvalix.sports.api.live.LiveGame;
import com.zalvalix.sports.calendar.CalendarReader;
import com.zalvalix.sports.live.LiveUtils;

import java.util.Date;

import org.junit.Test;

/** The rules under the calendar header and the live scores */
public class RulesTest {

	private static final long HOUR = 60 * 60 * 1000;

	/**
	 * The date is an offset in milliseconds from now; a negative offset puts the game in the past.
	 */
	private static Game game(long fromNow, String home, String visitors) {
		Game game = new Game();
		game.setDate(new Date(System.currentTimeMillis() + fromNow));
		game.setTeamHome(home);
		game.setTeamVisitors(visitors);
		return game;
	}

	@Test
	public void nextGameIsTheFirstToComeInListOrder() {
		Season season = new Season();
		assertNull(season.getNextGame());
		season.add(game(-48 * HOUR, "Bayonne", "Dax"));
		assertNull("the season is over", season.getNextGame());
		Game next = game(36 * HOUR, "Agen", "Bayonne");
		season.add(next);
		// A nearer game added after the 36-hour one is not chosen: getNextGame takes the first
		// future game in list order, not the earliest.
		season.add(game(12 * HOUR, "Bayonne", "Nevers"));
		assertSame(next, season.getNextGame());
		// A null games list gives null instead of failing.
		season.setGames(null);
		assertNull(season.getNextGame());
	}

	@Test
	public void calendarHeaderCountsWholeDaysToTheNextGameHomeOrAway() {
		Season season = new Season();
		assertEquals("", CalendarReader.getCalendarHeader(season, "Bayonne"));
		season.add(game(36 * HOUR, "Agen", "Bayonne"));
		// 36 hours is 1.5 days, truncated to J-1; Bayonne plays away, so the header says "va à".
		assertEquals("J-1! Bayonne va à Agen", CalendarReader.getCalendarHeader(season, "Bayonne"));
		// Inserted at the front, this game is next; the capitalised name still matches, 2 hours
		// truncates to Jour J, and a home game reads "reçoit".
		season.getGames().add(0, game(2 * HOUR, "BAYONNE", "Dax"));
		assertEquals("Jour J! Bayonne reçoit Dax", CalendarReader.getCalendarHeader(season, "Bayonne"));
	}

	@Test
	public void liveTimesAndLinks() {
		LiveGame game = new LiveGame();
		assertFalse(LiveUtils.gameOver(game) || LiveUtils.halfTime(game) || LiveUtils.isStarted(game));
		// Finish markers in several languages and cases all count as over, and also as started.
		for (String over : new String[] { "Terminé", "FINI", "final", "FT", "Finished" }) {
			game.setTime(over);
			assertTrue(over, LiveUtils.gameOver(game) && LiveUtils.isStarted(game));
		}
		for (String half : new String[] { "MT", "ht", "Mi-temps" }) {
			game.setTime(half);
			assertTrue(half, LiveUtils.halfTime(game) && !LiveUtils.gameOver(game));
		}
		// A kick-off clock time is not started, and toString shows a dash instead of a score.
		game.setTime("20:45");
		assertFalse(LiveUtils.isStarted(game));
		assertEquals("A - B (20:45)", withTeams(game).toString());
		game.setTime("52e");
		game.setScoreHomeTeam(7);
		// The visitors' score was never set and prints as 0.
		assertEquals("A 7-0 B (52e)", game.toString());

		assertFalse(LiveUtils.isLinkValid(game));
		game.setLink("ftp://host/game");
		// Only an http or https link is valid; no link, or an ftp link, is not.
		assertFalse(LiveUtils.isLinkValid(game));
		game.setLink("https://host/game");
		assertTrue(LiveUtils.isLinkValid(game));
	}

	private static LiveGame withTeams(LiveGame game) {
		game.setHomeTeam("A");
		game.setVisitorTeam("B");
		return game;
	}
}
