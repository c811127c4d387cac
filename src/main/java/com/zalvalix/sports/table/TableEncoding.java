/*
 * Converts a table to text and back for caching, one line per rank. Each line holds nine fields
 * split by "|" in this order: rank, team, points, played, win, draw, lost, goals scored, goals
 * conceded, and ends with a newline. decodeTable finds complete lines, and decodeRank cuts each
 * one at the successive separators.
 */
package com.zalvalix.sports.table;

import com.zalvalix.sports.api.table.Rank;
import com.zalvalix.sports.api.table.Table;
import com.zalvalix.sports.utils.IntUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TableEncoding {
	private static final String NEW_LINE = "\n";
	private static final String I = "|";
	
	/**
	 * Example: rank 3, team Lions, 20 points from 10 games, 6 won, 2 drawn, 2 lost, goals 18 for
	 * and 9 against, becomes "3|Lions|20|10|6|2|2|18|9\n".
	 */
	public static String encode(Table table) {
		StringBuffer buf = new StringBuffer();
		
		for (Rank rank : table.getRanks()) {
			buf.append(encode(rank));
			buf.append(NEW_LINE);
		}
		
		return buf.toString();
	}

	private static Object encode(Rank rank) {
		StringBuffer buf = new StringBuffer();
		buf.append(rank.getRank());
		buf.append(I);
		buf.append(rank.getTeam());
		buf.append(I);
		buf.append(rank.getPoints());
		buf.append(I);
		buf.append(rank.getPlayed());
		buf.append(I);
		buf.append(rank.getWin());
		buf.append(I);
		buf.append(rank.getDraw());
		buf.append(I);
		buf.append(rank.getLost());
		buf.append(I);
		buf.append(rank.getGoalsScored());
		buf.append(I);
		buf.append(rank.getGoalsConceided());
		return buf.toString();
	}
	
	public static Table decodeTable(String coded) {
		Table table = new Table();
		// "." does not match a newline, so each match is one line plus its newline. A final line
		// with no trailing newline is never matched.
		Pattern p = Pattern.compile(".*"+NEW_LINE);
		Matcher matcher = p.matcher(coded);
		while (matcher.find()) {
			String g = matcher.group();
			// The length includes the newline, so short matches such as a blank line are skipped.
			if (g != null && g.length() > 10) { //1|I|0|0|0|0|0|0|0
				String s = g.substring(0, g.length()-1);
				table.add(decodeRank(s));
			}
		}
		return table;
	}

	/**
	 * Returns null on empty input or when any separator is missing, because indexOf then gives -1
	 * and substring throws. Team names must not contain "|", since the team field ends at the
	 * second separator.
	 */
	private static Rank decodeRank(String codedRank) {
		Rank rank = new Rank();
		if (codedRank == null || codedRank.length() == 0) {
			rank = null;
		} else {
			int firstI = codedRank.indexOf(I);
			try {
				rank.setRank(IntUtils.getInt(codedRank.substring(0, firstI)));
			} catch (Exception e) {
				return null;
			}

			int secondI = codedRank.indexOf(I, firstI+1);
			try {
				rank.setTeam(codedRank.substring(firstI+1, secondI));
			} catch (Exception e) {
				return null;
			}
			
			int thirdI = codedRank.indexOf(I, secondI+1);
			try {
				rank.setPoints(IntUtils.getInt(codedRank.substring(secondI+1, thirdI)));
			} catch (Exception e) {
				return null;
			}

			int fourthI = codedRank.indexOf(I, thirdI+1);
			try {
				rank.setPlayed(IntUtils.getInt(codedRank.substring(thirdI+1, fourthI)));
			} catch (Exception e) {
				return null;
			}
			
			int fifthI = codedRank.indexOf(I, fourthI+1);
			try {
				rank.setWin(IntUtils.getInt(codedRank.substring(fourthI+1, fifthI)));
			} catch (Exception e) {
				return null;
			}
			
			int sixthI = codedRank.indexOf(I, fifthI+1);
			try {
				rank.setDraw(IntUtils.getInt(codedRank.substring(fifthI+1, sixthI)));
			} catch (Exception e) {
				return null;
			}
			
			int seventhI = codedRank.indexOf(I, sixthI+1);
			try {
				rank.setLost(IntUtils.getInt(codedRank.substring(sixthI+1, seventhI)));
			} catch (Exception e) {
				return null;
			}
			
			int eighthI = codedRank.indexOf(I, seventhI+1);
			try {
				rank.setGoalsScored(IntUtils.getInt(codedRank.substring(seventhI+1, eighthI)));
				// The last field takes everything after the eighth separator up to the end of the
				// line.
				rank.setGoalsConceided(IntUtils.getInt(codedRank.substring(eighthI+1)));
			} catch (Exception e) {
				rank = null;
			}
		}
		return rank;
	}
}
