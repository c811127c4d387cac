/*
 * Adapts the shared standings screen: it loads the Rugby Pro D2 table, reads the refresh-at-start
 * choice from settings and highlights Bayonne's row.
 */
package com.zalvalix.ab;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.zalvalix.sports.api.common.Competition;
import com.zalvalix.sports.api.table.Rank;
import com.zalvalix.sports.table.AbstractTableGui;

public class TableActivity extends AbstractTableGui {

	AbSettings settings;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		settings = new AbSettings(getBaseContext());
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public boolean refreshAtStart() {
		return settings.refreshTableAtStart();
	}

	@Override
	protected void highlight(Rank rank, TextView text) {
		// This is a substring test, so any team name containing Bayonne gets the black and light
		// blue style; other rows are left untouched.
		if (rank.getTeam().contains("Bayonne")) {
			text.setBackgroundColor(Color.BLACK);
			text.setTextColor(Color.rgb(133, 207, 244));
		}
	}

	@Override
	protected Competition getCompetition() {
		return Competition.RUGBY_PRO_D2;
	}
}
