package com.zalvalix.sports.api.calendar;

import org.restlet.resource.Get;

/**
 * A GET with a JSON response, mapped onto a Season.
 */
public interface CalendarController {

	/**
	 * Get the calendar as a list of Games.<br/>
	 * We have:
	 * <ul>
	 * <li>date</li>
	 * <li>competition</li>
	 * <li>teamHome and his goals (if any)</li>
	 * <li>teamVisitors and his goals (if any)</li>
	 * </ul>
	 * 
	 * @return the season with its list of Game
	 */
	@Get("json")
	public com.zalvalix.sports.api.calendar.Season getSeason();
}
