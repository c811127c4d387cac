package com.zalvalix.sports.api.calendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON fields are ignored so extra server data does not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Season implements Serializable {
	/** Generated **/
	private static final long serialVersionUID = 7470637575294256652L;
	private List<Game> games = new ArrayList<Game>();

	public List<Game> getGames() {
		return games;
	}

	public void setGames(List<Game> games) {
		this.games = games;
	}

	public void add(final Game game) {
		this.games.add(game);
	}

	public void addAll(final List<Game> games) {
		this.games.addAll(games);
	}

	/**
	 * Get the next game and returns null if it is the end of the season (last
	 * game played).
	 * 
	 * @return the next game
	 */
	public Game getNextGame() {
		// Returns the first game, in list order, dated after now, so the list is expected to be
		// sorted by date.
		final Date now = new Date();
		Game result = null;
		if (games != null) {
			for (final Game game : games) {
				// Every game must have a date; an empty or null list gives null.
				if (now.before(game.getDate())) {
					result = game;
					break;
				}
			}
		}
		return result;
	}

}
