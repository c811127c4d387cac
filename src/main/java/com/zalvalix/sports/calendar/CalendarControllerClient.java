/*
 * Fetches a club's season from "/rest/calendar/" plus the club's string form; any failure is
 * printed to standard error and yields an empty Season instead of an exception.
 */
package com.zalvalix.sports.calendar;

import com.zalvalix.sports.api.calendar.Season;
import com.zalvalix.sports.api.common.Club;
import com.zalvalix.sports.client.RestGetter;

public class CalendarControllerClient {

	public synchronized Season getSeason(Club club) {
		String uri = "/rest/calendar/"+club;
		Season season;
		try {
			season = RestGetter.call(uri, Season.class);
		} catch (Exception e) {
			if(e!=null && e.getMessage()!=null && e.getMessage().length()>0){
        		System.err.println("REST call: "+e.getMessage());
        	}
			season = new Season();
		}
		return season;
	}
}
