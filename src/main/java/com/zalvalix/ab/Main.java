/*
 * Tells the shared AbstractMain which concrete screen class to open for each section: home, news,
 * calendar, table, team and preferences.
 */
package com.zalvalix.ab;

import com.zalvalix.sports.control.AbstractMain;

public class Main extends AbstractMain {
	
	@Override
	protected Class getHomeGui() {
		return WelcomeActivity.class;
	}
	
	@Override
	protected Class getNewsGui() {
		return NewsActivity.class;
	}
	
	@Override
	protected Class getCalendarGui() {
		return CalendarActivity.class;
	}
	
	@Override
	protected Class getTableGui() {
		return TableActivity.class;
	}
	
	@Override
	protected Class getTeamGui() {
		return TeamActivity.class;
	}
	
	@Override
	protected Class getPreferencesGui() {
		return Pref.class;
	}
	
}
