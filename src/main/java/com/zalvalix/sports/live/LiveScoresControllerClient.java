package com.zalvalix.sports.live;

import com.zalvalix.sports.api.common.Club;
import com.zalvalix.sports.api.common.InternetPages;
import com.zalvalix.sports.api.common.Sport;
import com.zalvalix.sports.api.live.LiveScores;
import com.zalvalix.sports.client.HackHttpGetClient;
import com.zalvalix.sports.client.RestGetter;
import com.zalvalix.sports.client.RestPoster;

/**
 * Fetches live scores for a sport, day range and optional club from the REST service. When the
 * first answer carries links, the pages behind them are read, posted back to the same path, and
 * the scores are fetched again. Any exception gives an empty LiveScores.
 */
public class LiveScoresControllerClient {

	public synchronized LiveScores getLiveScores(Sport sport, int days, Club club) {
		String uri = "/rest/live/scores/" + sport;
		// Values below 1 become 1; for example, days 0 gives ".../FOOTBALL/1" when the sport
		// prints as FOOTBALL.
		uri += "/" + (days < 1 ? 1 : days);
		if (club != null) {
			uri += "/" + club;
		}
		LiveScores scores;
		try {
			scores = RestGetter.call(uri, LiveScores.class);
			if (scores != null && scores.getLinks() != null) {
				InternetPages sources = HackHttpGetClient.read(scores.getLinks());
				RestPoster.call(uri, sources);
				scores = RestGetter.call(uri, LiveScores.class);
			}
		} catch (Exception e) {
			if (e != null && e.getMessage() != null && e.getMessage().length() > 0) {
				System.err.println("REST call: " + e.getMessage());
			}
			scores = new LiveScores();
		}
		return scores;
	}
}
