/*
 * Classifies a live game from its fields with static checks: the time text is matched against
 * fixed end and half-time labels, a colon in it marks a kickoff time still to come, the date is
 * compared by calendar day with the current clock, and the link must begin with http.
 */
package com.zalvalix.sports.live;

import com.zalvalix.sports.api.live.LiveGame;

import java.util.Calendar;

public class LiveUtils {

	public static boolean gameOver(LiveGame lg) {
		return ("Terminé".equalsIgnoreCase(lg.getTime()) || "Fini"
				.equalsIgnoreCase(lg.getTime())
				|| "final".equalsIgnoreCase(lg.getTime())
				|| "FT".equalsIgnoreCase(lg.getTime()) 
				|| "Finished".equalsIgnoreCase(lg.getTime()));

	}

	public static boolean halfTime(LiveGame lg) {
		return ("MT".equalsIgnoreCase(lg.getTime())
				|| "HT".equalsIgnoreCase(lg.getTime()) || "Mi-temps"
					.equalsIgnoreCase(lg.getTime()));
	}

	public static boolean isToday(LiveGame lg) {
		return (lg.getDate() != null && isToday(lg.getDate()));

	}

	public static boolean isStarted(LiveGame lg) {
		// A time such as "20:45" reads as not started, while a minute count or a status label such
		// as "HT" reads as started.
		return (lg.getTime() != null && lg.getTime().indexOf(":") == -1);

	}

	public static boolean isLinkValid(LiveGame lg) {
		return (lg.getLink() != null && lg.getLink().startsWith("http"));

	}
	
	private static boolean isSameDay(final Calendar cal1, final Calendar cal2) {
        boolean ret = true; // assume true
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Era, year and day of year together pin one calendar day; the hour plays no part.
        if (cal1.get(Calendar.ERA) != cal2.get(Calendar.ERA) ||
           cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR) ||
           cal1.get(Calendar.DAY_OF_YEAR) != cal2.get(Calendar.DAY_OF_YEAR)) {
            ret = false; // at least one is false therefore ret is false
        }
        return ret;
    }


    private static boolean isToday(final Calendar cal) {
        return isSameDay(cal, Calendar.getInstance());
    }
	
}
