/*
 * Builds the header announcing the favorite team's next game: a countdown, then whether the team
 * hosts or visits the opponent. It uses string resources when an activity is given and built-in
 * French text otherwise. The result is empty when there is no game after now.
 */
package com.zalvalix.sports.calendar;

import android.app.Activity;

import com.zalvalix.sports.R;
import com.zalvalix.sports.api.calendar.Game;
import com.zalvalix.sports.api.calendar.Season;

import java.util.Date;

public class CalendarReader {

	public static String getCalendarHeader(Game nextGame, String team, Activity act){
		StringBuffer buf = new StringBuffer();
		Date today = new Date();
		if(nextGame != null && nextGame.getDate().after(today)) {
	    	// Whole 24-hour periods, truncated: a game 30 hours ahead gives 1, shown as "J-1"
	    	// without resources, and one 20 hours ahead gives 0, the same-day label.
	    	long days = (nextGame.getDate().getTime() - today.getTime())/ (60 * 60 * 24 * 1000);
	    	String dday;
	        if(nextGame != null && days==0) {
	            if(act==null) dday = "Jour J";
	            else dday = act.getString(R.string.games_dday);
		    } else {
	            if(act==null) dday = "J";
	            else dday = act.getString(R.string.games_dayinitial);
	            dday += "-"+days;
		    }
	        
			buf.append(dday);
			buf.append("! ");
			// team must not be null; any game where it is not the home team, compared
			// case-insensitively, is written as away.
			if(team.equalsIgnoreCase(nextGame.getTeamHome())){
				buf.append(team+" "+ (act==null ? "reçoit" : act.getString(R.string.games_home)) +" "+ nextGame.getTeamVisitors()+"");
			} else {
				buf.append(team+" "+ (act==null ? "va à" : act.getString(R.string.games_away)) +" "+ nextGame.getTeamHome()+"");
			}		
	    } 
		return buf.toString();
	}
	
	public static String getCalendarHeader(Season games, String team, Activity act){
		Game nextGame = games.getNextGame();
		return getCalendarHeader(nextGame, team, act);
	}
	
	public static String getCalendarHeader(Season games, String team){
		return getCalendarHeader(games, team, null);
	}
}
