/*
 * Turns a season into text and back, one game per newline-terminated line. Each line holds eight
 * fields split by "|": date, competition, home team, home goals, visitor goals, visitor team, rank
 * and link. decodeSeason splits the text into lines and passes each to decodeGame, which returns
 * null for any line it cannot parse.
 */
package com.zalvalix.sports.calendar;

import com.zalvalix.sports.api.calendar.Game;
import com.zalvalix.sports.api.calendar.Season;
import com.zalvalix.sports.utils.IntUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarEncoding {

	private static final String I = "|";

	private static final String NEW_LINE = "\n";

	/**
	 * Minute precision, so seconds are lost on a round trip.
	 */
	private static final DateFormat DATE_FORMAT_LONG = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	public static String encode(Season season) {
		StringBuffer buf = new StringBuffer();
		for(Game game : season.getGames()){
			buf.append(encode(game));
			buf.append(NEW_LINE);
		}
		return buf.toString();
	}

	private static String encode(Game game) {
		StringBuffer buf = new StringBuffer();
		buf.append(DATE_FORMAT_LONG.format(game.getDate()));
		buf.append(I);
		buf.append(game.getCompetition());
		buf.append(I);
		buf.append(game.getTeamHome());
		buf.append(I);
		buf.append(game.getGoalsHome());
		buf.append(I);
		buf.append(game.getGoalsVisitors());
		buf.append(I);
		buf.append(game.getTeamVisitors());
		buf.append(I);
		buf.append(game.getRank());
		buf.append(I);
		// A null link is appended as the text "null", which decodeGame turns back into null.
		buf.append(game.getLink());
		return buf.toString();
	}

	public static Season decodeSeason(String codedSeason) {
		Season season = new Season();
		// "." does not match a newline, so each match is one whole line with its newline; text
		// after the last newline is ignored, and matches of 10 characters or fewer are skipped.
		Pattern p = Pattern.compile(".*"+NEW_LINE);
		Matcher m = p.matcher(codedSeason);
		while (m.find()) {
			String g = m.group();
			if(g != null && g.length() > 10){
				String s = g.substring(0, g.length()-1);
				season.add(decodeGame(s));
			}
		}
		return season;
	}

	/**
	 * Each field ends at the next "|" found by indexOf. If one is missing, indexOf gives -1,
	 * substring throws, and null is returned, so no field but the last may contain "|".
	 */
	public static Game decodeGame(String codedGame) {
		Game game = new Game();
		if(codedGame != null && codedGame.length() != 0 ){
			int firstI = codedGame.indexOf(I);
			try {
				game.setDate(DATE_FORMAT_LONG.parse(codedGame.substring(0, firstI)));
			} catch (Exception e) {
				return null;
			}
			int secondI = codedGame.indexOf(I, firstI+1);
			try {
				game.setCompetition(codedGame.substring(firstI+1, secondI));
			} catch (Exception e) {
				return null;
			}
			int thirdI = codedGame.indexOf(I, secondI+1);
			try {
				game.setTeamHome(codedGame.substring(secondI+1, thirdI));
			} catch (Exception e) {
				return null;
			}
			int fourthI = codedGame.indexOf(I, thirdI+1);
			try {
				game.setGoalsHome(IntUtils.getInt(codedGame.substring(thirdI+1, fourthI)));
			} catch (Exception e) {
				return null;
			}
			int fifthI = codedGame.indexOf(I, fourthI+1);
			try {
				game.setGoalsVisitors(IntUtils.getInt(codedGame.substring(fourthI+1, fifthI)));
			} catch (Exception e) {
				return null;
			}
			int sixthI = codedGame.indexOf(I, fifthI+1);
			try {
				game.setTeamVisitors(codedGame.substring(fifthI+1, sixthI));
			} catch (Exception e) {
				return null;
			}
			int seventhI = codedGame.indexOf(I, sixthI+1);
			try {
				game.setRank(IntUtils.getInt(codedGame.substring(sixthI+1, seventhI)));
				// The link is everything after the seventh separator.
				game.setLink(codedGame.substring(seventhI+1));
				if("null".equals(game.getLink())){
					game.setLink(null);
				}
			} catch (Exception e) {
				return null;
			}
		} else {
			return null;
		}
		return game;
	}
}
