/*
 * Configures the shared calendar screen for Bayonne: it names the club and the favourite team,
 * reads the refresh-at-start choice from settings, and colours the header and game rows.
 */
package com.zalvalix.ab;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.zalvalix.sports.api.calendar.Game;
import com.zalvalix.sports.api.common.Club;
import com.zalvalix.sports.calendar.AbstractCalendarGui;

public class CalendarActivity extends AbstractCalendarGui {
	
	AbSettings settings;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Assigned before the super call, so refreshAtStart finds it set if the base class calls
		// that during creation.
		settings = new AbSettings(getBaseContext());
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	protected boolean refreshAtStart() {
		return settings.refreshCalendarAtStart();
	}
	
	@Override
	protected String getFavoriteTeam() {
		return "Bayonne";
	}
	
	@Override
	protected void colorizeHeader(TextView tview) {
		tview.setBackgroundColor(Color.BLACK);
		tview.setTextColor(Color.rgb(133, 207, 244));
	}
	
	@Override
	protected void colorizeGame(TextView pt, Game game) {
		// Played games get a dark grey background so they stand apart from upcoming ones on black.
		if (game.isPast())
			pt.setBackgroundColor(Color.parseColor("#222222"));
		else
			pt.setBackgroundColor(Color.BLACK);
	}
	
	@Override
	protected Club getClub() {
		return Club.AB;
	}
	
}
