/*
 * Serializable calendar entry read from JSON, where unknown fields are skipped, holding one game's
 * date, teams, optional score and rank. toString formats it as a single line, and isPast compares
 * its date with the current time.
 */
package com.zalvalix.sports.api.calendar;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 
 * This object contains:
 * <ul>
 * <li>date</li>
 * <li>competition</li>
 * <li>teamHome and his goals (if any)</li>
 * <li>teamVisitors and his goals (if any)</li>
 * <li>rank (if any)</li>
 * <li>the link</li>
 * </ul>
 * For details see CalendarController.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Game implements Serializable {
	/** generated **/
	private static final long serialVersionUID = 7767334279425454511L;
	private static final DateFormat DATE_FORMAT_SHORT = new SimpleDateFormat(
			"dd/MM");

	private Date date;
	private String competition;
	private String teamHome;
	private String teamVisitors;
	/**
	 * -1 means no score yet; toString then prints nothing for that side.
	 */
	private int goalsHome = -1;
	private int goalsVisitors = -1;
	private int rank;
	private String link;

	// Getters & Setters

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getCompetition() {
		return competition;
	}

	public void setCompetition(String competition) {
		this.competition = competition;
	}

	public String getTeamHome() {
		return teamHome;
	}

	public void setTeamHome(String teamHome) {
		this.teamHome = teamHome;
	}

	public String getTeamVisitors() {
		return teamVisitors;
	}

	public void setTeamVisitors(String teamVisitors) {
		this.teamVisitors = teamVisitors;
	}

	public int getGoalsHome() {
		return goalsHome;
	}

	public void setGoalsHome(int goalsHome) {
		this.goalsHome = goalsHome;
	}

	public int getGoalsVisitors() {
		return goalsVisitors;
	}

	public void setGoalsVisitors(int goalsVisitors) {
		this.goalsVisitors = goalsVisitors;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	// toString

	@Override
	public String toString() {
		final StringBuffer buf = new StringBuffer();

		// Example: date 12 March, competition L1, A beating B 2-1 gives "12/03 [L1] A 2-1 B"; an
		// unplayed game gives "12/03 [L1] A - B".
		buf.append(getDateAsString() + " [" + competition + "] " + teamHome
				+ " ");
		buf.append(goalsHome == -1 ? "" : goalsHome);
		buf.append("-");
		buf.append(goalsVisitors == -1 ? "" : goalsVisitors);
		buf.append(" " + teamVisitors);

		// Rank is only shown when positive, so the default 0 adds nothing, while rank 3 appends "
		// - 3".
		if (rank > 0) {
			buf.append(" - " + rank);
		}

		return buf.toString();
	}

	private String getDateAsString() {
		// A null date yields an empty prefix instead of failing.
		return date == null ? "" : DATE_FORMAT_SHORT.format(date);
	}

	/**
	 * @return true if game happened
	 */
	public boolean isPast() {
		final Date now = new Date();
		// Date.before is strict, so a game dated exactly now is not past; the date must be set
		// before this is called.
		return date.before(now);
	}
}
